/*
 * Shared base for reader observers, holding the injected descriptor, session and object factory
 * plus the active flag; it implements none of the interface methods itself.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

public abstract class ObsLeitorEscrituracaoAbstrato implements IObservadorLeitorEscrituracao {

  @Inject
  protected DescritorEscrituracao descritor;

  /**
   * Not injected, so it stays false until ativarObservador is called.
   */
  protected boolean ativar;

  @Inject
  protected SessaoVep sessao;
  
  @Inject
  protected FabricaObjetosVep fabricaObjetos;

}
