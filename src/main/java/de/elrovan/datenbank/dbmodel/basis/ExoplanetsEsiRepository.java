/*
 * Finds exoplanets whose Earth Similarity Index reaches a threshold and returns each one's
 * best-known name with its index, highest first. One query joins each confirmed planet to its host
 * star. The calculator turns the six fetched values into an optional index, and the name
 * repository supplies the name. A SQLException is logged, and the method then returns whatever the
 * list holds at that moment.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.formeln.EarthSimilarityIndexExoplanetCalculator;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public class ExoplanetsEsiRepository
{

    private final ILogging logger;
    private final IDatenbankverbinder datenbankverbinder;

    private final EarthSimilarityIndexExoplanetCalculator esicalculator;

    private final IObjektnamenRepository objectnameRepo;
    private final IIdCacheDAO idCache;

    @Inject
    public ExoplanetsEsiRepository(final IDatenbankverbinder datenbankverbinder, final IObjektnamenRepository objectnameRepository,
            final IIdCacheDAO pIdCache)
    {
        this.datenbankverbinder = datenbankverbinder;
        this.esicalculator = new EarthSimilarityIndexExoplanetCalculator();
        this.objectnameRepo = objectnameRepository;
        logger = LoggingFactory.getLoggerForClass(getClass());
        this.idCache = pIdCache;
    }

    public List<Pair<String, Double>> findPlNameAndEsiValueOrderedByEsiDesc()
    {
        List<Pair<String, Double>> res = new ArrayList<>();

        // Both paths are aliases over the same table, so the query joins that table with itself. A
        // planet row links to its star through zugehoerigkeit.
        QDaten planets = new QDaten("exoplanets");
        QDaten stars = new QDaten("stars");

        try
        {
            // A planet is kept only if it is confirmed, has a planet object type and a diameter
            // between 0.07136 and 0.1115, and has a positive distance or orbital period. Its host
            // must be a star type with absolute magnitude above -100.0, positive temperature and
            // diameter, and must not be the Sun.
            List<Tuple> tuples =
                    datenbankverbinder
                    .getQueryFactory()
                    .select(planets.id, planets.durchmesser, planets.entfernung, planets.umlaufszeit, stars.ah, stars.temperatur, stars.durchmesser)
                    .from(planets)
                    .join(stars).on(planets.zugehoerigkeit.eq(stars.id))
                    .where(
                            planets.objektid.in(idCache.getObjekttypenidsPlaneten()).and(
                            planets.entdeckungbestaetigt.isTrue()).and(
                            planets.durchmesser.between(0.07136, 0.1115) ).and(
                            planets.entfernung.gt(0d).or(planets.umlaufszeit.gt(0d)) ).and(
                            stars.objektid.in(idCache.getObjekttypenidsSterne()) ).and(
                            stars.ah.gt(-100.0) ).and(
                            stars.temperatur.gt(0d)).and(
                            stars.durchmesser.gt(0d)).and(
                            // die Sonne selbst ausschliessen
                            stars.id.ne(idCache.getDatenIdSonne())) )
                            .fetch();
            // After this loop the list is sorted by negating Double.compare. For 0.70 and 0.90 the
            // compare gives -1, negated to 1, so 0.90 comes first.
            for (Tuple t : tuples)
            {
                Optional<Double> opt = esicalculator.
                        calcESI(t.get(planets.durchmesser), t.get(planets.entfernung), t.get(planets.umlaufszeit),
                                t.get(stars.ah), t.get(stars.temperatur), t.get(stars.durchmesser));
                // An empty Optional or an index below 0.652 drops the planet.
                if (opt.isPresent() && opt.get() >= 0.652d)
                {
                    // The display name is entry 0 of the names sorted by BEKANNTHEIT.
                    res.add(Pair.of(objectnameRepo.getNamenByDatenId(t.get(planets.id),
                            ObjektnamenSortierung.BEKANNTHEIT).get(0), opt.get()));
                }
            }
            // Sort descending
            Collections.sort(res, (unsorted0, unsorted1) ->
            -1 * Double.compare(unsorted0.getValue(), unsorted1.getValue()));
        }
        catch (SQLException e)
        {
            // Only SQLException is caught, so res may come back empty, partly filled or unsorted.
            logger.error(e);
        }
        return res;
    }
}
