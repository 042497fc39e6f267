/*
 * Reader observer that forwards each read record to the per-record observers listed in its
 * metadata. It gets each one through the object factory and calls them in list order. This class
 * runs only entries typed OBSERVADOR_SEMPRE or left untyped. The import and validation subclasses
 * reuse its switch and flags but change which types pass.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObservador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorLeituraRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

public class ObservadorLeituraRegistro extends ObsLeitorEscrituracaoAbstrato {

  @Override
  public void registroLido(Registro registro) {

    MetadadosRegistro metadadosRegistro = registro.getMetadadosRegistro();

    for (MetadadosObservadorLeituraRegistro metadadosObservadorRegistroLeitura : metadadosRegistro
        .getMetadadosObservadorLeituraRegistro()) {

      // sem tipo definido, o observador e tratado como OBSERVADOR_SEMPRE
      if (metadadosObservadorRegistroLeitura.getTipoObservador() != null
          && metadadosObservadorRegistroLeitura.getTipoObservador() != EnumTipoObservador.OBSERVADOR_SEMPRE) {
        continue;
      }

      // The factory is asked for the observer on every record read; the cast fails for a class
      // that does not implement IObservadorLeituraRegistro.
      IObservadorLeituraRegistro observador = (IObservadorLeituraRegistro) fabricaObjetos.getInstancia(metadadosObservadorRegistroLeitura);

      observador.registroLido(registro);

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

  /**
   * Subclasses inherit these answers: unexpected and invalid records get true, non-records get
   * false.
   */
  @Override
  public boolean executarComRegistroDiferenteEsperado() {
    return true;
  }

  @Override
  public boolean executarComRegistroInvalido() {
    return true;
  }

}
