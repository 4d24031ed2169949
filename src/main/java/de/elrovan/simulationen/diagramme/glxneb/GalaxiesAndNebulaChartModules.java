/*
 * Guice module that binds the nine chart classes of this package as eager singletons. The injector
 * therefore builds each of them once, when the injector itself is created, rather than on first
 * request.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.AbstractModule;

/**
 * Modul für Google Guice, mit dem alle Chart-Klassen zu Galaxien und Nebeln eingebunden werden.
 * 
 */
public final class GalaxiesAndNebulaChartModules extends AbstractModule {
    @Override
    protected void configure() {
        // Eager creation runs each constructor at injector start-up. For the chart classes whose
        // constructor calls repository.register(this), being bound here is what puts them into the
        // repository.
        bind(DiscoveryYearGalaxiesAndNebulasChart.class).asEagerSingleton();
        bind(DiscovererOfGalaxiesAndNebulasChart.class).asEagerSingleton();
        bind(DistanceAndBrightnessOfGalaxiesChart.class).asEagerSingleton();
        bind(DistanceAndRedshiftOfGalaxiesChart.class).asEagerSingleton();
        bind(AgeAndMetallicityOfGalaxiesChart.class).asEagerSingleton();
        bind(BVAndAbsoluteBrightnessOfGalaxiesChart.class).asEagerSingleton();
        bind(DistanceAndMassOfGalaxiesChart.class).asEagerSingleton();
        bind(RadialvelocityAndDistanceOfGalaxiesChart.class).asEagerSingleton();
        bind(RedshiftAndVisualBrightnessOfGalaxiesChart.class).asEagerSingleton();
    }
}
