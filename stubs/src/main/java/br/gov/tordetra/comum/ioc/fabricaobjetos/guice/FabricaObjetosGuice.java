/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.ioc.fabricaobjetos.guice;

import br.gov.tordetra.comum.ioc.excecao.ExcecaoClasseNaoEncontrada;
import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.google.inject.binder.ScopedBindingBuilder;

import java.util.Map;

/**
 * Fábrica de objetos que entrega a criação e a injeção ao Guice.
 */
public class FabricaObjetosGuice {

	private Injector injetor;

	/**
	 * Cria o injetor do Guice com os mapeamentos da configuração.
	 */
	@SuppressWarnings("unchecked")
	public void setConfiguracao(ConfiguracaoFabricaObjetos configuracao) {
		injetor = Guice.createInjector(binder -> {
			for (Map.Entry<Class, Object> mapeamento : configuracao.getMapaInstancias().entrySet()) {
				binder.bind(mapeamento.getKey()).toInstance(mapeamento.getValue());
			}
			for (Map.Entry<Class, Class> mapeamento : configuracao.getMapaImplementacoes().entrySet()) {
				ScopedBindingBuilder ligacao = mapeamento.getKey().equals(mapeamento.getValue()) ? binder.bind(mapeamento.getKey())
						: binder.bind(mapeamento.getKey()).to(mapeamento.getValue());
				if (configuracao.isSingleton(mapeamento.getKey())) {
					ligacao.in(Singleton.class);
				}
			}
		});
	}

	public Object getInstancia(String nomeClasse) {
		try {
			return getInstancia(Class.forName(nomeClasse));
		} catch (ClassNotFoundException e) {
			throw new ExcecaoClasseNaoEncontrada(e);
		}
	}

	public <T> T getInstancia(Class<T> classe) {
		return injetor.getInstance(classe);
	}

	public void injetarAtributosDoObjeto(Object objeto) {
		injetor.injectMembers(objeto);
	}
}
