/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.excecao;

public class ExcecaoArquivoMensagem extends Exception {

	public ExcecaoArquivoMensagem(String message) {
		super(message);
	}

	public ExcecaoArquivoMensagem(String message, Throwable cause) {
		super(message, cause);
	}
}
