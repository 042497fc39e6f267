package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

/**
 * Descreve o tipo validador.
 * 
 */
public enum EnumTipoValidador {

	/**
	 * Da qual somente será validada a sequência caracteres do arquivo.
	 */
	VALIDADOR_ESTRUTURA(0),
	
	/**
	 * Da qual somente será validado o campo que está em processamento.
	 */
	VALIDADOR_CAMPO(1),
	
	/**
	 * Da qual somente serão executados quando o registro tiver sido concluído.
	 */
	VALIDADOR_APOS_LEITURA_REGISTRO(2),
	
	/**
	 * Da qual somente serão executados quando o registro em processamento e todos 
	 * os seus "filhos" tiverem sidos concluídos.
	 */
	VALIDADOR_APOS_LEITURA_REGISTRO_E_TODOS_FILHOS(3),
	
	/**
	 * Da qual somente serão executados quando todos os registros de um tipo tiverem sidos concluídos.
	 */
	VALIDADOR_APOS_LEITURA_TODOS_REGISTROS_DE_UM_TIPO(4),
	
	/**
	 * Da qual somente serão executados quando um bloco tiverem sido concluído.
	 */
	VALIDADOR_APOS_LEITURA_DE_UM_BLOCO(5),
	
	/**
	 * Da qual somente serão executados quando todos os registros tiverem sidos concluídos.
	 */
	VALIDADOR_APOS_LEITURA_DE_TODOS_REGISTROS(6),
	
	/**
	 * Da qual são implementadas por usuários, substituindo a interface 
	 * br.gov.tordetra.vepxml.nucleo.validadoresleitura.Validador por uma classe externa.
	 */
	VALIDADOR_PERSONALIZADO(9);
	
	
	/**
	 * Integer code of the validator kind. Codes run 0 to 6 and then jump to 9, so ordinal() cannot
	 * stand in for it.
	 */
	private int identificadorValidador;

	private EnumTipoValidador(int identificador) {
		this.identificadorValidador = identificador;
	}

	/**
	 * Retorna o identificadorValidador da entidade.
	 *
	 * @return Returna o identificadorValidador da entidade.
	 */
	public int getIdentificadorValidador() {
		return identificadorValidador;
	}

	public static EnumTipoValidador getEnum(int codigo){
		// Every constant has a case here. Codes 7 and 8, and any value outside 0 to 6 and 9, throw
		// ExcecaoEnumInexistente. A new constant needs a matching case, or it cannot be read back
		// from its code.
		switch(codigo){
			case 0:return EnumTipoValidador.VALIDADOR_ESTRUTURA;
			case 1:return EnumTipoValidador.VALIDADOR_CAMPO;
			case 2:return EnumTipoValidador.VALIDADOR_APOS_LEITURA_REGISTRO;
			case 3:return EnumTipoValidador.VALIDADOR_APOS_LEITURA_REGISTRO_E_TODOS_FILHOS;
			case 4:return EnumTipoValidador.VALIDADOR_APOS_LEITURA_TODOS_REGISTROS_DE_UM_TIPO;
			case 5:return EnumTipoValidador.VALIDADOR_APOS_LEITURA_DE_UM_BLOCO;
			case 6:return EnumTipoValidador.VALIDADOR_APOS_LEITURA_DE_TODOS_REGISTROS;
			case 9:return EnumTipoValidador.VALIDADOR_PERSONALIZADO;
			default:
				throw new ExcecaoEnumInexistente("O código " + codigo + " não corresponde a nenhum EnumTipoValidador");
		}
	}
	
}
