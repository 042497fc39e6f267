package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Representa as configurações de um validador do descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacaoValidador extends
		MetadadosObjetoConfigurador {

	/**
	 * The superclass reads the XML element. Instances are collected by
	 * ConfiguracoesValidacaoValidadores.
	 */
	public ConfiguracoesValidacaoValidador(Element elementoXML) {
		super(elementoXML);
	}

}
