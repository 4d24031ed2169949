package de.elrovan.simulationen.diagramme.braunezwerge;

import com.google.inject.AbstractModule;

/**
 * Diese Klasse dient der Konfiguration des dependency injection Frameworks. Wird das Framework benötigt, muss diese
 * Klasse referenziert werden. Im Anschluss werden alle Bindungen nach dem Erstellen des Injectors automatisch beim
 * Diagramm-Repository registriert.
 */
public final class BrownDwarfChartModules extends AbstractModule {

  @Override
  protected void configure() {
    // Eager singletons are built as soon as the injector exists, so each chart's constructor runs
    // and registers itself with the repository without anyone requesting it.
    bind(DiscoveryYearBrownDwarfsChart.class).asEagerSingleton();
    bind(DiscoverOfBrownDwarfsChart.class).asEagerSingleton();
    bind(DiscoveryMethodsChart.class).asEagerSingleton();
    bind(MassAndSemiMajorAxisChart.class).asEagerSingleton();
    bind(DistanceAndTemperatureChart.class).asEagerSingleton();
  }

}
