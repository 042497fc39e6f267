/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.mensagem;

import java.util.List;

public interface IProvedorMensagem {

	/**
	 * @return o texto da mensagem com {0}, {1}... trocados pelos parâmetros
	 */
	String getMensagem(String id, List<String> parametros);

	/**
	 * @return o modelo único de mensagem deste provedor, para String.format
	 */
	String getMensagem();
}
