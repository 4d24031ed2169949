/*
 * Wires an ExoplanetPredictionController. A child injector built with NeuronalNetworkModules
 * supplies the prediction database service. The training-set service and the i18n service are
 * constructed directly from the parent injector's database connector, id cache, constellation
 * language cache and constellation repository, plus the SternbildFinder passed in.
 */
package de.elrovan.neuronalnet.api;

import com.google.inject.Injector;

import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.neuronalnet.core.ExoplanetPredictionI18nService;
import de.elrovan.neuronalnet.core.TrainingSetDbService;

/**
 * Baut den Controller der Exoplaneten-Vorhersage aus den Diensten des Injectors; der Trainingssatz
 * kommt aus der Datenbank.
 */
public final class ExoplanetPredictionControllerFactory {

    public ExoplanetPredictionController create(final Injector injector, final SternbildFinder sternbildFinder,
                                                final StarDetailDialog starDetailDialog) {
        // The child sees every binding of the parent and adds the module's own; a new child is
        // created on each create call.
        final Injector knnInjector = injector.createChildInjector(new NeuronalNetworkModules());
        final TrainingSetDbService trainingSetService = new TrainingSetDbService(
                injector.getInstance(IDatenbankverbinder.class), injector.getInstance(IIdCacheDAO.class));
        final ExoplanetPredictionI18nService i18nService = new ExoplanetPredictionI18nService(sternbildFinder,
                injector.getInstance(ISternbildSpracheCache.class), injector.getInstance(ISternbilderRepository.class));
        return new ExoplanetPredictionController(trainingSetService,
                knnInjector.getInstance(IExoplanetPredictionDbService.class), i18nService, starDetailDialog);
    }
}
