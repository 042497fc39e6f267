/*
 * Message provider that can also return a shorter summary text for a message id.
 */
package br.gov.tordetra.vepxml.nucleo.mensagem;

import br.gov.tordetra.comum.mensagem.IProvedorMensagem;

import java.util.List;

public interface IProvedorMensagensVep extends IProvedorMensagem {

  public String getMensagemResumo(String id, List<String> parametros);

}
