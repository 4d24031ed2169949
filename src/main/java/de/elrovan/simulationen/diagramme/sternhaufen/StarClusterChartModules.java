/*
 * Guice module binding the five star cluster charts as eager singletons, so the injector builds
 * each at creation time and each constructor registers its chart with the repository.
 */
package de.elrovan.simulationen.diagramme.sternhaufen;

import com.google.inject.AbstractModule;

/**
 * Modul für Diagramme zu Sternhaufen.
 */
public final class StarClusterChartModules extends AbstractModule
{
    @Override
    protected void configure()
    {
        bind(DiscoveryYearOfStarClustersChart.class).asEagerSingleton();
        bind(DiscovererOfStarClustersChart.class).asEagerSingleton();
        bind(BrightnessAndDistanceChart.class).asEagerSingleton();
        bind(BVAndAbsoluteBrightnessChart.class).asEagerSingleton();
        bind(AgeAndMetallicityChart.class).asEagerSingleton();
    }
}
