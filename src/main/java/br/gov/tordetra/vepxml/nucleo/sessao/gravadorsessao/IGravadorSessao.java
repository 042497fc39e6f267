/*
 * Contract for configurable components that write a Registro's data into the session.
 */
package br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.IObjetoConfigurador;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

public interface IGravadorSessao extends IObjetoConfigurador {
	public void gravarDadosNaSessao(Registro registro);
}
