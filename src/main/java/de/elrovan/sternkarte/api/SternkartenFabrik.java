/*
 * Builds the star map module. The constructor takes three repositories from a child of the shared
 * BeanFactory injector, and a single Sternkartenlader is created lazily on first use. getInstance
 * and showDialog both go through createAndInitializieStarMap, so every caller receives the same
 * loader, and later calls only navigate it.
 */
package de.elrovan.sternkarte.api;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;
import de.elrovan.sternkarte.dao.SternkartenDaoModules;
import de.elrovan.sternkarte.dao.SternkartenSucheRepository;
import de.elrovan.sternkarte.dao.spi.IExoplanetenRepository;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Sternkartenlader;

import java.sql.SQLException;

public final class SternkartenFabrik implements IElrovanModul {

    /**
     * Null until the first getInstance or showDialog call, then reused for the lifetime of this
     * factory.
     */
    private Sternkartenlader sternkartenlader;
    private final ISternkartenRepository repository;
    private final IExoplanetenRepository exoplanetRepo;
    private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();
    private final KoordinatenFormat koordinatenFormat;
    private final SternkartenSucheRepository suchenRepository;

    public SternkartenFabrik(KoordinatenFormat koordinatenFormat) {
        this.koordinatenFormat = koordinatenFormat;

        // The child injector adds the bindings from SternkartenDaoModules on top of the shared
        // ones, so the eager singletons declared there are created here, during construction.
        final Injector injector = BeanFactory.getInjector().createChildInjector(new SternkartenDaoModules());
        repository = injector.getInstance(ISternkartenRepository.class);
        exoplanetRepo = injector.getInstance(IExoplanetenRepository.class);
        suchenRepository = injector.getInstance(SternkartenSucheRepository.class);
    }

    public ISternkartenRepository getRepository() {
        return repository;
    }

    public ISternkarte getInstance() throws SQLException {
        createAndInitializieStarMap(null);
        return sternkartenlader;
    }

    /**
     * The first call passes the name to the new loader's constructor. Later calls use gotoObject
     * instead, and a null name leaves the existing view as it is.
     */
    public ISternkarte getInstance(final String selectedObjectName) throws SQLException {
        createAndInitializieStarMap(selectedObjectName);
        return sternkartenlader;
    }

    @Override
    public void showDialog() {
        if (sternkartenlader == null) {
            try {
                createAndInitializieStarMap(null);
            } catch (SQLException e) {
                // showDialog cannot throw checked exceptions, so a database failure during
                // creation surfaces as a RuntimeException.
                throw new RuntimeException(e);
            }
        }
        sternkartenlader.show();
    }

    private void createAndInitializieStarMap(final String selectedObjectName) throws SQLException {
        if (sternkartenlader == null) {
            sternkartenlader =
                    new Sternkartenlader(repository, exoplanetRepo, sprache, koordinatenFormat, selectedObjectName, suchenRepository);
        } else if (selectedObjectName != null) {
            sternkartenlader.gotoObject(selectedObjectName);
        }
    }
}
