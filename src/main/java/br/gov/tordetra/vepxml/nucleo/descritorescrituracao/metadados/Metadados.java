package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

/**
 * Descreve os Metadados.
 * 
 */
public interface Metadados {

	/**
	 * Adiciona Metadados a um nó pai.
	 * 
	 * @param metadados informa os Metados
	 */
	void addMetadados(Metadados metadados);

	/**
	 * Retorna o Id.
	 * 
	 * @return String. Id do nó pai
	 */
	String getId();
}
