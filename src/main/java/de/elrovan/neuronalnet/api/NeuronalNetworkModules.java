/*
 * Guice module that makes every injection of the prediction database service interface resolve to
 * its database-backed implementation.
 */
package de.elrovan.neuronalnet.api;

import com.google.inject.AbstractModule;

import de.elrovan.neuronalnet.core.ExoplanetPredictionDbService;

public final class NeuronalNetworkModules extends AbstractModule {

    @Override
    protected void configure() {
        bind(IExoplanetPredictionDbService.class).to(ExoplanetPredictionDbService.class);
    }
}
