/*
 * Reads moon data: tallies of discoverers for all moon-type objects, and the names of moons
 * belonging to a named planet within a given distance. Both methods run plain SQL through the
 * injected IDatenbankService. Names and discoverers are resolved through the repositories, and
 * moon type ids come from the id cache. Database failures are logged and swallowed, so results may
 * be partial or empty.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.IMondeDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class MondeDAO extends Tabellenstruktur implements IMondeDAO {
    private final ILogging logging;

    private final IZwischentabellenRepository zwischentabellenRepository;

    private final IDatenbankService datenbankService;
    /**
     * Provides the list of moon object-type ids that getEntdeckerVonMonden loops over.
     */
    private final IIdCacheDAO idCache;
    private final IObjektnamenRepository objektnamenRepository;

    @Inject
    public MondeDAO(IIdCacheDAO idCache,
                    IZwischentabellenRepository zwischentabellenRepository,
                    IDatenbankService datenbankService, IObjektnamenRepository objektnamenRepository) {
        this.idCache = idCache;
        logging = LoggingFactory.getLoggerForClass(getClass());
        this.zwischentabellenRepository = zwischentabellenRepository;
        this.datenbankService = datenbankService;
        this.objektnamenRepository = objektnamenRepository;
    }

    @Override
    public void getEntdeckerVonMonden(List<String> entdecker, List<Integer> anzahl) {
        try {
            List<Integer> objektidsMonde = new ArrayList<>();
            // Runs one id query per moon type id. The gathered data ids then go with the caller's
            // lists to the repository, which fills them, since this method returns nothing.
            List<Integer> mondIds = idCache.getObjekttypenidsMonde();
            for (Integer tmpID : mondIds) {
                String tmpSqlMonde = "SELECT id FROM daten WHERE objektid=" + tmpID + ";";
                List<Integer> tmpIds = getDatenbankService().getListeMitInt(tmpSqlMonde, "id");
                objektidsMonde.addAll(tmpIds);
            }
            zwischentabellenRepository.getEntdeckerFuerObjektIds(objektidsMonde, entdecker, anzahl);
        } catch (SQLException e) {
            // The caller's lists stay as they were at the point of failure.
            logging.error(e);
        }
    }

    @Override
    public List<String> getMoonsByPlanet(String planetName, double abstand) {
        String tmpZugehoerigkeitId;
        String tmpMondId;
        List<String> tmpMonde = new ArrayList<>();

        try {
            // Resolves the planet's name to its data id; moons refer to that id in their
            // Zugehoerigkeit column.
            int tmp = objektnamenRepository.getIDFuerNamen(planetName, true);
            tmpZugehoerigkeitId = String.valueOf(tmp);
            // Moons must lie beyond 0.0 and at most abstand away, with eccentricity above 0.0.
            // Sorting by distance makes the returned names run nearest first.
            String sqlAnfrageMonde = "SELECT D.id FROM daten AS D" + " WHERE D.Zugehoerigkeit="
                    + tmpZugehoerigkeitId + " AND D.entfernung>0.0 AND D.entfernung<=" + abstand
                    + " AND D.exzentritaet>0.0" + " ORDER BY D.entfernung;";
            List<Integer> tmpMondIds = getDatenbankService().getListeMitInt(sqlAnfrageMonde, "id");
            for (Integer mondId : tmpMondIds) {
                tmpMondId = String.valueOf(mondId);

                List<String> tmpMondnamen = objektnamenRepository
                        .getNamenByDatenId(Integer.parseInt(tmpMondId), ObjektnamenSortierung.ALPHABETISCH);
                tmpMondId = tmpMondnamen.get(0);

                tmpMonde.add(tmpMondId);
            }
        } catch (SQLException e) {
            // The list collected so far is returned, so a failure partway through the loop yields
            // a partial result rather than an empty one.
            logging.error("getMoonsByPlanet(" + planetName + "," + abstand + ")", e);
        }

        return tmpMonde;
    }

    private IDatenbankService getDatenbankService() {
        return datenbankService;
    }
}
