/*
 * Runs QueryDSL queries that assemble exoplanet systems from the data and name tables, keeping
 * only confirmed planets with a distance above zero. getExoplanetensysteme counts, for each star
 * name, the planets whose name begins with that star's name. getExoplanetsByName counts planet
 * rows for each host name that matches a search text. findPlanetsByStarName groups every name of
 * each planet of one star. Star and planet object types come from the ID cache in the first method
 * and from the database service in the second.
 */
package de.elrovan.simulationen.exoplanetensystem.real;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Repository für den Zugriff auf Exoplanentensysteme in der Datenbank.
 *
 */
public final class ExoplanetensystemeRepository implements IExoplanetensystemeRepository {

    /**
     * Logger für diese Klasse.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    /**
     * Datenbankservice, der mit unterstützt.
     */
    private final IDatenbankService service;
    /**
     * Provides the query factory used by every method.
     */
    private final IDatenbankverbinder dbverbinder;
    /**
     * Supplies the object-type ids for planets and stars in getExoplanetensysteme.
     */
    private final IIdCacheDAO idCache;

    /**
     * Konstruktor.
     *
     * @param service       Datenbankservice für die Datenbank
     * @param dbverbinder   Datenbankverbinder für den Zugriff auf die Datenbank
     * @param idCache       Cache für die Objekttypen-IDs von Planeten und Sternen
     */
    @Inject
    public ExoplanetensystemeRepository(final IDatenbankService service, final IDatenbankverbinder dbverbinder,
            IIdCacheDAO idCache) {
        this.service = service;
        this.dbverbinder = dbverbinder;
        this.idCache = idCache;
    }

    @Override
    public Map<String, Integer> getExoplanetensysteme() throws SQLException {
        // READ exoplaneten and their core info
        QDaten qDaten = QDaten.daten;
        QNamen qNamen = QNamen.namen1;

        SQLQuery<Tuple> planetenQuery = dbverbinder.getQueryFactory()
                .select(qDaten.id, qDaten.zugehoerigkeit, qDaten.entfernung, qNamen.namen).from(qDaten).leftJoin(qNamen)
                .on(qDaten.id.eq(qNamen.datenid))
                .where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(qDaten.entfernung.gt(0.0)).and(qDaten.entdeckungbestaetigt.isTrue()));

        // Because of the left join on names, a planet with several names appears once per name,
        // and a planet with no name appears once with a null name.
        List<Tuple> rsExoplanets = planetenQuery.fetch();

        // READ star names
        QDaten qDatenSterne = new QDaten("self");
        // The alias "self" stands for the planet side, joined to its host through zugehoerigkeit.
        // Each star id is therefore listed once per confirmed planet and per star name.
        SQLQuery<Tuple> sterneQuery = dbverbinder.getQueryFactory().select(qDaten.id, qNamen.namen).from(qDaten)
                .rightJoin(qDatenSterne)
                .on(qDaten.id.eq(qDatenSterne.zugehoerigkeit)).leftJoin(qNamen)
                .on(qDaten.id.eq(qNamen.datenid))
                .where(qDaten.objektid.in(idCache.getObjekttypenidsSterne()).and(qDatenSterne.entfernung.gt(0.0)).and(qDatenSterne.entdeckungbestaetigt.isTrue()));
        List<Tuple> rsStars = sterneQuery.fetch();

        // Maps each star id to all of its names, possibly repeated or null, for the name check
        // below.
        Map<Integer, List<String>> exoplanetenByStarId = new HashMap<>();
        Iterator<Tuple> iter = rsStars.iterator();
        while (iter.hasNext()) {
            Tuple sterne = iter.next();
            Integer id = sterne.get(qDaten.id);
            String name = sterne.get(qNamen.namen);
            List<String> planeten = exoplanetenByStarId.get(id);
            if (planeten == null) {
                planeten = new ArrayList<>();
                exoplanetenByStarId.put(id, planeten);
            }
            planeten.add(name);
        }

        // A TreeMap returns the systems sorted by star name.
        Map<String, Integer> exoplanetensysteme = new TreeMap<>();

