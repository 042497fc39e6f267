package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nó de configuração do conjunto de data sources de um descritor
 * @see {@link Metadados} {@link Serializable}
 */
public class ConfiguracoesPersistenciaDataSources implements Metadados, Serializable {

    /**
     * Conjunto de meta dados dos data sources do descritor
     */
    private List<ConfiguracoesPersistenciaDataSource> configuracoesDataSource;
    
    /**
     * Construtor de um novo nó de configuração de data sources
     */
    public ConfiguracoesPersistenciaDataSources() {
        // Created in the constructor, so the getter returns an empty list rather than null when no
        // data source is declared.
        configuracoesDataSource = new ArrayList<ConfiguracoesPersistenciaDataSource>();
    }

    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    public String getId() {
        return null;
    }

    /**
     * @return the configuracoesDataSource meta dados dos data source no descritor
     */
    public List<ConfiguracoesPersistenciaDataSource> getConfiguracoesDataSource() {
        // Returns the live list, so changes made by callers show up here.
        return configuracoesDataSource;
    }

    /**
     * Método de adição de data sources
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
    public void addMetadados(Metadados e) {
        // Data sources keep arrival order, duplicates included. Input of any other type is
        // ignored.
        if (e instanceof ConfiguracoesPersistenciaDataSource) {
            this.configuracoesDataSource.add((ConfiguracoesPersistenciaDataSource) e); 
        }
    }


}
