package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

/**
 * Tipos de obrigatoriedade das tags <registro>.
 * 
 */

public enum EnumTipoObrigatoriedadeRegistro {

	/**
	 * Each constant carries its XML code explicitly, so the declaration order can change without
	 * altering the codes read from the descriptor.
	 */
	FACULTATIVO(0), OBRIGATORIO(1), FACULTATIVO_COM_CLASSE(2), NAO_DEVE_EXISTIR(3);
	
	/** o valor inteiro que representa o tipo de obrigatoriedade do registro no arquivo XML fornecido ao VepXML */
	private int valorTipoObrigatoriedade;

	/**
	 * Cria instancia.
	 * 
	 * @param valorTipoObrigatoriedade é o valor inteiro que representa o tipo de obrigatoriedade do registro no arquivo XML fornecido ao VepXML
	 */
	private EnumTipoObrigatoriedadeRegistro(int valorTipoObrigatoriedade) {
		this.valorTipoObrigatoriedade = valorTipoObrigatoriedade;
	}

	/**
	 * Retorna uma instância de TipoObrigatoriedade através de uma chave passada.
	 * 
	 * @param valorTipoObrigatoriedade informa a chave do enum
	 * @return EnumTipoObrigatoriedadeRegistro
	 * @throws ExcecaoEnumInexistente
	 */
	@SuppressWarnings("rawtypes")
	public static EnumTipoObrigatoriedadeRegistro get(int valorTipoObrigatoriedade){
		// Codes 0 to 3 resolve. Any other value throws ExcecaoEnumInexistente.
		switch(valorTipoObrigatoriedade){
			case 0: return EnumTipoObrigatoriedadeRegistro.FACULTATIVO;
			case 1: return EnumTipoObrigatoriedadeRegistro.OBRIGATORIO;
			case 2: return EnumTipoObrigatoriedadeRegistro.FACULTATIVO_COM_CLASSE;
			case 3: return EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR;
			default: throw new ExcecaoEnumInexistente("Não existe EnumTipoObrigatoriedadeRegistro para o valor inteiro '" + valorTipoObrigatoriedade +"'.");
		}
	}

	public int getValorTipoObrigatoriedade() {
		return valorTipoObrigatoriedade;
	}
}
