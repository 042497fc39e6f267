package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * 
 * Exceção lançada em caso de erros não checadas detectadas pelo VEP
 * 
 */
public class ExcecaoVEPNaoChecada extends RuntimeException {

	/**
	 * Unchecked counterpart of ExcecaoVEP, so no throws clause is needed.
	 */
	public ExcecaoVEPNaoChecada() {
		super();
	}

	public ExcecaoVEPNaoChecada(String message) {
		super(message);
	}

	public ExcecaoVEPNaoChecada(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoVEPNaoChecada(Throwable cause) {
		super(cause);
	}
}
