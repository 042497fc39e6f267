package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do criador de abas
 */
public class ConfiguracoesEdicaoCriadorAbas extends MetadadosObjetoConfigurador {

	/**
	 * Identificador usado para o criador de abas default do componente
	 */
	public static final String ID_CRIADOR_ABAS_DEFAULT = "CRIADOR_ABAS_DEFAULT_COMPONENTE";
    
    /**
     * Reads a tab creator declared in the descriptor XML.
     */
    public ConfiguracoesEdicaoCriadorAbas(Element elementoXML) {
		super(elementoXML);
	}    
    
    /**
     * Construtor para montar o default do componente
     */

    public ConfiguracoesEdicaoCriadorAbas() {
		// This is the entry ConfiguracoesEdicaoCriadoresAbas adds when no default attribute is
		// given. Its id equals ID_CRIADOR_ABAS_DEFAULT, so idDefault there refers to it.
		super(
				ID_CRIADOR_ABAS_DEFAULT, 
				"br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbaPorRegistro", 
				true, 
				null);
	}
}
