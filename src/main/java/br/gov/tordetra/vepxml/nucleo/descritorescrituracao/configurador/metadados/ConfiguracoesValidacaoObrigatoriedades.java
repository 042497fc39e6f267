/*
 * Gathers mandatory-field rules and their modifiers into two separate lists, routing each child
 * passed to addMetadados by its runtime type. Both lists keep insertion order and accept
 * duplicates. The getters hand out the lists themselves rather than copies.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa as configurações para a obrigatoriedades dos registros do descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacaoObrigatoriedades implements Metadados,
		Serializable {

	/**
	 * Both lists start empty and have no setter, so the getters never return null.
	 */
	private List<ConfiguracoesValidacaoObrigatoriedade> configuracoesObrigatoriedade = new ArrayList<>();
	private List<ConfiguracoesValidacaoModificadorObrigatoriedade> configuracoesModificadorObrigatoriedade = new ArrayList<>();

	@Override
	public void addMetadados(Metadados e) {
		// Children of neither type, including null, are dropped without error.
		if (e instanceof ConfiguracoesValidacaoObrigatoriedade) {
			this.configuracoesObrigatoriedade
					.add((ConfiguracoesValidacaoObrigatoriedade) e);
		} else if (e instanceof ConfiguracoesValidacaoModificadorObrigatoriedade) {
			this.configuracoesModificadorObrigatoriedade
					.add((ConfiguracoesValidacaoModificadorObrigatoriedade) e);
		}

	}

	@Override
	public String getId() {
		return null;
	}

	public List<ConfiguracoesValidacaoObrigatoriedade> getConfiguracoesObrigatoriedade() {
		return configuracoesObrigatoriedade;
	}

	public List<ConfiguracoesValidacaoModificadorObrigatoriedade> getConfiguracoesModificadorObrigatoriedade() {
		return configuracoesModificadorObrigatoriedade;
	}
}
