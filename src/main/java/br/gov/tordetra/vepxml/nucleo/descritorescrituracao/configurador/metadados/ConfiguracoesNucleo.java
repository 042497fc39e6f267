package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

/**
 * Nó de configurações do núcleo do componente
 */
public class ConfiguracoesNucleo implements Metadados, Serializable {

    /**
     * Bloco de configuração de observadores
     */
    private ConfiguracoesNucleoObservadores configuracoesObservadores;
    
    /**
     * Bloco de configuração de gravadores de sessão
     */
    private ConfiguracoesNucleoGravadoresSessao configuracoesGravadoresSessao;

    /**
     * Construtor padrão
     */
    public ConfiguracoesNucleo() {
    }
    
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
	public void addMetadados(Metadados e) {
        // Uses two separate tests rather than else-if. Each block type sets its own field, a
        // repeated block replaces the earlier one, and other types are ignored.
        if (e instanceof ConfiguracoesNucleoObservadores) {
            this.configuracoesObservadores = (ConfiguracoesNucleoObservadores) e;
        } 
        if (e instanceof ConfiguracoesNucleoGravadoresSessao) {
            this.configuracoesGravadoresSessao = (ConfiguracoesNucleoGravadoresSessao) e;
        }
    }
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
	public String getId() {
        return null;
    }


    /**
     * @return the configuracoesObservadores
     */
    public ConfiguracoesNucleoObservadores getConfiguracoesObservadores() {
        // Both getters return null when the matching block was never added.
        return configuracoesObservadores;
    }
    
    /**
     * @return the configuracoesGravadoresSessao
     */
    public ConfiguracoesNucleoGravadoresSessao getConfiguracoesGravadoresSessao() {
        return configuracoesGravadoresSessao;
    }
    
}
