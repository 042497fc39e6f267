/*
 * Gathers the session recorder nodes of the core settings into one list, in the order addMetadados
 * receives them.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nó de configuração do bloco de gravadores de sessão
 */
public class ConfiguracoesNucleoGravadoresSessao implements Metadados, Serializable {

	/**
	 * The list is created at declaration, so it is empty rather than null when no recorder is
	 * declared.
	 */
	private List<ConfiguracoesNucleoGravadorSessao> configuracoesGravadoresSessao = new ArrayList<ConfiguracoesNucleoGravadorSessao>();
    /**
     * Construtor padrão
     */
    public ConfiguracoesNucleoGravadoresSessao() {
    }

    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
	public void addMetadados(Metadados e) {
    	// Anything that is not a ConfiguracoesNucleoGravadorSessao, including null, is ignored
    	// without error.
    	if (e instanceof ConfiguracoesNucleoGravadorSessao) {
    		this.configuracoesGravadoresSessao.add((ConfiguracoesNucleoGravadorSessao) e);
    	}    
    }


    /**
	 * @return the configuracoesGravadoresSessao
	 */
	public List<ConfiguracoesNucleoGravadorSessao> getConfiguracoesGravadorSessao() {
		// Returns the live backing list, not a copy.
		return configuracoesGravadoresSessao;
	}

	/* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
	public String getId() {
        return null;
    }
    
}
