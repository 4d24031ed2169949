/*
 * Guice module that binds the repository interface to LebensformenRepository and binds each
 * extremophile class as an eager singleton. Because every binding is eager, creating an injector
 * from this module builds all the extremophiles at once. Each constructor receives the one shared
 * repository and registers itself in it, so the repository is already filled when a caller asks
 * for it.
 */
package de.elrovan.leben.neu;

import com.google.inject.AbstractModule;

import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.extremophile.Acidophilie;
import de.elrovan.leben.neu.extremophile.Alkaliphilie;
import de.elrovan.leben.neu.extremophile.Barophile;
import de.elrovan.leben.neu.extremophile.Endolithe;
import de.elrovan.leben.neu.extremophile.Halophile;
import de.elrovan.leben.neu.extremophile.Oligotrophe;
import de.elrovan.leben.neu.extremophile.Psychrophilie;
import de.elrovan.leben.neu.extremophile.Radiophile;
import de.elrovan.leben.neu.extremophile.Thermophile;
import de.elrovan.leben.neu.extremophile.Toxitolerante;
import de.elrovan.leben.neu.extremophile.Xerophilie;

/**
 * Modul fr die Guice Dependency Injection.
 *
 */
public final class LebenModules extends AbstractModule {

    /**
     * Erzeugt eine neue Instanz von {@link LebenModules}.
     */
    public LebenModules() {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.google.inject.AbstractModule#configure()
     */
    @Override
    protected void configure() {
        // The repository has to be a singleton so that every extremophile constructor and the
        // caller use the same instance; otherwise the registrations would land in separate lists.
        bind(ILebensformenRepository.class).to(LebensformenRepository.class).asEagerSingleton();
        // Eager binding is what triggers construction and so self-registration; a lazy binding
        // would leave a class unregistered unless something asked for it.
        bind(Acidophilie.class).asEagerSingleton();
        bind(Alkaliphilie.class).asEagerSingleton();
        bind(Barophile.class).asEagerSingleton();
        bind(Endolithe.class).asEagerSingleton();
        bind(Halophile.class).asEagerSingleton();
        bind(Oligotrophe.class).asEagerSingleton();
        bind(Psychrophilie.class).asEagerSingleton();
        bind(Radiophile.class).asEagerSingleton();
        bind(Thermophile.class).asEagerSingleton();
        bind(Toxitolerante.class).asEagerSingleton();
        bind(Xerophilie.class).asEagerSingleton();
    }

}
