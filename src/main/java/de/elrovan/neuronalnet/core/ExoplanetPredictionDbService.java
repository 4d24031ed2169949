/*
 * Selects star ids from the daten table with QueryDSL, then loads the full objects for those ids
 * through the repository. Stars and planets share that table and are told apart by objektid type
 * sets from the id cache; a star is linked to a planet when the planet's zugehoerigkeit equals the
 * star's id. One method picks stars that no confirmed planet belongs to, the other picks stars
 * owning a confirmed planet whose discovery date ends with a given year. Both sort by entfernung
 * ascending and return an empty list when nothing matches, or null on SQLException.
 */
package de.elrovan.neuronalnet.core;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.neuronalnet.api.IExoplanetPredictionDbService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class ExoplanetPredictionDbService implements IExoplanetPredictionDbService {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(ExoplanetPredictionDbService.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final QDaten qDaten = QDaten.daten;

    private final IIdCacheDAO idCacheDao;

    private final IElrovanObjektRepository elrovanObjektRepository;

    @Inject
    public ExoplanetPredictionDbService(final IDatenbankverbinder datenbankverbinder, final IIdCacheDAO idCacheDao, final IElrovanObjektRepository elrovanObjektRepository) {
        this.datenbankverbinder = datenbankverbinder;
        this.idCacheDao = idCacheDao;
        this.elrovanObjektRepository = elrovanObjektRepository;
    }

    @Override
    public List<IElrovanObjekt> listStarsWithoutPlanets(final int mod) {
        try {
            final long startQuery = System.currentTimeMillis();
            // Keeps only rows whose metallizitaet, sh and decl exceed -100.0 and whose masse,
            // entfernung, ra and temperatur exceed 0.0; a NULL column makes its SQL comparison
            // fail, so that row is excluded too.
            final List<Integer> sternIds = datenbankverbinder.getQueryFactory().select(qDaten.id)
                    .from(qDaten)
                    .where(
                            qDaten.metallizitaet.gt(-100.0)
                                    .and(qDaten.id.notIn(
                                            SQLExpressions.selectDistinct(qDaten.zugehoerigkeit)
                                                    .from(qDaten)
                                                    .where(qDaten.objektid.in(idCacheDao.getObjekttypenidsPlaneten()).
                                                            and(qDaten.entdeckungbestaetigt.isTrue())))
                                    )
                                    .and(qDaten.objektid.in(idCacheDao.getObjekttypenidsSterne()))
                                    .and(qDaten.masse.gt(0.0))
                                    .and(qDaten.sh.gt(-100.0))
                                    .and(qDaten.entfernung.gt(0.0))
                                    .and(qDaten.ra.gt(0.0))
                                    .and(qDaten.decl.gt(-100.0))
                                    .and(qDaten.temperatur.gt(0.0))
                    )
                    .orderBy(qDaten.entfernung.asc())
                    .limit(mod)
                    .fetch();
            // Query time and reload time are logged separately at debug level.
            LOGGER.debug("query " + (System.currentTimeMillis() - startQuery) + " ms");
            final long startNachladen = System.currentTimeMillis();
            final List<IElrovanObjekt> result = new ArrayList<>();
            // The repository is skipped when no ids came back, so the result is then an empty list
            // rather than null.
            if (Check.isFilled(sternIds)) {
                result.addAll(elrovanObjektRepository.read(sternIds));
            }
            LOGGER.debug("nachladen " + (System.currentTimeMillis() - startNachladen) + " ms");
            return result;
        } catch (SQLException e) {
            LOGGER.error("listStarsWithoutPlanets()", e);
            // Returning null on failure means callers must tell null (query failed) apart from an
            // empty list (no match).
            return null;
        }
    }

    @Override
    public List<IElrovanObjekt> listStarsWithPlanets(final int year) {
        try {
            // Unlike listStarsWithoutPlanets, this query sets no limit and does not filter on sh
            // or temperatur.
            final List<Integer> sternIds = datenbankverbinder.getQueryFactory().select(qDaten.id)
                    .from(qDaten)
                    .where(
                            qDaten.id
                                    .in(SQLExpressions.selectDistinct(qDaten.zugehoerigkeit).from(qDaten)
                                            .where(qDaten.objektid.in(idCacheDao.getObjekttypenidsPlaneten()).
                                                    and(qDaten.entdeckungsdatum.endsWith(year + "")).
                                                    and(qDaten.entdeckungbestaetigt.isTrue()))
                                    )
                                    .and(qDaten.metallizitaet.gt(-100.0))
                                    .and(qDaten.objektid.in(idCacheDao.getObjekttypenidsSterne()))
                                    .and(qDaten.masse.gt(0.0))
                                    .and(qDaten.entfernung.gt(0.0))
                                    .and(qDaten.ra.gt(0.0))
                                    .and(qDaten.decl.gt(-100.0))
                    )
                    .orderBy(qDaten.entfernung.asc())
                    .fetch();
            final List<IElrovanObjekt> result = new ArrayList<>();
            if (Check.isFilled(sternIds)) {
                result.addAll(elrovanObjektRepository.read(sternIds));
            }
            return result;
        } catch (SQLException e) {
            LOGGER.error("listStarsWithPlanets(" + year + ")", e);
            // As in the other query, failure is logged with the year and returned as null.
            return null;
        }
    }
}
