/*
 * Holds only the id of a session recorder taken from its XML element; if the attribute is missing,
 * the id is an empty string. Child metadata are ignored.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosGravadorSessao implements Metadados, Serializable {

	private static final long serialVersionUID = 5605843723158553355L;

	private String id;
		
	public MetadadosGravadorSessao(Element elementGravador) {
		this.id  = elementGravador.getAttribute("id");			
	}

	public void addMetadados(Metadados metadados) {
	}

	public String getId() {
		return id;
	}
}
