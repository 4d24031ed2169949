/*
 * Lazily builds and caches a Guice child injector that adds DatenbankDaoModules bindings to the
 * datenbankkern BeanFactory's injector; synchronized, so only one is built.
 */
package de.elrovan.datenbank.dbmodel;

import com.google.inject.Injector;

public final class BeanFactory {

  private static Injector injector;

  public synchronized static Injector getInjector() {
    if (injector == null) {
      injector = de.elrovan.datenbankkern.BeanFactory.getInjector()
          .createChildInjector(new DatenbankDaoModules());
    }
    return injector;
  }

}