        // Holds the ids of planets already counted, so the other name rows of the same planet do
        // not count it again.
        List<Integer> duplicates = new ArrayList<>();
        iter = rsExoplanets.iterator();
        while (iter.hasNext()) {
            Tuple planeten = iter.next();
            Integer id = planeten.get(qDaten.id);
            Double entfernung = planeten.get(qDaten.entfernung);
            // Distance is checked again here because the tuple value may be null.
            if (duplicates.contains(id) || (entfernung == null) || (entfernung <= 0)) {
                continue;
            }
            String name = planeten.get(qNamen.namen);
            // Names shorter than two characters are skipped, so the substring below never gets a
            // negative end index.
            if ((name == null) || (name.length() < 2)) {
                continue;
            }
            Integer zugehoerigkeit = planeten.get(qDaten.zugehoerigkeit);

            // planet name is the star name followed by two more characters,
            // remove last two characters
            String starname = name.substring(0, name.length() - 2).trim();
            List<String> exoplaneten = exoplanetenByStarId.get(zugehoerigkeit);
            // A planet counts only when the derived name is among its host star's names; if it is
            // not, the planet's other names are still tried.
            if ((exoplaneten != null) && exoplaneten.contains(starname)) {
                duplicates.add(id);
                // only count the system if the star carries this name
                Integer count = exoplanetensysteme.get(starname);
                if (count == null) {
                    exoplanetensysteme.put(starname, 1);
                } else {
                    exoplanetensysteme.put(starname, count + 1);
                }
            }
        }
        return exoplanetensysteme;
    }

    @Override
    public Map<String, Integer> getExoplanetsByName(String filter) throws SQLException {
        QNamen qNamen = QNamen.namen1;
        QDaten qDaten = QDaten.daten;
        List<Integer> exoplanetObjectIds = service.getObjekttypenidsPlaneten();
        // Names are joined on the planet's host id, so the search matches system or star names
        // rather than planet names. A % or _ in the filter acts as a LIKE wildcard.
        SQLQuery<Tuple> planetenQuery = dbverbinder.getQueryFactory().select(qDaten.id, qDaten.zugehoerigkeit, qNamen.namen).from(qDaten).leftJoin(qNamen)
                .on(qDaten.zugehoerigkeit.eq(qNamen.datenid))
                .where(qDaten.objektid.in(exoplanetObjectIds).and(qDaten.entfernung.gt(0.0)).and(qDaten.entdeckungbestaetigt.isTrue()).and(qNamen.namen.likeIgnoreCase("%" +filter +"%")));
        List<Tuple> rsExoplanets = planetenQuery.fetch();

        // Counts one per matching planet row for each host name. A HashMap gives no row order,
        // unlike the sorted full list.
        Map<String, Integer> planetsWithSystem = new HashMap<>();

        for (Tuple tuple : rsExoplanets) {
            String planetenName = tuple.get(qNamen.namen);
            Integer countObjects = planetsWithSystem.get(planetenName);
            if (countObjects == null) {
                planetsWithSystem.put(planetenName, 1);
            } else {
                planetsWithSystem.put(planetenName, countObjects + 1);
            }
        }
        return planetsWithSystem;
    }

    @Override
    public Map<Daten, List<String>> findPlanetsByStarName(final String sternname) {
        try {
            QDaten qDaten = QDaten.daten;
            QNamen qNamen = QNamen.namen1;
            // The subquery turns the star name into a data id; planets are matched on that id
            // through zugehoerigkeit, and rows are ordered by name.
            SQLQuery<Tuple> search = dbverbinder.getQueryFactory()
                    .select(qDaten, qNamen.namen)
                            .from(qDaten)
                            .innerJoin(qNamen).on(qNamen.datenid.eq(qDaten.id))
                            .where(qDaten.zugehoerigkeit.eq(SQLExpressions.select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(sternname)))
                                    .and(qDaten.entfernung.gt(0.0)).and(qDaten.entdeckungbestaetigt.isTrue())).orderBy(qNamen.namen.asc());

            List<Tuple> tuple = search.fetch();
            // A LinkedHashMap keeps the planets in the order of their alphabetically first names.
            Map<Daten, List<String>> planeten = new LinkedHashMap<>();
            Iterator<Tuple> iterator = tuple.iterator();
            Daten daten;
            while (iterator.hasNext()) {
                Tuple next = iterator.next();
                daten = next.get(qDaten);
                // An existing key with the same id is reused, so all names of one planet collect
                // under a single key even when rows yield separate Daten objects. The scan is
                // linear for each row.
                for (Daten key : planeten.keySet()) {
                    if (key.getId().intValue() == daten.getId().intValue()) {
                        daten = key;
                        break;
                    }
                }

                List<String> namen = planeten.get(daten);
                if (namen == null) {
                    namen = new ArrayList<>();
                    planeten.put(daten, namen);
                }
                namen.add(next.get(qNamen.namen));
            }
            return planeten;
        } catch (RuntimeException e) {
            // Any runtime failure is logged and turned into an empty map, which
            // getPlanetenFuerStern reports as IllegalArgumentException.
            logger.error("findPlanetsByStarName(" + sternname + ")", e);
            return Collections.emptyMap();
        }
    }

}
