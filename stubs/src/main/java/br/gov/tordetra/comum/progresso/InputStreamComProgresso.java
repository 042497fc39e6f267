/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.progresso;

import java.io.InputStream;

/**
 * InputStream que informa quanto do seu conteúdo já foi entregue.
 */
public abstract class InputStreamComProgresso extends InputStream {

	/**
	 * @return o progresso, de 0 a 100
	 */
	public abstract int obterProgresso();
}
