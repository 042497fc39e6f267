package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

/**
 * Nó de configurações de edição do descritor
 */
public class ConfiguracoesEdicao implements Metadados, Serializable {

	/**
	 * Bloco de configuração do criador de abas
	 */
    private ConfiguracoesEdicaoCriadoresAbas configuracoesCriadoresAbas;
    
	/**
     * Bloco de configurações do criador de nos de árvore
     */
    private ConfiguracoesEdicaoCriadoresNosArvores configuracoesCriadoresNosArvores;
    
	/**
     * Bloco de configuração dos observadores
     */
    private ConfiguracoesEdicaoObservadores configuracoesObservadores;
    
	/**
     * Bloco de configuração de botões
     */
    private ConfiguracoesEdicaoBotoes configuracoesBotoes;
    
	/**
     * Bloco de configuração das regras de exibição da árvore
     */
    private ConfiguracoesEdicaoRegrasExibicaoArvore configuracoesRegrasExibicaoArvore;
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
	public void addMetadados(Metadados e) {
        // Routes each child block by its type. A later block of the same type replaces the earlier
        // one, and any type not listed here is ignored without error.
        if (e instanceof ConfiguracoesEdicaoCriadoresAbas) {
            this.configuracoesCriadoresAbas = (ConfiguracoesEdicaoCriadoresAbas) e;
        } else if (e instanceof ConfiguracoesEdicaoCriadoresNosArvores) {
            this.configuracoesCriadoresNosArvores = (ConfiguracoesEdicaoCriadoresNosArvores) e;
        } else if (e instanceof ConfiguracoesEdicaoObservadores) {
            this.configuracoesObservadores = (ConfiguracoesEdicaoObservadores) e;
        } else if (e instanceof ConfiguracoesEdicaoBotoes) {
        	this.configuracoesBotoes = (ConfiguracoesEdicaoBotoes) e; 
        } else if(e instanceof ConfiguracoesEdicaoRegrasExibicaoArvore) {
        	this.configuracoesRegrasExibicaoArvore = (ConfiguracoesEdicaoRegrasExibicaoArvore) e;
		}
    }
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
	public String getId() {
        // This is a container node with no identifier of its own, so it always returns null.
        return null;
    }

   
	/**
	 * @return the configuracoesCriadoresAbas
	 */
	public ConfiguracoesEdicaoCriadoresAbas getConfiguracoesCriadoresAbas() {
		// Each getter returns null when its block was never passed to addMetadados.
		return configuracoesCriadoresAbas;
	}
	
	/**
	 * @return the configuracoesCriadoresNosArvores
	 */
	public ConfiguracoesEdicaoCriadoresNosArvores getConfiguracoesCriadoresNosArvores() {
		return configuracoesCriadoresNosArvores;
	}

	/**
	 * @return the configuracoesObservadores
	 */
	public ConfiguracoesEdicaoObservadores getConfiguracoesObservadores() {
		return configuracoesObservadores;
	}
	
	/**
	 * @return the configuracoesBotoes
	 */
	public ConfiguracoesEdicaoBotoes getConfiguracoesBotoes() {
		return configuracoesBotoes;
	}
	
	/**
	 * @return configuracoesRegrasExibicaoArvore
	 */
	public ConfiguracoesEdicaoRegrasExibicaoArvore getConfiguracoesRegrasExibicaoArvore() {
		return configuracoesRegrasExibicaoArvore;
	}
}
