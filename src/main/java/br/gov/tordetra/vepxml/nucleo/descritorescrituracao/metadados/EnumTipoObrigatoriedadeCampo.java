package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

/**
 * Tipos de obrigatoriedade da tag <campo>.
 * 
 */
public enum EnumTipoObrigatoriedadeCampo {

	/** Facultativo */
	FACULTATIVO(0),

	/** Obrigatório */
	OBRIGATORIO(1),

	/** Não deve existir */
	NAO_DEVE_EXISTIR(2),
	
	/** Obrigatório exceto no registro 1 */
	OBRIGATORIO_EXC_1(3),
	
	/** Obrigatório exceto no registro 2 */
	OBRIGATORIO_EXC_2(4),
	
	/** Facultativo exceto no registro 1 */
	FACULTATIVO_EXC_1(5),
	
	/** Facultativo exceto no registro 2 */
	FACULTATIVO_EXC_2(6);	
	
	/** o valor inteiro que representa o tipo de obrigatoriedade do campo no arquivo XML fornecido ao VepXML */
	private int valorTipoObrigatoriedade;

	/**
	 * Cria instancia.
	 * 
	 * @param valorTipoObrigatoriedade é o valor inteiro que representa o tipo de obrigatoriedade do campo no arquivo XML fornecido ao VepXML
	 */
	private EnumTipoObrigatoriedadeCampo(int valorTipoObrigatoriedade) {
		// The stored integer is the code of the obrigatorio attribute. MetadadosCampo reads it
		// with Integer.parseInt before calling get, so non-numeric text fails there first.
		this.valorTipoObrigatoriedade = valorTipoObrigatoriedade;
	}

	/**
	 * Retorna uma instância de TipoObrigatoriedade através de uma chave passada.
	 * 
	 * @param valorTipoObrigatoriedade informa a chave do enum
	 * @return EnumTipoObrigatoriedadeCampo
	 * @throws ExcecaoEnumInexistente
	 */
	@SuppressWarnings("rawtypes")
	public static EnumTipoObrigatoriedadeCampo get(int valorTipoObrigatoriedade){
		// Codes 0 to 6 resolve. Any other value throws ExcecaoEnumInexistente.
		switch(valorTipoObrigatoriedade){
			case 0: return EnumTipoObrigatoriedadeCampo.FACULTATIVO;
			case 1: return EnumTipoObrigatoriedadeCampo.OBRIGATORIO;
			case 2: return EnumTipoObrigatoriedadeCampo.NAO_DEVE_EXISTIR;
			case 3: return EnumTipoObrigatoriedadeCampo.OBRIGATORIO_EXC_1;
			case 4: return EnumTipoObrigatoriedadeCampo.OBRIGATORIO_EXC_2;
			case 5: return EnumTipoObrigatoriedadeCampo.FACULTATIVO_EXC_1;
			case 6: return EnumTipoObrigatoriedadeCampo.FACULTATIVO_EXC_2;
			default: throw new ExcecaoEnumInexistente("Não existe EnumTipoObrigatoriedadeCampo para o valor inteiro '" + valorTipoObrigatoriedade +"'.");
		}
	}

	/**
	 * Returns the XML code given explicitly to each constant, so reordering the constants does not
	 * change it.
	 */
	public int getValorTipoObrigatoriedade() {
		return valorTipoObrigatoriedade;
	}
}
