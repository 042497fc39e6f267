/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.ioc.excecao;

public class ExcecaoClasseNaoEncontrada extends RuntimeException {

	public ExcecaoClasseNaoEncontrada(Throwable cause) {
		super(cause);
	}
}
