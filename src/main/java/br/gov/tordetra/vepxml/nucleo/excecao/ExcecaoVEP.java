package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * 
 * Exceção lançada em caso de erros detectados pelo VEP
 * 
 */
public class ExcecaoVEP extends Exception {

	/**
	 * Checked, so callers must catch or declare it.
	 */
	public ExcecaoVEP() {
		super();
	}

	public ExcecaoVEP(String message) {
		super(message);
	}

	public ExcecaoVEP(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoVEP(Throwable cause) {
		super(cause);
	}
}
