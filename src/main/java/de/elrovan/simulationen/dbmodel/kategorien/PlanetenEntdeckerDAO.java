/*
 * Ranks planet discoverers by confirmed discoveries and counts discoveries per discoverer team.
 * The ranking is a single QueryDSL query over entdecker, the ztentdecker link table and daten,
 * restricted to planet type ids from the id cache. Team counts are delegated: the entdecker
 * repository supplies the teams and IEntdeckerBasicDAO turns them into a count map. Failures are
 * logged; the ranking then returns null and the team map is returned empty.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.types.Projections;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.EntdeckerResult;
import de.elrovan.simulationen.dbmodel.kategorien.api.IEntdeckerBasicDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckerDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanetenEntdeckerDAO implements IPlanetenEntdeckerDAO {
    /**
     * Shared QueryDSL path for the daten table, used in the join and in all daten filters.
     */
    private final QDaten qDaten = QDaten.daten;
    private final ILogging logger;
    private final IDatenbankverbinder datenbankverbinder;
    private final IEntdeckerRepository entdeckerRepository;
    private final IEntdeckerBasicDAO entdeckerBasicDAO;
    private final IIdCacheDAO idCache;

    @Inject
    public PlanetenEntdeckerDAO(IDatenbankverbinder datenbankverbinder,
                                IEntdeckerRepository entdeckerRepository,
                                IEntdeckerBasicDAO entdeckerBasicDAO,
                                IIdCacheDAO idCache) {
        this.logger = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankverbinder = datenbankverbinder;
        this.entdeckerRepository = entdeckerRepository;
        this.entdeckerBasicDAO = entdeckerBasicDAO;
        this.idCache = idCache;
    }

    @Override
    public List<EntdeckerResult> getEntdeckerVonPlaneten(int minEntdeckungen) {
        try {
            // The WHERE on daten columns narrows the left joins: a discoverer with no matching
            // planet carries a null objektid and is rejected, so only discoverers with at least
            // one confirmed planet remain. Grouping by e.id with HAVING keeps a person with 3
            // planets when minEntdeckungen is 2, and ordering puts the highest count first.
            QZtentdecker z = QZtentdecker.ztentdecker;
            QEntdecker e = QEntdecker.entdecker;
            // Personen (oder Entdecker ohne Typ) mit mindestens minEntdeckungen bestätigten Planeten
            SQLQuery<EntdeckerResult> q = datenbankverbinder.getQueryFactory().select(
                    Projections.constructor(EntdeckerResult.class, e, z.datenid.count())).from(e)
                    .leftJoin(z).on(e.id.eq(z.entdeckerid)).leftJoin(qDaten).on(
                            z.datenid.eq(qDaten.id)).where(
                                    qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(
                                            qDaten.entdeckungbestaetigt.isTrue()).and(
                                                    (e.typ.isNull().or(
                                                            e.typ.eq(EntdeckerTyp.PERSON.getType()))))).groupBy(
                                                                    e.id).having(z.datenid.count().goe(
                                                                            minEntdeckungen))
                    .orderBy(z.datenid.count().desc());
            return q.fetch();
        } catch (Exception e) {
            logger.error("getEntdeckerMitPlaneten()", e);
            // Callers get null, not an empty list, when the query throws.
            return null;
        }
    }

    @Override
    public Map<String, Integer> getEntdeckerteamsUndAnzahlEntdeckungen() {
        // Starts as an empty map, so if either call below throws, the method still returns an
        // empty map.
        Map<String, Integer> entdeckerteamsUndAnzahlEntdeckungen = new HashMap<>();
        try {
            List<Entdecker> teams = entdeckerRepository.findAllDiscovererTeams();
            // The basic DAO produces the String-keyed count map that replaces the initial empty
            // one.
            entdeckerteamsUndAnzahlEntdeckungen = entdeckerBasicDAO.getEntdeckerUndAnzahl(teams);
        } catch (Exception e) {
            logger.error("Fehler beim Laden der Exoplaneten-Teams und Planetenanzahl", e);
        }
        return entdeckerteamsUndAnzahlEntdeckungen;
    }
}
