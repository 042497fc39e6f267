/*
 * Puts each Registro into the injected SessaoVep, keyed by its metadata id; parametrizar has no
 * effect here.
 */
package br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

import java.util.Map;

public class GravadorSessaoRegistroDefault implements IGravadorSessao {

	@Inject
	protected SessaoVep sessao;

	@Override
	public void gravarDadosNaSessao(Registro registro) {
		MetadadosRegistro metadadosRegistro = registro.getMetadadosRegistro();
		// The key is "Registro" plus the id, so an id of 5 gives "Registro5"; a record without
		// metadata throws here.
		sessao.putObjetoNaSessao("Registro" + metadadosRegistro.getId(), registro);
	}

	@Override
	public void parametrizar(Map<String, Object> parametros) {

	}

}
