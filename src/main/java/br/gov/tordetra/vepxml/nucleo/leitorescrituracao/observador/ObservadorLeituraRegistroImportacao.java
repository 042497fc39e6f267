/*
 * Import variant of the record-observer dispatch: it runs metadata observers typed
 * OBSERVADOR_IMPORTACAO or OBSERVADOR_SEMPRE and keeps the parent's switch and flags.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObservador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorLeituraRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

public class ObservadorLeituraRegistroImportacao extends ObservadorLeituraRegistro {

  @Override
  public void registroLido(Registro registro) {

    MetadadosRegistro metadadosRegistro = registro.getMetadadosRegistro();

    for (MetadadosObservadorLeituraRegistro metadadosObservadorRegistroLeitura : metadadosRegistro
        .getMetadadosObservadorLeituraRegistro()) {

      // Unlike the parent, an entry with no type matches neither constant and is skipped here; an
      // OBSERVADOR_VALIDACAO entry is also skipped.
      if (    metadadosObservadorRegistroLeitura.getTipoObservador() != EnumTipoObservador.OBSERVADOR_IMPORTACAO
          && metadadosObservadorRegistroLeitura.getTipoObservador() != EnumTipoObservador.OBSERVADOR_SEMPRE) {
        continue;
      }

      IObservadorLeituraRegistro observador = (IObservadorLeituraRegistro) fabricaObjetos.getInstancia(metadadosObservadorRegistroLeitura);

      observador.registroLido(registro);

    }

  }
}
