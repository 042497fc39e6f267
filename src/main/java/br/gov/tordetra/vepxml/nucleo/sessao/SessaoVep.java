/*
 * Store of shared objects in two independent maps, one keyed by class and one by string name; a
 * later put under the same key replaces the earlier object.
 */
package br.gov.tordetra.vepxml.nucleo.sessao;

import java.util.HashMap;
import java.util.Map;

public class SessaoVep {

  private Map<Class, Object> mapObjetosSessaoUsandoClasseComoChave = new HashMap<Class, Object>();

  private Map<String, Object> mapObjetosSessaoUsandoStringComoChave = new HashMap<String, Object>();

  /**
   * Keys by the runtime class, so a lookup by a superclass or interface will not find the object.
   */
  public void putObjetoNaSessao(Object objeto) {
    mapObjetosSessaoUsandoClasseComoChave.put(objeto.getClass(), objeto);
  }

  public void putObjetoNaSessao(Class classeId, Object objeto) {
    mapObjetosSessaoUsandoClasseComoChave.put(classeId, objeto);
  }

  public void putObjetoNaSessao(String identificador, Object objeto) {
    mapObjetosSessaoUsandoStringComoChave.put(identificador, objeto);
  }

  /**
   * Removes whatever is stored under the object's class, even if it is a different instance.
   */
  public void removeObjetoNaSessao(Object objeto) {
    mapObjetosSessaoUsandoClasseComoChave.remove(objeto.getClass());
  }

  public void removeObjetoNaSessao(Class classeId) {
    mapObjetosSessaoUsandoClasseComoChave.remove(classeId);
  }

  public void removeObjetoNaSessao(String identificador) {
    mapObjetosSessaoUsandoStringComoChave.remove(identificador);
  }

  /**
   * Returns null when nothing is stored under exactly that class.
   */
  public <T> T getObjetoNaSessao(Class<T> classe) {
    return (T) mapObjetosSessaoUsandoClasseComoChave.get(classe);
  }

  public Object getObjetoNaSessao(String identificador) {
    return mapObjetosSessaoUsandoStringComoChave.get(identificador);
  }

}
