/*
 * Collects persistence record-generator configurations into a list as child metadata is added,
 * keeping them in arrival order for later reading.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa os configuradores dos geradores de registro para a persistência
 * 
 */
public class ConfiguracoesPersistenciaGeradoresRegistro implements Metadados, Serializable {

	private List<ConfiguracoesPersistenciaGeradorRegistro> configuracoesGeradorRegistro = new ArrayList<>();

	@Override
	public void addMetadados(Metadados e) {
		// Any other child type, and null, fails this check and is dropped silently.
		if (e instanceof ConfiguracoesPersistenciaGeradorRegistro) {
			this.configuracoesGeradorRegistro
					.add((ConfiguracoesPersistenciaGeradorRegistro) e);
		}

	}

	@Override
	public String getId() {
		return null;
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<ConfiguracoesPersistenciaGeradorRegistro> getConfiguracoesGeradorRegistro() {
		return configuracoesGeradorRegistro;
	}

}
