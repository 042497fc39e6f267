package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.List;

public interface IControleHierarquia
{
	public abstract MetadadosRegistro getMetadadosDoProximoRegistroEsperado();

	/**
	 * Traz o índice do bloco percorrido.
	 * Esse índice é o index no descritor, não o da lista dos blocos a percorrer.
	 */
	public abstract int getIndiceBlocoCorrente();

	public abstract void setBlocosPercorrer(List<Integer> blocosAPercorrer);

	public abstract void empilhaParaProximaRecursao();

	public abstract void desempilhaParaRecursaoAnterior();

	public abstract MetadadosRegistro getMetadadosAtualRegistroEsperado();

	public abstract boolean isVazia();

}
