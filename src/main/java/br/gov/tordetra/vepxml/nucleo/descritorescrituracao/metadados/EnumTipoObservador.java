/*
 * Maps integer codes 0 to 2 to observer kinds. Each constant stores its code, and getEnum turns a
 * code back into its constant.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoEnumInexistente;

public enum EnumTipoObservador {
	
	OBSERVADOR_IMPORTACAO(0),
	OBSERVADOR_VALIDACAO(1),
	OBSERVADOR_SEMPRE(2);

	private EnumTipoObservador(int identificador) {
		this.identificadorObservador = identificador;
	}

	/**
	 * Retorna o identificadorObservador da entidade.
	 *
	 * @return Returna o identificadorObservador da entidade.
	 */
	public int getIdentificadorObservador() {
		return identificadorObservador;
	}

	/**
	 * Any code outside 0 to 2, such as 3, throws ExcecaoEnumInexistente rather than returning
	 * null.
	 */
	public static EnumTipoObservador getEnum(int codigo) {
		switch (codigo) {
			case 0:
				return EnumTipoObservador.OBSERVADOR_IMPORTACAO;
			case 1:
				return EnumTipoObservador.OBSERVADOR_VALIDACAO;
			case 2:
				return EnumTipoObservador.OBSERVADOR_SEMPRE;
			default:
				throw new ExcecaoEnumInexistente("O código " + codigo + " não corresponde a nenhum EnumTipoObservador");
		}
	}
	
	/**
	 * Declared after the methods, but the constructor sets it once for each constant.
	 */
	private int identificadorObservador;
}
