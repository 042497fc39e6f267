package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Representa as configurações de modificador obrigatoriedade para a validade do registro no descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacaoModificadorObrigatoriedade extends
		MetadadosObjetoConfigurador {

	/**
	 * The superclass reads the XML element. Instances end up in the modifier list of
	 * ConfiguracoesValidacaoObrigatoriedades.
	 */
	public ConfiguracoesValidacaoModificadorObrigatoriedade(Element elementoXML) {
		super(elementoXML);
	}

}
