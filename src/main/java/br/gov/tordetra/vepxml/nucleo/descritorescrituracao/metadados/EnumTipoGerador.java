/*
 * Maps integer codes to generator kinds. Each constant stores its code, and getEnum turns a code
 * back into its constant, so a new constant needs a matching case there.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

public enum EnumTipoGerador {
	
	GERADOR_REGISTROS_FALTANTES(1),
	GERADOR_APOS_LEITURA_REGISTRO(2),
	GERADOR_APOS_LEITURA_DE_TODOS_REGISTROS(6);

	private int identificador;
	
	private EnumTipoGerador(int identificador) {
		this.identificador = identificador;
	}

	/**
	 * Retorna o identificador da entidade.
	 *
	 * @return Returna o identificador da entidade.
	 */
	public int getIdentificador() {
		return identificador;
	}

	/**
	 * Only 1, 2 and 6 resolve, so the codes are not contiguous. Any other code, such as 3, throws
	 * ExcecaoEnumInexistente instead of returning null.
	 */
	public static EnumTipoGerador getEnum(int codigo){
		switch(codigo){
			case 1:return EnumTipoGerador.GERADOR_REGISTROS_FALTANTES;
			case 2:return EnumTipoGerador.GERADOR_APOS_LEITURA_REGISTRO;
			case 6:return EnumTipoGerador.GERADOR_APOS_LEITURA_DE_TODOS_REGISTROS;
			default:
				throw new ExcecaoEnumInexistente("O código " + codigo + " não corresponde a nenhum EnumTipoGerador");
		}
	}

}
