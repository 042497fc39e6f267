package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * 
 * Exceção lançada por erros de leitura do descritor de escrituração
 * 
 */

public class ExcecaoLeitorDescritorEscrituracao extends RuntimeException {

	/**
	 * Unchecked, unlike ExcecaoLeitorEscrituracao, so callers need not declare it.
	 */
	public ExcecaoLeitorDescritorEscrituracao() {
		super();
	}

	public ExcecaoLeitorDescritorEscrituracao(String message) {
		super(message);
	}

	public ExcecaoLeitorDescritorEscrituracao(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoLeitorDescritorEscrituracao(Throwable cause) {
		super(cause);
	}
}
