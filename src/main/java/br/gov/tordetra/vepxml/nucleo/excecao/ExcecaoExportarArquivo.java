/*
 * Runtime exception whose four constructors each hand message and cause to the matching
 * RuntimeException constructor, adding no state.
 */
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoExportarArquivo extends RuntimeException {

	public ExcecaoExportarArquivo() {
		super();
	}

	public ExcecaoExportarArquivo(String message) {
		super(message);
	}

	public ExcecaoExportarArquivo(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoExportarArquivo(Throwable cause) {
		super(cause);
	}

}
