/*
 * Holds the record observers of the core settings in a list filled through addMetadados. The
 * constructor creates the list empty, so readers get an empty list when no observer was added.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nó de configuração dos observadores do núcleo
 */
public class ConfiguracoesNucleoObservadores implements Metadados, Serializable {

    /**
     * Observadores de registro
     */
    private List<ConfiguracoesNucleoObservadorRegistro> configuracoesObservadorRegistro;

    /**
     * Construtor de um novo nó de observadores
     */
    public ConfiguracoesNucleoObservadores() {
        configuracoesObservadorRegistro = new ArrayList<ConfiguracoesNucleoObservadorRegistro>();
    }

    /*
     * (sem Javadoc)
     * 
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra
     * .vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
    public void addMetadados(Metadados e) {
        // Other Metadados types and null are dropped. The list therefore holds only
        // ConfiguracoesNucleoObservadorRegistro entries, duplicates included, in arrival order.
        if (e instanceof ConfiguracoesNucleoObservadorRegistro) {
            this.configuracoesObservadorRegistro
                    .add((ConfiguracoesNucleoObservadorRegistro) e);
        }
    }

    /**
     * @return the observadoresRegistro
     */
    public List<ConfiguracoesNucleoObservadorRegistro> getConfiguracoesObservadorRegistro() {
        // The same list instance is returned each time, so callers share it with this node.
        return configuracoesObservadorRegistro;
    }

    /*
     * (sem Javadoc)
     * 
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    @Override
    public String getId() {
        // The block has no identifier; ConfiguracoesNucleo.addMetadados places it by its type
        // through instanceof.
        return null;
    }

}
