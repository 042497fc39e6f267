/*
 * Unchecked exception extending RuntimeException, so callers need not declare it; constructors
 * pass message and cause straight to the superclass.
 */
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoDescritorEscrituracaoMalFormado extends RuntimeException {

	/**
	 * The empty body still runs the superclass no-argument constructor, leaving message and cause
	 * null.
	 */
	public ExcecaoDescritorEscrituracaoMalFormado() {
	}

	public ExcecaoDescritorEscrituracaoMalFormado(String message) {
		super(message);
	}

	public ExcecaoDescritorEscrituracaoMalFormado(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoDescritorEscrituracaoMalFormado(Throwable cause) {
		super(cause);
	}
}
