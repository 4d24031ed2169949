/*
 * Lazily builds one shared Guice injector from DatenbankkernModules and resolves the database
 * interfaces through it; every getter goes through getInjector, so whichever getter is called
 * first creates the injector and all its eager singletons.
 */
package de.elrovan.datenbankkern;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.datenbankkern.api.ISternkartenBasisDao;

public final class BeanFactory {

    private static Injector injector;

    private BeanFactory() {
        // Verstecke Konstruktor!
    }

    /**
     * Synchronized so that concurrent first calls cannot build two injectors, which would
     * construct the eager singletons, such as the connection holder, twice.
     */
    public static synchronized Injector getInjector() {
        if (injector == null) {
            injector = Guice.createInjector(new DatenbankkernModules());
        }
        return injector;
    }

    public static IDatenbankfassadeBasis getInstanceBasis() {
        return getInjector().getInstance(IDatenbankfassadeBasis.class);
    }

    public static IDatenbankService getInstance() {
        return getInjector().getInstance(IDatenbankService.class);
    }

    public static ElrovanObjektPrueferDAO getInstanceDaoHigh() {
        return getInjector().getInstance(ElrovanObjektPrueferDAO.class);
    }

    public static ISternkartenBasisDao getInstanceSternkartenDao() {
        return getInjector().getInstance(ISternkartenBasisDao.class);
    }
}
