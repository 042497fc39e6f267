/*
 * Test observer kept as one static instance, which CoordenadorLeituraTest expects the factory to
 * return for OBS_TESTE. It stores the parameters from parametrizar, gets the session injected
 * through Guice and appends each notified record's line, so tests must clear linhasLidas before
 * use.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeituraRegistro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Observador de leitura de registro do chamador, mapeado no configurador de teste ao id OBS_TESTE.
 */
public class ObservadorRegistroTeste implements IObservadorLeituraRegistro {

	private static final ObservadorRegistroTeste SINGLETON = new ObservadorRegistroTeste();

	@Inject
	SessaoVep sessao;

	Map<String, Object> parametros;

	List<String> linhasLidas = new ArrayList<String>();

	public static ObservadorRegistroTeste getSingleton() {
		return SINGLETON;
	}

	public void parametrizar(Map<String, Object> parametros) {
		this.parametros = parametros;
	}

	public void registroLido(Registro registro) {
		linhasLidas.add(registro.getLinhaLida());
	}
}
