/*
 * Guice module that creates both asteroid charts eagerly as singletons, so their constructors run
 * when the injector starts and register them with the chart repository.
 */
package de.elrovan.simulationen.diagramme.asteroiden;

import com.google.inject.AbstractModule;

/**
 * Beschaffung der Objekte für diese Komponente.
 *
 */
public final class AsteroidsChartModules extends AbstractModule {

  @Override
  protected void configure() {
    bind(DiscoveryYearAsteroidsChart.class).asEagerSingleton();
    bind(DistanceAndExcentrityChart.class).asEagerSingleton();
  }
}
