package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

/**
 * Tipos de campos possíveis dentro do arquivo VEPXML.
 * 
 */
public enum EnumTipoCampo {

	/** Campo caracter */
	CARACTER("C"),

	/** Campo caracter com quebra de linha nas leituras e escritas */
	CARACTER_COM_QUEBRA_DE_LINHA("Q"),
	
	/** Campo base 64 */
	BASE_64("B64"),
	
	/** Campo base 64 com tamanho extrapolando o int*/
	BASE_64_BIG_INTEGER("B64BI"),

	/** Campo numérico */
	NUMERICO("N"),
	
	/** Campo numérico com sinal. */
	NUMERICO_COM_SINAL("NS"),

	/** Campo cujo tipo é definido externamente */
	DEFINICAO_EXTERNA("DE"),

	/** Campo data */
	DATA("D");

	/** Tamanho default para campos do tipo {@link #CARACTER} */
	public final static int TAMANHO_DEFAULT_CAMPO_STRING = 255;
	
	/** Tamanho default de campos numéricos */
	public static int TAMANHO_DEFAULT_CAMPO_NUMERICO = 19;

	/** Número de decimais para campos numéricos */
	public static int TAMANHO_DEFAULT_DECIMAIS = 2;

	/** Tamanho default de campos do tipo {@link #DEFINICAO_EXTERNA} */	
	public final static int TAMANHO_DEFINICAO_EXTERNA = 50;

	/** É uma string que representa o tipo do campo no XML fornecido ao VepXML */
	private String valorTipoCampo;

	/**
	 * Cria instância dos tipos de campos.
	 * 
	 * @param valorTipoCampo é o tipo que o usuário entregou no arquivo XML
	 */
	private EnumTipoCampo(String valorTipoCampo) {
		// valorTipoCampo is the code written in the descriptor's tipo attribute. get maps that
		// code back to the constant.
		this.valorTipoCampo = valorTipoCampo;
	}

	/**
	 * Retorna uma instância de EnumTipoCampo através de uma chave passada.
	 * 
	 * @param valorTipoCampo informa a chave do enum
	 * @return EnumTipoCampo
	 * @throws ExcecaoEnumInexistente
	 */
	@SuppressWarnings("rawtypes")
	static public EnumTipoCampo get(String valorTipoCampo) {
		// Matching ignores case, so "b64" and "B64" both give BASE_64. Each code is compared
		// whole, so "B64" never matches the "B64BI" branch. A null argument throws
		// NullPointerException here, and any unknown code throws ExcecaoEnumInexistente.
		if(valorTipoCampo.equalsIgnoreCase("N")) {
			return EnumTipoCampo.NUMERICO;
		} else if(valorTipoCampo.equalsIgnoreCase("C")) {
			return EnumTipoCampo.CARACTER;
		} else if(valorTipoCampo.equalsIgnoreCase("Q")) {
			return EnumTipoCampo.CARACTER_COM_QUEBRA_DE_LINHA;
		} else if(valorTipoCampo.equalsIgnoreCase("B64")) {
			return EnumTipoCampo.BASE_64;			
		} else if(valorTipoCampo.equalsIgnoreCase("B64BI")) {
			return EnumTipoCampo.BASE_64_BIG_INTEGER;			
		} else if(valorTipoCampo.equalsIgnoreCase("D")) {
			return EnumTipoCampo.DATA;
		} else if(valorTipoCampo.equalsIgnoreCase("NS")) {
			return EnumTipoCampo.NUMERICO_COM_SINAL;
		} else if(valorTipoCampo.equalsIgnoreCase("DE")) {
			return EnumTipoCampo.DEFINICAO_EXTERNA;
		} else
			throw new ExcecaoEnumInexistente("Não existe EnumTipoCampo para o valor inteiro '" + valorTipoCampo + "'.");
	}

	/**
	 * Recupera o valor do tipo de campo
	 * @return String. O tipo do campo
	 */
	public String getValorTipoCampo() {
		return this.valorTipoCampo;
	}
}
