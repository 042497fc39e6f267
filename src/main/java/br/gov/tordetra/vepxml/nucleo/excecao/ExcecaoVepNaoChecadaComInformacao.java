package br.gov.tordetra.vepxml.nucleo.excecao;

import java.util.ArrayList;

public class ExcecaoVepNaoChecadaComInformacao extends ExcecaoVEPNaoChecada {
	private static final long serialVersionUID = 8938262518311450416L;
	/**
	 * Guarda especificidades de uma exceção que extendem ExcecaoVEPNaoChecada.
	 * Qualquer objeto poderá ser empacotado em um ExcecaoVepNaoChecadaComInformacao.
	 */
	private ArrayList<Object> informacoes = new ArrayList<Object>();

	public ExcecaoVepNaoChecadaComInformacao(String mensagem, Throwable excecaoOriginal) {
		super(mensagem, excecaoOriginal);
	}
	
	/**
	 * Null and repeated objects are kept, in insertion order.
	 */
	public void addInformacao(Object informacao){
		this.informacoes.add(informacao);
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter this exception's
	 * stored information.
	 */
	public ArrayList<Object> getInformacoes() {
		return this.informacoes;
	}
}
