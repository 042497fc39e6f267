/*
 * Holds a generator's id and its type, both read from an XML element. The type is converted from
 * the element's integer attribute through EnumTipoGerador.getEnum.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosGeradorRegistro implements Metadados, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private EnumTipoGerador tipo;

	public MetadadosGeradorRegistro(Element elementGerador) {
        this.id = elementGerador.getAttribute("id");
        // A missing tipo gives an empty string from getAttribute, so Integer.parseInt throws
        // NumberFormatException.
        this.tipo = EnumTipoGerador.getEnum(Integer.parseInt(elementGerador.getAttribute("tipo")));
    }

	public void addMetadados(Metadados metadados) {
	}

	public String getId() {
		return this.id;
	}

    public EnumTipoGerador getTipo() {
        return this.tipo;
    }

    public void setTipo(EnumTipoGerador tipo) {
        this.tipo = tipo;
    }
	
}
