package br.gov.tordetra.vepxml.nucleo.entidade;

import java.io.Serializable;

/**
 * Entrada do atributo "outros" da edição de um campo: um id, seus valores e a posição da entrada
 * no atributo. A ordem natural é a da posição, de modo que um conjunto ordenado guarda todas as
 * entradas na ordem do documento.
 */
public class RegistroOutro implements Comparable<RegistroOutro>, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String[] valores;

	private int indice;

	public RegistroOutro(String id, String[] valores, int indice) {
		this.id = id;
		this.valores = valores;
		this.indice = indice;
	}

	public String getId() {
		return id;
	}

	public String[] getValores() {
		return valores;
	}

	public int getIndice() {
		return indice;
	}

	@Override
	public int compareTo(RegistroOutro outro) {
		return Integer.compare(indice, outro.indice);
	}
}
