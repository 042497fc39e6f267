package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração de botão
 */
public class ConfiguracoesEdicaoBotao extends MetadadosObjetoConfigurador {
   
    /**
     * Construtor para leitura de uma tag botao
     * @param elementoXML o elemento XML
     */
    public ConfiguracoesEdicaoBotao(Element elementoXML) {
        super(elementoXML);
        // Assigned after super so that this value replaces whatever the superclass constructor
        // left in singleton.
        this.singleton = false;
    }

}
