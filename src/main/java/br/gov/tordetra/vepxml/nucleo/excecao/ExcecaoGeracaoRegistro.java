/*
 * Checked exception, so throwing methods must declare it; with no no-argument constructor, each
 * instance carries a message or a cause.
 */
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoGeracaoRegistro extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoGeracaoRegistro(String message) {
		super(message);
	}

	public ExcecaoGeracaoRegistro(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoGeracaoRegistro(Throwable cause) {
		super(cause);
	}
}
