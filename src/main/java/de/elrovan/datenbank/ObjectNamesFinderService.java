/*
 * Builds the list of object names to offer for a catalogue or an object category, fetching each
 * data source from the Guice injector at call time. The catalogue flag takes precedence over the
 * category. Constellations come from the database service in its current constellation language,
 * and stars without an active filter come from the common-name lookup. Every other case goes
 * through the filter DAO with the category id and the filter settings.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbank.dbmodel.menuextras.IKatalogDAO;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public class ObjectNamesFinderService {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final Injector injector;

    public ObjectNamesFinderService(Injector injector) {
        this.injector = injector;
    }

    public List<String> createNamesList(boolean fuerKatalog, String katalogName, ObjektKategorie kategorie,
            int kategorieId, FilterkonfigurationDto dto) throws SQLException {
        IDatenbankService datenbankService = injector.getInstance(IDatenbankService.class);
        final List<String> namenFuerKatalog;
        if (fuerKatalog) {
            IKatalogDAO katalogDao = injector.getInstance(IKatalogDAO.class);
            logger.debug("objekte suchen fuer katalog: " + katalogName);
            namenFuerKatalog = katalogDao.getNamenFuerKatalog(katalogName);
            // Die Namen 'unbekannt' und 'unknown' werden nicht uebernommen
            namenFuerKatalog.remove("unbekannt");
            // List.remove(Object) drops only the first matching entry, so a placeholder name that
            // appears twice would remain once.
            namenFuerKatalog.remove("unknown");
        } else if (ObjektKategorie.STERNBILDER.equals(kategorie)) {
            namenFuerKatalog = datenbankService.getSternbilderNamen(datenbankService.getSternbildsprache());
        } else if (ObjektKategorie.STERNE.equals(kategorie) && !dto.isFilterAktiv()) {
            namenFuerKatalog = injector.getInstance(IObjektnamenRepository.class).findCommonNames(ObjektKategorie.STERNE);
        } else {
            IObjektnamenFilterDAO objektnamenFilterDAO = injector.getInstance(IObjektnamenFilterDAO.class);
            // kategorieId is read only in this branch; the catalogue, constellation and unfiltered
            // star branches ignore it.
            namenFuerKatalog = objektnamenFilterDAO.getNamenFuerKategorie(kategorieId, true, dto);
        }
        return namenFuerKatalog;
    }
}
