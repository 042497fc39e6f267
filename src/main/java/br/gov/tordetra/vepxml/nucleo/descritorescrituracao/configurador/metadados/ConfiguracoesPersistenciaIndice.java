/*
 * Holds the automatic-creation flag of a persistence index, read from the criacao-automatica
 * attribute of its XML element; it accepts no child metadata and has no identifier.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Representa um indice para a persistencia dos dados do descritor
 * 
 */
public class ConfiguracoesPersistenciaIndice implements Metadados, Serializable {

	/**
	 * Stays true when the constructor finds no attribute value.
	 */
	private boolean criacaoAutomatica = true;

	public ConfiguracoesPersistenciaIndice(Element elementoXML) {
		if (UtilElemento.isAtributoXmlNaoNulo(elementoXML,
				"criacao-automatica")) {
			// parseBoolean ignores case, so "TRUE" gives true, while "sim" or "1" gives false.
			criacaoAutomatica = Boolean.parseBoolean(elementoXML
					.getAttribute("criacao-automatica"));
		}
	}

	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return null;
	}

	public boolean isCriacaoAutomatica() {
		return criacaoAutomatica;
	}

	public void setCriacaoAutomatica(boolean criacaoAutomatica) {
		this.criacaoAutomatica = criacaoAutomatica;
	}

}
