/*
 * Holds the id and observer type read from an observer XML element. The type falls back to
 * OBSERVADOR_SEMPRE unless a "tipo" attribute is present, in which case that attribute's integer
 * value selects it.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosObservadorLeituraRegistro implements Metadados, Serializable{
	private static final long serialVersionUID = 5605843723158553355L;
	
	private String id;
	private EnumTipoObservador tipoObservador;

	public MetadadosObservadorLeituraRegistro(Element elementObservador) {
		this.id = elementObservador.getAttribute("id");
		
		this.tipoObservador = EnumTipoObservador.OBSERVADOR_SEMPRE;
		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "tipo") ) {
			// Integer.parseInt throws NumberFormatException when "tipo" is not a decimal integer,
			// so a value such as "abc" aborts construction.
			tipoObservador = EnumTipoObservador.getEnum( Integer.parseInt(elementObservador.getAttribute("tipo")) );
		}
	}
	
	@Override
	public void addMetadados(Metadados metadados) {
	}

	@Override
	public String getId() {
		return id;
	}

	public EnumTipoObservador getTipoObservador() {
		return tipoObservador;
	}

	public void setTipoObservador(EnumTipoObservador tipoObservador) {
		this.tipoObservador = tipoObservador;
	}
	
}
