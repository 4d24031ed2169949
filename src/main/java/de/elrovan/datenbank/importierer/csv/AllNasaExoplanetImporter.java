/*
 * Runs a fixed chain of NASA imports, either as its own thread or synchronously: Kepler names, K2
 * names, the exoplanet table, then Kepler and K2 names again. Before each step the object-name
 * cache of the DAO service is refreshed, so the next importer sees objects created by the previous
 * one. In thread mode, interrupt sets a volatile abort flag that run reads between steps to end
 * the chain.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;

public final class AllNasaExoplanetImporter extends Thread implements FileImporter {
    
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    
    private final NasaK2NamesCsvImportierer k2NamesImporter1;
    private final NasaKeplerNamesCsvImportierer keplerNamesImporter1;
    private final NasaK2NamesCsvImportierer k2NamesImporter2;
    private final NasaKeplerNamesCsvImportierer keplerNamesImporter2;
    private final NasaExoplanetCsvImportierer nasaExoplanetImporter;
    private final IDAOhighService daoHighService;
    /**
     * Set by interrupt from another thread and read by run between steps; volatile so run sees the
     * change without locking.
     */
    private volatile boolean abgebrochen;
    
    
    public AllNasaExoplanetImporter(NasaK2NamesCsvImportierer k2NamesImporter1, NasaK2NamesCsvImportierer k2NamesImporter2,
            NasaKeplerNamesCsvImportierer keplerNamesImporter1, NasaKeplerNamesCsvImportierer keplerNamesImporter2,
            NasaExoplanetCsvImportierer nasaExoplanetImporter, IDAOhighService daoHighService) {
        this.k2NamesImporter1 = k2NamesImporter1;
        this.keplerNamesImporter1 = keplerNamesImporter1;
        this.k2NamesImporter2 = k2NamesImporter2;
        this.keplerNamesImporter2 = keplerNamesImporter2;
        this.nasaExoplanetImporter = nasaExoplanetImporter;
        this.daoHighService = daoHighService;
    }
    
    @Override
    public void run() {
        logger.debug("start()");
        try {
            logger.debug("reset object cache before kepler names import");
            daoHighService.updateObjektnamenCache();
            keplerNamesImporter1.start();
            // Waits at most 30 seconds; if the importer is still running then, the chain continues
            // anyway and the next step may overlap with it.
            keplerNamesImporter1.join(30000);
            logger.debug("reset object cache before k2 names import");
            daoHighService.updateObjektnamenCache();
            // The abort check comes after the cache refresh, so an interrupt during the previous
            // step still refreshes the cache but starts no further importer.
            if (abgebrochen) {
                return;
            }
            k2NamesImporter1.start();
            k2NamesImporter1.join(30000);
            
            logger.debug("reset object cache before NASA exoplanets import");
            daoHighService.updateObjektnamenCache();
            if (abgebrochen) {
                return;
            }
            nasaExoplanetImporter.start();
            // Unlike the name imports, the exoplanet import is awaited without a time limit, so
            // the second round of name imports only starts after it has finished.
            nasaExoplanetImporter.join();
            
            logger.debug("reset object cache before kepler names import");
            daoHighService.updateObjektnamenCache();
            if (abgebrochen) {
                return;
            }
            keplerNamesImporter2.start();
            keplerNamesImporter2.join(30000);
            logger.debug("reset object cache before k2 names import");
            daoHighService.updateObjektnamenCache();
            if (abgebrochen) {
                return;
            }
            k2NamesImporter2.start();
            k2NamesImporter2.join(30000);
        } catch (SQLException | InterruptedException e) {
            logger.error(e);
        }
    }
    
    @Override
    public void interrupt() {
        // The flag is set first so run stops at its next check, then the interrupt is forwarded to
        // every sub-importer, started or not.
        abgebrochen = true;
        keplerNamesImporter1.interrupt();
        k2NamesImporter1.interrupt();
        keplerNamesImporter2.interrupt();
        k2NamesImporter2.interrupt();
        nasaExoplanetImporter.interrupt();
    }
    
    @Override
    public boolean speichereZwischenstand() {
        return false;
    }
    
    @Override
    public boolean importiereCsvDatei() throws IOException {
        logger.debug("importiereCsvDatei()");
        // Synchronous variant: each importer runs in the calling thread, so no join timeouts or
        // abort checks apply; an IOException propagates, while an SQLException stops the remaining
        // steps and returns false.
        try {
            logger.debug("reset object cache before kepler names import");
            daoHighService.updateObjektnamenCache();
            keplerNamesImporter1.importiereCsvDatei();
            logger.debug("reset object cache before k2 names import");
            daoHighService.updateObjektnamenCache();
            k2NamesImporter1.importiereCsvDatei();
            
            logger.debug("reset object cache before NASA exoplanets import");
            daoHighService.updateObjektnamenCache();
            nasaExoplanetImporter.importiereCsvDatei();
            
            logger.debug("reset object cache before kepler names import");
            daoHighService.updateObjektnamenCache();
            keplerNamesImporter1.importiereCsvDatei();
            logger.debug("reset object cache before k2 names import");
            daoHighService.updateObjektnamenCache();
            k2NamesImporter1.importiereCsvDatei();
        } catch (SQLException e) {
            logger.error(e);
            return false;
        }
        return true;
    }
    
}
