/*
 * Unchecked exception extending RuntimeException; each constructor forwards its message and cause
 * unchanged to the matching superclass constructor.
 */
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoEnumInexistente extends RuntimeException {

	public ExcecaoEnumInexistente() {
		super();
	}

	public ExcecaoEnumInexistente(String message) {
		super(message);
	}

	public ExcecaoEnumInexistente(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoEnumInexistente(Throwable cause) {
		super(cause);
	}
}
