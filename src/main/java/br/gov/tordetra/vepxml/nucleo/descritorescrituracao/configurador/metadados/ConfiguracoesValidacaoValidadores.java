/*
 * Accumulates validator configurations in arrival order as children are added; other child types
 * are ignored, and no identifier is provided.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa as configurações para os validadores utilizados no descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacaoValidadores implements Metadados,
		Serializable {

	/**
	 * Starts empty and is returned directly by the getter, so callers see and can change the live
	 * list.
	 */
	private List<ConfiguracoesValidacaoValidador> configuracoesValidadores = new ArrayList<>();

	@Override
	public void addMetadados(Metadados e) {
		if (e instanceof ConfiguracoesValidacaoValidador) {
			this.configuracoesValidadores
					.add((ConfiguracoesValidacaoValidador) e);
		}

	}

	@Override
	public String getId() {
		return null;
	}

	public List<ConfiguracoesValidacaoValidador> getConfiguracoesValidadores() {
		return configuracoesValidadores;
	}

}
