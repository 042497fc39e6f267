/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.progresso;

import java.io.Serializable;

/**
 * Ação demorada que informa seu título e seu progresso e pode ser encerrada.
 *
 * @param <P> tipo do parâmetro da ação
 * @param <R> tipo do objeto que a ação produz
 */
public abstract class AcaoProgressivaComTitulo<P, R> implements Serializable {

	public abstract String getTitulo();

	public abstract int getProgresso();

	public abstract R getObjetoProcessado();

	public abstract void encerrar();
}
