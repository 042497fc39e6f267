package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Representa as configurações para a obrigatoriedade do descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacaoObrigatoriedade extends
		MetadadosObjetoConfigurador {

	/**
	 * The superclass reads the XML element. Instances go to
	 * ConfiguracoesValidacaoObrigatoriedades.
	 */
	public ConfiguracoesValidacaoObrigatoriedade(Element elementoXML) {
		super(elementoXML);
	}

}
