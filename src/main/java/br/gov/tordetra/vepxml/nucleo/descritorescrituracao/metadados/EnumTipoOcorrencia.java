package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

/**
 * Tipos de ocorrências de um tag <registro>
 * 
 */
public enum EnumTipoOcorrencia {

	/** Um por arquivo */
	UM_POR_ARQUIVO(0),

	/** Um por pai */
	UM_POR_PAI(1),

	/** Muitos por pai */
	MUITOS_POR_PAI(2);

	/** o valor inteiro que representa o tipo de ocorrência no arquivo XML fornecido ao VepXML */
	private int valorTipoOcorrencia;

	/**
	 * Cria instancia.
	 * 
	 * @param valorTipoOcorrencia é o valor inteiro que representa o tipo de ocorrência no arquivo XML fornecido ao VepXML
	 */
	private EnumTipoOcorrencia(int valorTipoOcorrencia) {
		// The code is fixed per constant, not taken from the ordinal, so it survives reordering.
		this.valorTipoOcorrencia = valorTipoOcorrencia;
	}

	/**
	 * Retorna uma instância de TipoOcorrencia através de uma chave passada.
	 * 
	 * @param valorTipoOcorrencia informa a chave do enum
	 * @return EnumTipoOcorrencia
	 * @throws ExcecaoEnumInexistente
	 */
	@SuppressWarnings("rawtypes")
	public static EnumTipoOcorrencia get(int valorTipoOcorrencia){
		// Codes 0 to 2 match the constants one to one. Anything else, negative values included,
		// throws ExcecaoEnumInexistente.
		switch(valorTipoOcorrencia){
			case 0: return EnumTipoOcorrencia.UM_POR_ARQUIVO;
			case 1: return EnumTipoOcorrencia.UM_POR_PAI;
			case 2: return EnumTipoOcorrencia.MUITOS_POR_PAI;
			default: throw new ExcecaoEnumInexistente("Não existe EnumTipoOcorrencia para o valor inteiro '" + valorTipoOcorrencia +"'.");
		}
	}

	/**
	 * Returns the code as read from the descriptor, the inverse of get.
	 */
	public int getValorTipoOcorrencia() {
		return valorTipoOcorrencia;
	}
}
