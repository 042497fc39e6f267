package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * 
 * Exceção lançada quando um campo não é encontrado no metadados do registro
 * 
 */
public class ExcecaoCampoNaoEncontrado extends Exception {

	/**
	 * Checked, so callers must catch or declare it.
	 */
	public ExcecaoCampoNaoEncontrado() {
		super();
	}

	public ExcecaoCampoNaoEncontrado(String message) {
		super(message);
	}

	public ExcecaoCampoNaoEncontrado(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoCampoNaoEncontrado(Throwable cause) {
		super(cause);
	}

}
