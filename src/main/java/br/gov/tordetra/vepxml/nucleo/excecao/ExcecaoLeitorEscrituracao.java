package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * 
 * Exceção lançada por erros de leitura do arquivo de escrituração
 * 
 */

public class ExcecaoLeitorEscrituracao extends Exception {

	/**
	 * Checked, unlike ExcecaoLeitorDescritorEscrituracao, so callers must catch or declare it.
	 */
	public ExcecaoLeitorEscrituracao() {
		super();
	}

	public ExcecaoLeitorEscrituracao(String message) {
		super(message);
	}

	public ExcecaoLeitorEscrituracao(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoLeitorEscrituracao(Throwable cause) {
		super(cause);
	}
}
