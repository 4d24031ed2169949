/*
 * Guice bindings for star map data access: every exoplanet repository request gets a new instance,
 * while the star map and search repositories are single instances built when the injector is
 * created.
 */
package de.elrovan.sternkarte.dao;

import com.google.inject.AbstractModule;

import de.elrovan.sternkarte.dao.spi.IExoplanetenRepository;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;

public final class SternkartenDaoModules extends AbstractModule {

    @Override
    protected void configure() {
        bind(IExoplanetenRepository.class).to(ExoplanetenRepository.class);
        bind(ISternkartenRepository.class).to(SternkartenRepository.class).asEagerSingleton();
        bind(SternkartenSucheRepository.class).asEagerSingleton();
    }

}
