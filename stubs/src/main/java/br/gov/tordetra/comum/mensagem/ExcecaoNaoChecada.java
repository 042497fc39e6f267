/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.mensagem;

public class ExcecaoNaoChecada extends RuntimeException {

	public ExcecaoNaoChecada() {
		super();
	}

	public ExcecaoNaoChecada(String message) {
		super(message);
	}

	public ExcecaoNaoChecada(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoNaoChecada(Throwable cause) {
		super(cause);
	}
}
