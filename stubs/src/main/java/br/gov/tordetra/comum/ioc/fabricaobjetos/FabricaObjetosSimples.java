/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.ioc.fabricaobjetos;

import br.gov.tordetra.comum.ioc.excecao.ExcecaoClasseNaoEncontrada;

/**
 * Fábrica que cria objetos pelo construtor público sem argumentos.
 */
public class FabricaObjetosSimples {

	public Object getInstancia(String nomeClasse) {
		try {
			return Class.forName(nomeClasse).getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			throw new ExcecaoClasseNaoEncontrada(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Não foi possível criar uma instância de " + nomeClasse, e);
		}
	}
}
