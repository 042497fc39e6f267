/*
 * Groups the descriptor's validation settings into three slots, for messages, validators and
 * mandatory rules. addMetadados fills each slot according to the runtime type of the child it
 * receives. A slot stays null until a matching child arrives, so each getter can return null.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

/**
 * Representa as configurações para a validação do descritor de escrituração.
 * 
 */
public class ConfiguracoesValidacao implements Metadados, Serializable {

	private ConfiguracoesValidacaoMensagens configuracoesMensagens;
	private ConfiguracoesValidacaoValidadores configuracaoValidadores;
	private ConfiguracoesValidacaoObrigatoriedades configuracaoObrigatoriedades;

	@Override
	public void addMetadados(Metadados e) {
		// Each slot holds one object, so a second child of the same type replaces the first;
		// unmatched types and null are ignored.
		if (e instanceof ConfiguracoesValidacaoMensagens) {
			this.configuracoesMensagens = (ConfiguracoesValidacaoMensagens) e;
		} else if (e instanceof ConfiguracoesValidacaoValidadores) {
			this.configuracaoValidadores = (ConfiguracoesValidacaoValidadores) e;
		} else if (e instanceof ConfiguracoesValidacaoObrigatoriedades) {
			this.configuracaoObrigatoriedades = (ConfiguracoesValidacaoObrigatoriedades) e;
		}

	}

	@Override
	public String getId() {
		return null;
	}

	public ConfiguracoesValidacaoMensagens getConfiguracoesMensagens() {
		return configuracoesMensagens;
	}

	public ConfiguracoesValidacaoValidadores getConfiguracaoValidadores() {
		return configuracaoValidadores;
	}

	public ConfiguracoesValidacaoObrigatoriedades getConfiguracaoObrigatoriedades() {
		return configuracaoObrigatoriedades;
	}

}
