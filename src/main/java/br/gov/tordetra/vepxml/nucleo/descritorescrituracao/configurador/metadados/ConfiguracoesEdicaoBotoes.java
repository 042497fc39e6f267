/*
 * Holds the button block of the editing settings: a default class name read from the element's
 * classeDefault attribute, and a list of button nodes appended through addMetadados in the order
 * they arrive.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ConfiguracoesEdicaoBotoes implements Metadados, Serializable {

	private String classeDefault;
	private List<ConfiguracoesEdicaoBotao> configuracoesEdicaoBotoes = new ArrayList<ConfiguracoesEdicaoBotao>();

	public ConfiguracoesEdicaoBotoes(Element elemento) {

		// When the helper rejects the attribute, classeDefault stays null, so callers of
		// getClasseDefault must handle null.
		if (UtilElemento.isAtributoXmlNaoNulo(elemento, "classeDefault")) {

			this.classeDefault = elemento.getAttribute("classeDefault");

		}

	}

	/**
	 * @return the classeDefault
	 */
	public String getClasseDefault() {
		return classeDefault;
	}

	/**
	 * @param classeDefault
	 *            the classeDefault to set
	 */
	public void setClasseDefault(String classeDefault) {
		this.classeDefault = classeDefault;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public void addMetadados(Metadados e) {
		// No instanceof check guards this cast, so any other Metadados type throws
		// ClassCastException; a null argument is added to the list as null.
		configuracoesEdicaoBotoes.add((ConfiguracoesEdicaoBotao) e);
	}


	/**
	 * @return the configuracoesEdicaoBotoes
	 */
	public List<ConfiguracoesEdicaoBotao> getConfiguracoesEdicaoBotoes() {
		// Returns the live list, not a copy, so changes made by the caller are seen by this node.
		return configuracoesEdicaoBotoes;
	}

	/**
	 * @param configuracoesEdicaoBotoes the configuracoesEdicaoBotoes to set
	 */
	public void setConfiguracoesEdicaoBotoes(
			List<ConfiguracoesEdicaoBotao> configuracoesEdicaoBotoes) {
		// Replaces the list reference, so later addMetadados calls append to the list given here.
		this.configuracoesEdicaoBotoes = configuracoesEdicaoBotoes;
	}
	
	

}
