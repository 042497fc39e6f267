/*
 * Callback for one configured observer, which the reader-level observers obtain from a record's
 * metadata and notify with that read record.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.IObjetoConfigurador;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

public interface IObservadorLeituraRegistro extends IObjetoConfigurador {

  public void registroLido(Registro registro);

}
