package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Nó de configuração das regras de exibição da árvore
 */
public class ConfiguracoesEdicaoRegrasExibicaoArvore implements Metadados, Serializable {

    /** Regras de exibição indexadas pelo identificador */
	private Map<String, ConfiguracoesEdicaoRegraExibicaoArvore> configs;
    
	/**
	 * Construtor de um novo nó de regras de exibição
	 */
    public ConfiguracoesEdicaoRegrasExibicaoArvore() {
        // HashMap gives lookup by id, but its iteration order is unrelated to the XML order.
        this.configs = new HashMap<>();
    }
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
    public void addMetadados(Metadados metadados) {
    	if (metadados instanceof ConfiguracoesEdicaoRegraExibicaoArvore) {
    		// A second rule with the same id replaces the first. A null id is a valid HashMap key,
    		// so at most one such rule is kept.
    		this.configs.put(metadados.getId(), (ConfiguracoesEdicaoRegraExibicaoArvore) metadados);
    	}  
    }
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
	public String getId() {
        return null;
    }
    
    public Collection<ConfiguracoesEdicaoRegraExibicaoArvore> getConfiguracoesEdicaoRegrasExibicaoArvore(){
    	// Live view of the map's values, in no defined order.
    	return this.configs.values();
    }
    
    public ConfiguracoesEdicaoRegraExibicaoArvore getConfiguracaoEdicaoRegraExibicaoArvore(String id) {
    	// Returns null when no rule has this id.
    	return configs.get(id);
    }
}
