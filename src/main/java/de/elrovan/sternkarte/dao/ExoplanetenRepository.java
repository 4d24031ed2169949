/*
 * Queries the stars that host confirmed planets. Each query finds hosts through the zugehoerigkeit
 * of rows whose objektid is one of the planet type ids from the id cache and whose discovery is
 * confirmed. Results are limited to sh above -100, ra above 0 and decl not equal to 0. All three
 * methods catch any Exception, log it and return what was collected so far, so callers get a
 * shorter or empty result instead of an exception.
 */
package de.elrovan.sternkarte.dao;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.IExoplanetenRepository;
import de.elrovan.sternkarte.dao.spi.StarmapObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExoplanetenRepository implements IExoplanetenRepository {
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    private final IDatenbankverbinder dbConnector;
    /**
     * Supplies the planet and star type id lists that the queries filter on.
     */
    private final IIdCacheDAO idCacheDao;

    @Inject
    public ExoplanetenRepository(final IDatenbankverbinder dbConnector, final IIdCacheDAO idCacheDao) {
        this.dbConnector = dbConnector;
        this.idCacheDao = idCacheDao;
    }

    @Override
    public List<DecimalCoordinate> findStarCoordinatesWithExoplanets(final double scheinbareHelligkeit) {
        final List<DecimalCoordinate> coordinates = new ArrayList<>();

        try {
            final QDaten daten = QDaten.daten;

            // The outer row's id must appear among the zugehoerigkeit values of confirmed planets,
            // so only host objects pass, not the planets themselves.
            BooleanExpression inSelectClause =
                    daten.id.in(SQLExpressions.selectDistinct(daten.zugehoerigkeit).from(daten)
                            .where(
                                    daten.objektid.in(idCacheDao.getObjekttypenidsPlaneten())
                                            .and(daten.entdeckungbestaetigt.isTrue())));

            BooleanExpression where = inSelectClause.and(daten.sh.gt(Double.valueOf(-100.0d)))
                    .and(daten.ra.gt(Double.valueOf(0.0d)))
                    .and(daten.decl.ne(Double.valueOf(0.0d)));

            // A limit of 100 or more disables the brightness filter. For example, 6.5 keeps hosts
            // with sh <= 6.5, while 100 keeps every host that passes the other filters.
            if (scheinbareHelligkeit < 100d) {
                where = where.and(daten.sh.loe(Double.valueOf(scheinbareHelligkeit)));
            }

            List<Tuple> results = dbConnector.getQueryFactory()
                    .select(daten.id, daten.ra, daten.decl)
                    .from(daten)
                    .where(where)
                    .fetch();

            for (Tuple t : results) {
                final double ra = t.get(daten.ra).doubleValue();
                final double decl = t.get(daten.decl).doubleValue();
                coordinates.add(new DecimalCoordinate(ra, decl));
            }

        } catch (final Exception e) {
            logging.error("findStarCoordinatesWithExoplanets(" + scheinbareHelligkeit + ")", e);
        }

        return coordinates;
    }

    @Override
    public List<StarmapObject> findStarsWithExoplanets(final double scheinbareHelligkeit) {
        final List<StarmapObject> stars = new ArrayList<>();
        try {
            final QDaten daten = QDaten.daten;
            final QNamen namen = QNamen.namen1;
            BooleanExpression inSelectClause =
                    daten.id.in(SQLExpressions.selectDistinct(daten.zugehoerigkeit).from(daten)
                            .where(
                                    daten.objektid.in(idCacheDao.getObjekttypenidsPlaneten())
                                            .and(daten.entdeckungbestaetigt.isTrue())));
            // The left join yields one row per name. A host with three names therefore produces
            // three StarmapObjects at the same position, each with a single name, and a host
            // without names gets a list holding null.
            List<Tuple> results = dbConnector.getQueryFactory()
                    .select(daten.id, daten.ra, daten.decl, daten.sh, namen.namen)
                    .from(daten)
                    .leftJoin(namen).on(daten.id.eq(namen.datenid))
                    .where(inSelectClause.and(daten.sh.loe(Double.valueOf(scheinbareHelligkeit)))
                            .and(daten.sh.gt(Double.valueOf(-100.0d)))
                            .and(daten.ra.gt(Double.valueOf(0.0d)))
                            .and(daten.decl.ne(Double.valueOf(0.0d))))
                    .fetch();
            for (Tuple t : results) {
                final StarmapObject star = new StarmapObject();
                star.setCoordinate(new DecimalCoordinate(t.get(daten.ra).doubleValue(),
                        t.get(daten.decl).doubleValue()));
                star.setVisualMag(t.get(daten.sh).doubleValue());
                final List<String> s = new ArrayList<>();
                s.add(t.get(namen.namen));
                star.setObjectNames(s);
                stars.add(star);
            }
        } catch (final Exception e) {
            logging.error("findStarsWithExoplanets(" + scheinbareHelligkeit + ")", e);
        }
        return stars;
    }

    @Override
    public LinkedHashMap<String, List<StarmapObject>> findStarsWithExoplanetsGroupByDiscovererTeamOrTelescope(
            final double scheinbareHelligkeit) {
        // Insertion order keeps the groups in the order in which their first star appears in the
        // second query.
        final LinkedHashMap<String, List<StarmapObject>> discoverers = new LinkedHashMap<>();
        try {
            final QDaten daten = QDaten.daten;
            final QNamen namen = QNamen.namen1;
            final QEntdecker entdecker = QEntdecker.entdecker;
            final QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

            // First pass: distinct pairs of host id and discoverer surname, limited to discoverers
            // of type PROJECT or SPACE_TELESCOPE, so hosts found only by other discoverer types
            // are left out.
            List<Tuple> results = dbConnector.getQueryFactory()
                    .selectDistinct(daten.zugehoerigkeit, entdecker.nachname)
                    .from(daten)
                    .join(ztentdecker).on(daten.id.eq(ztentdecker.datenid))
                    .join(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid).and(entdecker.typ.in(Arrays.asList(
                            EntdeckerTyp.PROJECT.getType(),
                            EntdeckerTyp.SPACE_TELESCOPE.getType()))))
                    .where(
                            daten.objektid.in(idCacheDao.getObjekttypenidsPlaneten())
                                    .and(daten.entdeckungbestaetigt.isTrue()))
                    .fetch();

            // Maps each host id to its discoverer surnames; because the select is distinct, each
            // surname appears at most once per host.
            Map<Integer, List<String>> ids = new HashMap<>();
            for (Tuple t : results) {
                Integer zugehoerigkeit = t.get(daten.zugehoerigkeit);
                String discoverer = t.get(entdecker.nachname);
                List<String> l = ids.get(zugehoerigkeit);
                if (l == null) {
                    l = new ArrayList<>();
                    ids.put(zugehoerigkeit, l);
                }
                l.add(discoverer);
            }

            // The second pass keeps only hosts whose own objektid is a star type id, and again
            // applies the brightness limit only below 100.
            BooleanExpression where = daten.id.in(ids.keySet()).and(daten.objektid.in(idCacheDao.getObjekttypenidsSterne())
                    .and(daten.sh.gt(Double.valueOf(-100.0d)))
                    .and(daten.ra.gt(Double.valueOf(0.0d)))
                    .and(daten.decl.ne(Double.valueOf(0.0d))));
            if (scheinbareHelligkeit < 100d) {
                where = where.and(daten.sh.loe(Double.valueOf(scheinbareHelligkeit)));
            }

            results = dbConnector.getQueryFactory()
                    .select(daten.id, daten.ra, daten.decl, daten.sh, namen.namen)
                    .from(daten)
                    .leftJoin(namen).on(daten.id.eq(namen.datenid))
                    .where(where)
                    .fetch();

            // Each host is added once per discoverer, then its id is removed from ids, so later
            // name rows of the same host are skipped. Example: host 7 with discoverers K and T and
            // names n1 and n2 gives one star named n1 in group K and one in group T, while the n2
            // row finds no entry.
            for (Tuple t : results) {
                final Integer id = t.get(daten.id);
                List<String> discovererList = ids.get(id);
                if (discovererList != null) {
                    for (String discoverer : discovererList) {
                        List<StarmapObject> l = discoverers.get(discoverer);
                        if (l == null) {
                            l = new ArrayList<>();
                            discoverers.put(discoverer, l);
                        }
                        final StarmapObject star = new StarmapObject();
                        star.setCoordinate(new DecimalCoordinate(t.get(daten.ra).doubleValue(),
                                t.get(daten.decl).doubleValue()));
                        star.setVisualMag(t.get(daten.sh).doubleValue());
                        final List<String> s = new ArrayList<>();
                        s.add(t.get(namen.namen));
                        star.setObjectNames(s);
                        l.add(star);

                        // Removing the key inside the loop does not disturb it, because the loop
                        // iterates the list that was already fetched, not the map.
                        ids.remove(id);
                    }
                }
            }

        } catch (final Exception e) {
            logging.error("findStarsWithExoplanetsGroupByDiscovererTeamOrTelescope(" + scheinbareHelligkeit + ")", e);
        }
        return discoverers;
    }
}
