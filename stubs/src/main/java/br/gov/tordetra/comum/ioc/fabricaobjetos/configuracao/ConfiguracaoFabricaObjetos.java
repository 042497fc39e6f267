/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Mapeamentos de uma fábrica de objetos: um tipo ligado a uma instância pronta, ou a uma classe
 * que o implementa, esta com a indicação de singleton.
 */
public class ConfiguracaoFabricaObjetos {

	private Map<Class, Object> mapaInstancias = new LinkedHashMap<Class, Object>();

	private Map<Class, Class> mapaImplementacoes = new LinkedHashMap<Class, Class>();

	private Set<Class> singletons = new HashSet<Class>();

	public void adicionarMapeamentoInterfaceImplementacao(Class interfaceMapeada, Object instancia) {
		mapaInstancias.put(interfaceMapeada, instancia);
	}

	public void adicionarMapeamentoInterfaceImplementacao(Class interfaceMapeada, Class implementacao, boolean singleton) {
		mapaImplementacoes.put(interfaceMapeada, implementacao);
		if (singleton) {
			singletons.add(interfaceMapeada);
		}
	}

	public Map<Class, Object> getMapaInstancias() {
		return mapaInstancias;
	}

	public Map<Class, Class> getMapaImplementacoes() {
		return mapaImplementacoes;
	}

	public boolean isSingleton(Class interfaceMapeada) {
		return singletons.contains(interfaceMapeada);
	}
}
