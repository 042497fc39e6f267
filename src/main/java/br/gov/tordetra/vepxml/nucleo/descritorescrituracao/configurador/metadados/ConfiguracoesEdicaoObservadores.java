/*
 * Collects the observer nodes of the editing settings. Each child passed to addMetadados is sorted
 * by its runtime type into one of two lists: field observers or record observers. Both lists start
 * empty in the constructor, keep insertion order and are read through the getters.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nó de configuração dos observadores do descritor
 */
public class ConfiguracoesEdicaoObservadores implements Metadados, Serializable {

    
	/**
	 * Observadores de campo
	 */
	private List<ConfiguracoesEdicaoObservadorCampo> observadoresCampo;
    
	/**
	 * Observadores de registro
	 */
	private List<ConfiguracoesEdicaoObservadorRegistro> observadoresRegistro;
    
	/**
	 * Construtor de um novo nó de observadores
	 */
    public ConfiguracoesEdicaoObservadores() {
        // Both lists exist from construction, so the getters never return null, and a block with
        // no observers yields two empty lists.
        observadoresCampo = new ArrayList<ConfiguracoesEdicaoObservadorCampo>();
        observadoresRegistro = new ArrayList<ConfiguracoesEdicaoObservadorRegistro>();
    }

    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    @Override
	public void addMetadados(Metadados e) {
        // A child of any other type, or null, matches neither instanceof test and is dropped
        // without error.
        if (e instanceof ConfiguracoesEdicaoObservadorCampo) {
            this.observadoresCampo.add((ConfiguracoesEdicaoObservadorCampo) e);
        } else if (e instanceof ConfiguracoesEdicaoObservadorRegistro) {
            this.observadoresRegistro.add((ConfiguracoesEdicaoObservadorRegistro) e);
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
	 * @return the observadoresCampo
	 */
	public List<ConfiguracoesEdicaoObservadorCampo> getObservadoresCampo() {
		// Returns the live list. Duplicates are kept, because add never checks for an existing
		// entry.
		return observadoresCampo;
	}

	/**
	 * @return the observadoresRegistro
	 */
	public List<ConfiguracoesEdicaoObservadorRegistro> getObservadoresRegistro() {
		return observadoresRegistro;
	}
    
}
