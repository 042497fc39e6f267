/*
 * Holds only the id of a mandatory-field modifier taken from its XML element; if the attribute is
 * missing, the id is an empty string. Child metadata are ignored.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosModificadorObrigatoriedade implements Metadados, Serializable {

	private static final long serialVersionUID = -5137315258885187687L;

	private String id;
		
	public MetadadosModificadorObrigatoriedade(Element elementModificador) {
		this.id  = elementModificador.getAttribute("id");			
	}
		
	public void addMetadados(Metadados metadados) {
	}

	public String getId() {
		return id;
	}
}
