/*
 * Contract for observers of the bookkeeping reader: an on/off switch, three flags choosing which
 * unusual reads they also receive, and the per-record callback.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEP;

public interface IObservadorLeitorEscrituracao {

  public boolean isObservadorAtivo();

  public void ativarObservador(boolean ativar);

  public boolean executarComRegistroInvalido();

  public boolean executarComNaoRegistro();

  public boolean executarComRegistroDiferenteEsperado();

  public void registroLido(Registro registro) throws ExcecaoVEP;

}
