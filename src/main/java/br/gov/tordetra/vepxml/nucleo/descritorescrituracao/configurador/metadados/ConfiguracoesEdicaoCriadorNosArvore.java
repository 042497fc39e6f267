package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do criador de nós de árvore
 */
public class ConfiguracoesEdicaoCriadorNosArvore extends MetadadosObjetoConfigurador {

  

    /**
     * Contrutor de um criador de nó de árvore
     * @param elementoXML representação XML do bloco
     */
    public ConfiguracoesEdicaoCriadorNosArvore(Element elementoXML) {
        // Adds no state. ConfiguracoesEdicaoCriadoresNosArvores casts its children to this type.
        super(elementoXML);
    }

	

	

	

}
