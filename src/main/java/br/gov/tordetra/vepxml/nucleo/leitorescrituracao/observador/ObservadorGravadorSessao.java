/*
 * Reader observer that lets each read record fill the session. For every session-writer entry in
 * the record's metadata, it gets the writer from the object factory and passes it the record, in
 * metadata order.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao.IGravadorSessao;

public class ObservadorGravadorSessao extends ObsLeitorEscrituracaoAbstrato {

  @Override
  public void registroLido(Registro registro) {

    MetadadosRegistro metadadosRegistro = registro.getMetadadosRegistro();

    // An empty writer list makes the call do nothing; the cast fails if the factory returns
    // something that is not an IGravadorSessao.
    for (MetadadosGravadorSessao metadadosGravadorSessao : metadadosRegistro.getMetadadosGravadorSessao()) {

      IGravadorSessao gravadorSessao = (IGravadorSessao) fabricaObjetos.getInstancia(metadadosGravadorSessao);

      gravadorSessao.gravarDadosNaSessao(registro);

    }

  }

  @Override
  public void ativarObservador(boolean ativar) {
    this.ativar = ativar;

  }

  @Override
  public boolean isObservadorAtivo() {
    return ativar;
  }

  @Override
  public boolean executarComNaoRegistro() {
    return false;
  }

  @Override
  public boolean executarComRegistroDiferenteEsperado() {
    return false;
  }

  /**
   * Of the three flags, only this one is true.
   */
  @Override
  public boolean executarComRegistroInvalido() {
    return true;
  }

}
