package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

/**
 * Nó de configurações de <i>persistência</i> do descritor
 */
public class ConfiguracoesPersistencia implements Metadados, Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -5788176561938764233L;
    
    /**
     * Configuração de índice de persistência
     */
    private ConfiguracoesPersistenciaIndice configuracoesIndice;
    
    /**
     * Configuração de interceptadores de persistência
     */
    private ConfiguracoesPersistenciaInterceptador configuracoesInterceptador;
    
    /**
     * Configurações para os data sources
     */
    private ConfiguracoesPersistenciaDataSources configuracoesDataSources;
    
    /**
     * Contrutor de um novo nó para as configurações de persistência
     */
    public ConfiguracoesPersistencia() {
    }
    
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
	public void addMetadados(Metadados e) {
        // One field per block type. A repeated block replaces the earlier one, and any other type
        // is ignored without error.
        if (e instanceof ConfiguracoesPersistenciaDataSources) {
            this.configuracoesDataSources = (ConfiguracoesPersistenciaDataSources) e;
        } else if (e instanceof ConfiguracoesPersistenciaIndice) {
            this.configuracoesIndice = (ConfiguracoesPersistenciaIndice) e;
        } else if (e instanceof ConfiguracoesPersistenciaInterceptador) {
            this.configuracoesInterceptador = (ConfiguracoesPersistenciaInterceptador) e;
        } 
    }



    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
	public String getId() {
        // This is a container node with no identifier, so it always returns null.
        return null;
    }


    /**
     * @return the configuracoesDataSources
     */
    public ConfiguracoesPersistenciaDataSources getConfiguracoesDataSources() {
        // Each getter returns null when its block was never added.
        return configuracoesDataSources;
    }

    /**
     * @return the configuracoesIndice
     */
    public ConfiguracoesPersistenciaIndice getConfiguracoesIndice() {
        return configuracoesIndice;
    }
    
    /**
     * @return configuracoesInterceptador
     */
    public ConfiguracoesPersistenciaInterceptador getConfiguracoesInterceptador() {
        return configuracoesInterceptador;
    }

    
}
