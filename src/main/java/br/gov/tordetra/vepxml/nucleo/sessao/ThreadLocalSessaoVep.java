/*
 * Process-wide holder that gives each thread its own SessaoVep. The lazily created singleton is
 * guarded by synchronization, and getDadoDaThread returns null on a thread until setDadoDaThread
 * has run there.
 */
package br.gov.tordetra.vepxml.nucleo.sessao;

public class ThreadLocalSessaoVep {

  private static ThreadLocalSessaoVep singleton;

  private ThreadLocal<SessaoVep> threadLocal = new ThreadLocal<SessaoVep>();

  public static synchronized ThreadLocalSessaoVep getSingleton() {
    if (singleton == null)
      singleton = new ThreadLocalSessaoVep();
    return singleton;
  }

  public void setDadoDaThread(SessaoVep sessaoVep) {
    threadLocal.set(sessaoVep);
  }

  public SessaoVep getDadoDaThread() {
    return threadLocal.get();
  }

}
