/*
 * Reads star data from the daten table and its lookup tables (object types, categories, spectral
 * types, luminosity classes, object ages) and returns it as counts, two-column double arrays,
 * strings or maps. Most queries are built with QueryDSL on the query factory of the injected
 * connector and filter objektid against type id lists from the id cache; getAlterUndSpalte and
 * getAnzahlPlanetenProMetallizitaet instead send hand-written SQL strings through the database
 * service. Many pair queries first call findeSternIdsMitPlaneten and then keep either the stars in
 * that id list or those outside it, depending on sterneMitPlaneten. Most methods log their errors
 * and fall back to an empty array or collection, zero or false, so an empty result can also mean a
 * failed query; getNumberOfStarsPerBrightness, getUnbekannteSpektraltypenNachTemperatur and
 * getTemperaturAndRadiusForEbs have no try block and let exceptions reach the caller.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.helfer.Listen;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QLumin;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * DAO for star objects.
 *
 */
public final class SterneDAO extends Tabellenstruktur implements ISterneDAO {

    /**
     * Logger bound to the runtime class; it receives the error entries from the catch blocks and
     * the debug lines that report query durations in milliseconds.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    /**
     * Supplies the cached object type id lists for stars, planets and brown dwarfs and the daten
     * id of the sun; nearly every query filters objektid against one of these lists.
     */
    private final IIdCacheDAO idCache;
    /**
     * Runs the hand-written SQL strings and is reached only through getDatenbankService.
     */
    private final IDatenbankService datenbankService;
    /**
     * Provides the QueryDSL query factory; each query asks it for the factory again instead of
     * keeping one in a field.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Guice supplies all three collaborators; they are only stored, and no query runs during
     * construction.
     */
    @Inject
    public SterneDAO(final IIdCacheDAO idCache, final IDatenbankService datenbankService,
            final IDatenbankverbinder datenbankverbinder) {
        this.idCache = idCache;
        this.datenbankService = datenbankService;
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Decides whether sternId hosts at least one confirmed brown dwarf. It counts daten rows whose
     * zugehoerigkeit equals sternId, whose objektid is in the cached brown dwarf type list and
     * whose entdeckungbestaetigt flag is true, and answers true for any count above zero. A
     * runtime exception is logged and reported as false, so false also covers a failed query.
     */
    @Override
    public boolean hasSternBrauneZwerge(final int sternId) {

        try {
            final QDaten qDaten = QDaten.daten;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten.count())
                .from(qDaten)
                .where(
                        qDaten.zugehoerigkeit.eq(sternId).and(qDaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()))
                        .and(qDaten.entdeckungbestaetigt.isTrue())).fetchCount();
            return count > 0L;

        } catch (final RuntimeException sqle) {
            logger.error("hasSternBrauneZwerge(" + sternId + ")", sqle);
        }
        return false;

    }

    /**
     * Returns an array with the array age and mass of the stars
     *
     * @param sterneMitPlaneten
     *            condition if stars with or without planets should be searched
     * @return the array with age and mass values
     */
    @Override
    public double[][] getAlterUndMasse(final double grenze, final boolean sterneMitPlaneten) {

        // Mass is kept only strictly between 0.0 and grenze; with grenze 3.0 a mass of 2.9 passes,
        // while 0.0 and 3.0 are dropped.
        return getAlterUndSpalte("masse", grenze, 0.0, sterneMitPlaneten);
    }

    @Override
    public double[][] getAlterUndMetal(final boolean sterneMitPlaneten) {

        // Fixed bounds: only metallicity strictly above -100.0 and strictly below 10.0 is kept.
        return getAlterUndSpalte("metallizitaet", 10.0, -100.0, sterneMitPlaneten);
    }

    @Override
    public double[][] getAlterUndAbsH(final boolean sterneMitPlaneten) {

        // Fixed bounds: only ah strictly above -100.0 and strictly below 30.0 is kept.
        return getAlterUndSpalte("ah", 30.0, -100.0, sterneMitPlaneten);
    }

    @Override
    public double[][] getAlterUndEntfernung(final double grenze, final boolean sterneMitPlaneten) {

        // Distance is kept only strictly between 0.0 and grenze.
        return getAlterUndSpalte("entfernung", grenze, 0.0, sterneMitPlaneten);
    }

    @Override
    public double[][] getAlterUndTemperatur(final double grenze, final boolean sterneMitPlaneten) {

        // Temperature is kept only strictly between 100.0 and grenze, so a grenze of 100.0 or less
        // gives no rows at all.
        return getAlterUndSpalte("temperatur", grenze, 100.0, sterneMitPlaneten);
    }

    /**
     * Reads the objektid of the daten row sternId and answers whether that type id is in the
     * cached star type list. A runtime exception is logged and answered with false.
     */
    @Override
    public boolean isStern(final int sternId) {

        try {
            final QDaten qDaten = QDaten.daten;
            final Integer objektid = datenbankverbinder.getQueryFactory().select(qDaten.objektid).from(qDaten).where(qDaten.id.eq(sternId)).fetchOne();
            return idCache.getObjekttypenidsSterne().contains(objektid);

        } catch (final RuntimeException sqle) {
            logger.error("Fehler in isStern(" + sternId + ")", sqle);
        }
        return false;

    }

    /**
     * Returns all stars with age and the specified column.
     * @param spalte the column in the daten table to use
     * @param sterneMitPlaneten condition to specify if the stars must have planets or not
     * @return a double array of two dimension with age and the specified value
     */
    @Override
    public double[][] getAlterUndSpalte(final String spalte, final double obergrenze,
            final double untergrenze, final boolean sterneMitPlaneten) {

        // Runs one plain SQL query per star object type, joining each daten row with its
        // objektalter row, and keeps only rows whose spalte value lies strictly between
        // untergrenze and obergrenze. The returned ids and doubles are then filtered by planet
        // status, and all kept values are gathered in one flat list before conversion.
        try {
            // Flat result list: each kept star adds two consecutive doubles, so its size is always
            // even.
            final List<Double> ergebnis = new ArrayList<>();
            final String[] leer = {};
            // Names the two double columns read per row; getBestimmteSterneAusListe later takes
            // two consecutive doubles for each id.
            final String[] spaltenNamen = {spalte, "alter"};
            final String[] idSpalten = {"id"};
            // Results of all star types are appended in the order of the cached id list, so rows
            // of the first type come first in the returned array.
            for (final Integer objekttypid : idCache.getObjekttypenidsSterne()) {
                // The column name and both bounds are inserted verbatim into the SQL, so spalte
                // must be a column of daten. Example: spalte "masse", untergrenze 0.0, obergrenze
                // 2.5 and type id 7 give "... WHERE objektid=7 AND masse>0.0 AND masse<2.5 AND
                // A.datenid=D.id;".
                final Listen listeMitStringsUndListeMitDoublesUndListeMitInts = getDatenbankService()
                    .getListeMitStringsUndListeMitDoublesUndListeMitInts(
                        "SELECT D.id, D." + spalte + ", A.alter FROM daten AS D, objektalter AS A WHERE objektid=" + objekttypid
                                + " AND " + spalte + ">" + untergrenze + " AND " + spalte + "<" + obergrenze + " AND A.datenid=D.id;",
                        leer, spaltenNamen, idSpalten);
                // Keeps only pairs whose star matches the requested planet status; this calls
                // hasSternPlaneten once for every returned row, so the number of extra queries
                // grows with the result size.
                ergebnis.addAll(getBestimmteSterneAusListe(listeMitStringsUndListeMitDoublesUndListeMitInts.getListInteger(),
                        sterneMitPlaneten, listeMitStringsUndListeMitDoublesUndListeMitInts.getListDouble()));

            }

            // Konverter turns the flat list into the returned two-dimensional array.
            return Konverter.convertListToArray(ergebnis);

        } catch (final SQLException sqle) {
            // Only SQLException is caught here; rows already gathered for earlier types are
            // discarded and the empty array below is returned.
            logger.error("getAlterUndSpalte(" + spalte + "," + sterneMitPlaneten + ")", sqle);
        }

        return new double[0][0];

    }

    /**
     * Counts double, eclipsing binary and multiple star systems between distance 1 and 34 whose
     * spectral class is sptyp, or whose temperature lies in the range given for sptyp. It first
     * collects the type ids of the three system kinds, then the id of the spectral type, and
     * finally runs the count.
     */
    @Override
    public int getNumberOfSptypesForDoubleAndMultipleStarsIn34ly(final String sptyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
            final QKategorie qKategorie = QKategorie.kategorie;
            final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
            // get list of double stars and multistars
            final List<Integer> listOfDoubleAndMultistar = datenbankverbinder.getQueryFactory().select(qObjekttypen.id).from(qObjekttypen)
                .where(qObjekttypen.typ.eq(StarObjectType.DOUBLE_STAR_REAL.getTypeName())
                .or(qObjekttypen.typ.eq(StarObjectType.ECLIPSING_BINARY.getTypeName()))
                .or(qObjekttypen.typ.eq(StarObjectType.MULTI_STAR_SYSTEM.getTypeName()))).fetch();

            // Looks up the id of the spectral type named sptyp within the STERNE category only;
            // fetchOne yields that single id, or null when no type matches.
            Integer spektralklasseId = datenbankverbinder.getQueryFactory().select(qSpektraltyp.id).from(qSpektraltyp)
                .where(qSpektraltyp.typ.eq(sptyp).and(qSpektraltyp.kid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                    .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))).fetchOne();

            // Base condition on the spectral class; it may be widened by the temperature test
            // below.
            BooleanExpression innerQueryWhere = qDaten.spektralklasse.eq(spektralklasseId);

            // When SptypTemperaturUtil knows sptyp, the spectral class test is ORed with a
            // temperature range, so a row also counts when its class differs but its temperature
            // lies between the pair's left and right values, both included by between.
            if (SptypTemperaturUtil.supportsSptype(sptyp)) {
                final Pair<Double, Double> temperatureForSptyp = SptypTemperaturUtil.getTemperatureForSptyp(sptyp);
                innerQueryWhere = innerQueryWhere.or(
                    qDaten.temperatur.between(temperatureForSptyp.getLeft(), temperatureForSptyp.getRight()));
            }

            // Final filter: objektid in the system type list AND distance from 1 to 34 with both
            // ends included AND the spectral or temperature condition built above.
            final long count = datenbankverbinder.getQueryFactory().select(qDaten
                    .count()).from(qDaten)
                    .where(qDaten.objektid.in(listOfDoubleAndMultistar)
                            .and(qDaten.entfernung.between(1d, 34d).and(innerQueryWhere))).fetchCount();

            // The long count is narrowed by a cast, which keeps its value only up to
            // Integer.MAX_VALUE.
            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getNumberOfSptypesForDoubleAndMultipleStarsIn34ly(" + sptyp + ")", sqle);
        }
        return 0;

    }

    /**
     * Counts star rows with distance from 1 to 34, both ends included, whose spectral class is the
     * id of sptyp within the STERNE category; the id is resolved by nested subqueries inside the
     * same statement. Unlike getNumberOfSptypesForDoubleAndMultipleStarsIn34ly there is no
     * temperature fallback, and a runtime exception is logged and returns 0.
     */
    @Override
    public int getAnzahlSpektraltypenIn34Ly(final String sptyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
            final QKategorie qKategorie = QKategorie.kategorie;
            final long count =  datenbankverbinder.getQueryFactory().select(qDaten
                    .count()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne()).and(qDaten.entfernung.between(1d, 34d))
                    .and(qDaten.spektralklasse.eq(SQLExpressions.select(qSpektraltyp.id).from(qSpektraltyp)
                        .where(qSpektraltyp.typ.eq(sptyp).and(qSpektraltyp.kid
                            .eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                                    .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))))))
                    .fetchCount();
            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getAnzahlSpektraltypenIn34Ly(" + sptyp + ")", sqle);
        }
        return 0;

    }

    /**
     * Returns mass and absolute brightness of stars with mass up to grenze, restricted to planet
     * hosts or to the other stars depending on sterneMitPlaneten.
     */
    @Override
    public double[][] getHelligkeitUndMasse(final double grenze, final boolean sterneMitPlaneten) {

        try {
            // The host list is fetched before the timer starts, so the logged duration covers only
            // the main query.
            final List<Integer> stars = findeSternIdsMitPlaneten();
            final QDaten qDaten = QDaten.daten;
            List<Tuple> list;
            final long milliStart = System.currentTimeMillis();
            // Host branch: id in the host list, mass at most grenze (loe includes grenze, unlike
            // the strict bound in getMetalUndMasse), mass not 0.0 and ah above -100.0.
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .ah, qDaten.masse).from(qDaten).where(qDaten.id.in(stars)
                        .and(qDaten.masse.loe(grenze).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                                .and(qDaten.masse.ne(0.0)).and(qDaten.ah.gt(-100.0)))))
                        .fetch();
            } else {
                // Complement branch: same mass and ah filters, but only star ids outside the host
                // list.
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .ah, qDaten.masse).from(qDaten).where(qDaten.masse.loe(grenze)
                        .and(qDaten.masse.ne(0.0)).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()).and(qDaten.id.notIn(stars))
                        .and(qDaten.ah.gt(-100.0))))
                        .fetch();
            }
            final long milliEnd = System.currentTimeMillis();
            logger.debug("query masse und abs. helligkeit benötigte " + (milliEnd - milliStart) + " ms; sterneMitPlaneten? "
                    + sterneMitPlaneten);

            // One row per tuple; column 0 holds masse and column 1 holds ah, the reverse of the
            // select order.
            final double[][] masseUndHelligkeit = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                // The Double values are unboxed; the SQL comparisons on both columns already
                // exclude NULL, so a value is present.
                masseUndHelligkeit[i][0] = dbos.get(qDaten.masse);
                masseUndHelligkeit[i][1] = dbos.get(qDaten.ah);
                i++;
            }
            return masseUndHelligkeit;
        } catch (final RuntimeException sqle) {
            logger.error("getHelligkeitUndMasse(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns diameter and absolute brightness of stars with diameter strictly between 0.0 and
     * grenze and ah above -100.0, taken from planet hosts or from the other stars depending on
     * sterneMitPlaneten. Column 0 holds durchmesser and column 1 holds ah; a runtime exception is
     * logged and gives an empty array.
     */
    @Override
    public double[][] getHelligkeitUndDurchmesser(final double grenze, final boolean sterneMitPlaneten) {
        try {
            final QDaten qDaten = QDaten.daten;
            final List<Integer> sterneMitExoplaneten = findeSternIdsMitPlaneten();
            final long millisStart = System.currentTimeMillis();
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .durchmesser, qDaten.ah).from(qDaten).where(qDaten.id.in(sterneMitExoplaneten)
                        .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
                        .and(qDaten.durchmesser.gt(0.0).and(qDaten.durchmesser.lt(grenze)))
                        .and(qDaten.ah.gt(-100.0)))
                        .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .durchmesser, qDaten.ah).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne()).and(qDaten.id
                        .notIn(sterneMitExoplaneten)
                        .and(qDaten.durchmesser.gt(0.0).and(qDaten.durchmesser.lt(grenze))))
                        .and(qDaten.ah.gt(-100.0)))
                        .fetch();
            }

            final long millisEnde = System.currentTimeMillis();
            logger.debug("sterne mit durchmesser (sterneMitPlaneten? " + sterneMitPlaneten + ") ermitteln dauerte "
                    + (millisEnde - millisStart) + " ms");
            final double[][] helligkeitUndDurchmesser = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                helligkeitUndDurchmesser[i][0] = dbos.get(qDaten.durchmesser);
                helligkeitUndDurchmesser[i][1] = dbos.get(qDaten.ah);
                i++;
            }
            return helligkeitUndDurchmesser;
        } catch (final RuntimeException sqle) {
            logger.error("getHelligkeitUndDurchmesser(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Finds the ids of stars that host at least one confirmed planet by joining daten with itself:
     * one alias plays the planet, the other the host star it points to through zugehoerigkeit. The
     * method has no try block, so exceptions reach the calling method's catch.
     */
    private List<Integer> findeSternIdsMitPlaneten() {
        // Two separate aliases are needed so that the same table can appear twice in one query
        // with independent conditions.
        final QDaten qDatenPlaneten = new QDaten("planeten");
        final QDaten qDatenSterne = new QDaten("sterne");
        final long millisStart = System.currentTimeMillis();
        // selectDistinct makes each host appear once; a star with three confirmed planets still
        // yields a single id.
        final List<Integer> sternIdsListe = datenbankverbinder.getQueryFactory().selectDistinct(qDatenSterne.id).from(qDatenSterne)
            .join(qDatenPlaneten).on(qDatenSterne.id.eq(qDatenPlaneten.zugehoerigkeit))
            .where(qDatenPlaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                .and(qDatenSterne.objektid.in(idCache.getObjekttypenidsSterne())
                    .and(qDatenPlaneten.zugehoerigkeit.isNotNull()).and(qDatenPlaneten.entdeckungbestaetigt.isTrue())))
            .fetch();
        final long millisEnde = System.currentTimeMillis();
        logger.debug("sterne mit exoplaneten ermitteln dauerte " + (millisEnde - millisStart) + " ms");
        return sternIdsListe;
    }

    /**
     * Collects the distinct zugehoerigkeit values of all confirmed planets without checking the
     * host's type, so stars, brown dwarfs or any other host all appear;
     * getAnzahlSpektraltypenMitPlaneten narrows the type afterwards.
     */
    private List<Integer> findeSternUndBrZwergeIdsMitPlaneten() {
        final QDaten qDaten = QDaten.daten;
        final long millisStart = System.currentTimeMillis();
        final List<Integer> sternUundBrZIdsListe = datenbankverbinder.getQueryFactory().selectDistinct(qDaten.zugehoerigkeit).from(qDaten)
            .where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(qDaten.zugehoerigkeit.isNotNull())
                    .and(qDaten.entdeckungbestaetigt.isTrue())).fetch();
        final long millisEnde = System.currentTimeMillis();
        logger.debug("sterne+br zwerge mit exoplaneten ermitteln dauerte " + (millisEnde - millisStart) + " ms");
        return sternUundBrZIdsListe;
    }

    /**
     * Returns distance and metallicity of stars with distance strictly between 0.0 and grenze and
     * metallicity above -100.0, from planet hosts or from the other stars depending on
     * sterneMitPlaneten. Column 0 holds entfernung and column 1 holds metallizitaet; a runtime
     * exception is logged and gives an empty array.
     */
    @Override
    public double[][] getEntfernungUndMetallizitaet(final double grenze, final boolean sterneMitPlaneten) {
        try {
            final QDaten qDaten = QDaten.daten;
            final List<Integer> sterneMitPlanetenListe = findeSternIdsMitPlaneten();
            List<Tuple> entfernungUndMetallizitaetList;
            if (sterneMitPlaneten) {
                entfernungUndMetallizitaetList = datenbankverbinder.getQueryFactory().select(qDaten
                            .entfernung, qDaten.metallizitaet).from(qDaten).where(qDaten.id.in(sterneMitPlanetenListe)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))
                            .and(qDaten.metallizitaet.gt(-100.0))))
                            .fetch();
            } else {
                entfernungUndMetallizitaetList = datenbankverbinder.getQueryFactory().select(qDaten
                        .entfernung, qDaten.metallizitaet).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                        .and(qDaten.id.notIn(sterneMitPlanetenListe))
                        .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))
                        .and(qDaten.metallizitaet.gt(-100.0)))
                        .fetch();
            }

            final double[][] entfernungUndMetallizitaet = new double[entfernungUndMetallizitaetList.size()][2];
            int i = 0;
            for (final Tuple dbos : entfernungUndMetallizitaetList) {
                entfernungUndMetallizitaet[i][0] = dbos.get(qDaten.entfernung);
                entfernungUndMetallizitaet[i][1] = dbos.get(qDaten.metallizitaet);
                i++;
            }
            return entfernungUndMetallizitaet;

        } catch (final RuntimeException sqle) {
            logger.error("getMetalUndEntfernung(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns mass and metallicity of stars with mass strictly between 0.0 and grenze and
     * metallicity above -100.0, from planet hosts or from the other stars depending on
     * sterneMitPlaneten. Here any Exception, checked or not, is logged and answered with an empty
     * array.
     */
    @Override
    public double[][] getMetalUndMasse(final double grenze, final boolean sterneMitPlaneten) {

        try {
            final List<Integer> stars = findeSternIdsMitPlaneten();
            final long milliStart = System.currentTimeMillis();
            final QDaten qDaten = QDaten.daten;
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .metallizitaet, qDaten.masse).from(qDaten).where(qDaten.id.in(stars)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.masse.lt(grenze).and(qDaten.masse.gt(0.0)))
                            .and(qDaten.metallizitaet.gt(-100.0))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .metallizitaet, qDaten.masse).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                                .and(qDaten.id.notIn(stars)
                                .and(qDaten.masse.lt(grenze).and(qDaten.masse.gt(0.0))))
                                .and(qDaten.metallizitaet.gt(-100.0))
                                )
                                .fetch();
            }
            final long milliEnd = System.currentTimeMillis();
            logger.debug(
                    "query masse und metal benötigte " + (milliEnd - milliStart) + " ms; sterneMitPlaneten? " + sterneMitPlaneten);
            final double[][] metalUndMasse = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                // Column 0 holds masse and column 1 holds metallizitaet, the reverse of the select
                // order.
                metalUndMasse[i][0] = dbos.get(qDaten.masse);
                metalUndMasse[i][1] = dbos.get(qDaten.metallizitaet);
                i++;
            }
            return metalUndMasse;
        } catch (final Exception sqle) {
            logger.error("getMetalUndMasse(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns distance and mass of stars with distance strictly between 0.0 and grenze and
     * positive mass, from planet hosts or from the other stars depending on sterneMitPlaneten; no
     * upper bound applies to mass.
     */
    @Override
    public double[][] getMasseUndEntfernung(final double grenze, final boolean sterneMitPlaneten) {

        try {
            final QDaten qDaten = QDaten.daten;
            final List<Integer> sterneMitPlanetenListe = findeSternIdsMitPlaneten();
            final long millisStart = System.currentTimeMillis();
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .entfernung, qDaten.masse).from(qDaten).where(qDaten.id.in(sterneMitPlanetenListe)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))
                            .and(qDaten.masse.gt(0.0))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten.entfernung, qDaten.masse)
                        .from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.id.notIn(sterneMitPlanetenListe)
                            .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))
                            .and(qDaten.masse.gt(0.0))))
                            .fetch();
            }
            final long millisEnde = System.currentTimeMillis();
            logger.debug("sterne mit masse und entfernung (sterneMitPlaneten? " + sterneMitPlaneten + ") ermitteln dauerte "
                    + (millisEnde - millisStart) + " ms");
            // Column 0 holds entfernung and column 1 holds masse, the order of the select.
            final double[][] entfernungMasse = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                entfernungMasse[i][0] = dbos.get(qDaten.entfernung);
                entfernungMasse[i][1] = dbos.get(qDaten.masse);
                i++;
            }
            return entfernungMasse;

        } catch (final RuntimeException sqle) {
            logger.error("getMasseUndEntfernung(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns metallicity and absolute brightness of stars with both values above -100.0, from
     * planet hosts or from the other stars; there is no limit parameter. Column 0 holds
     * metallizitaet and column 1 holds ah.
     */
    @Override
    public double[][] getMetalUndAH(final boolean sterneMitPlaneten) {
        try {
            final QDaten qDaten = QDaten.daten;
            final List<Integer> sterneMitExoplaneten = findeSternIdsMitPlaneten();
            final long millisStart = System.currentTimeMillis();
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .metallizitaet, qDaten.ah).from(qDaten).where(qDaten.id.in(sterneMitExoplaneten)
                            .and(qDaten.metallizitaet.gt(-100.0)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.ah.gt(-100.0)))))
                            .fetch();
            } else {

                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .metallizitaet, qDaten.ah).from(qDaten).where(qDaten.metallizitaet.gt(-100.0)
                        .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
                        .and(qDaten.id
                        .notIn(sterneMitExoplaneten).and(qDaten.ah.gt(-100.0)))).fetch();
            }
            final long millisEnde = System.currentTimeMillis();
            logger.debug("sterne mit metalizität und AH (sterneMitPlaneten? " + sterneMitPlaneten + ") ermitteln dauerte "
                    + (millisEnde - millisStart) + " ms");
            final double[][] metalUndAHMasse = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                metalUndAHMasse[i][0] = dbos.get(qDaten.metallizitaet);
                metalUndAHMasse[i][1] = dbos.get(qDaten.ah);
                i++;
            }
            return metalUndAHMasse;
        } catch (final RuntimeException sqle) {
            logger.error("getMetalUndAH(" + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Walks the id list and the double list side by side, two doubles per id, and copies a pair
     * only when that star's planet status matches sterneMitPlaneten. Example: ids [10, 11, 12]
     * with doubles [a10, b10, a11, b11, a12, b12], where only 11 has planets, give [a11, b11] for
     * true and [a10, b10, a12, b12] for false. The double list must hold at least twice as many
     * values as there are ids, or get throws IndexOutOfBoundsException.
     */
    private List<Double> getBestimmteSterneAusListe(final List<Integer> listeMitSternen, final boolean sterneMitPlaneten,
            final List<Double> alterUndSpalteListe) {

        final List<Double> neueListe = new ArrayList<>();
        int zaehler = 0;
        for (final Integer ausListeMitSternen : listeMitSternen) {
            final boolean starHasPlanet = hasSternPlaneten(ausListeMitSternen);
            // A pair is kept exactly when starHasPlanet equals sterneMitPlaneten.
            if (sterneMitPlaneten == starHasPlanet || !sterneMitPlaneten == !starHasPlanet) {
                neueListe.add(alterUndSpalteListe.get(zaehler));
                neueListe.add(alterUndSpalteListe.get(zaehler + 1));
            }
            // The index advances by two for every id, kept or not, so the following pairs stay
            // aligned with their ids.
            zaehler = zaehler + 2;
        }
        return neueListe;

    }

    /**
     * Returns metallicity and B-V of stars with both values above -100.0, from planet hosts or
     * from the other stars; column 0 holds metallizitaet and column 1 holds bv. Any Exception is
     * logged and answered with an empty array.
     */
    @Override
    public double[][] getMetalUndBV(final boolean sterneMitPlaneten) {
        try {
            final QDaten qDaten = QDaten.daten;
            final List<Integer> sterneMitExoplaneten = findeSternIdsMitPlaneten();
            final long millisStart = System.currentTimeMillis();
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .metallizitaet, qDaten.bv).from(qDaten).where(qDaten.id.in(sterneMitExoplaneten).and(qDaten
                            .metallizitaet.gt(-100.0).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.bv.gt(-100.0)))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .metallizitaet, qDaten.bv).from(qDaten).where(qDaten.metallizitaet.gt(-100.0)
                        .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())).and(qDaten.id.notIn(sterneMitExoplaneten))
                        .and(qDaten.bv.gt(-100.0))).fetch();
            }
            final long millisEnde = System.currentTimeMillis();
            logger.debug("sterne mit metalizität und b-v (sterneMitPlaneten? " + sterneMitPlaneten + ") ermitteln dauerte "
                    + (millisEnde - millisStart) + " ms");
            final double[][] metalUndBVMasse = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                metalUndBVMasse[i][0] = dbos.get(qDaten.metallizitaet);
                metalUndBVMasse[i][1] = dbos.get(qDaten.bv);
                i++;
            }
            return metalUndBVMasse;
        } catch (final Exception sqle) {
            logger.error("getMetalUndBV(" + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Groups mass and diameter pairs of stars by luminosity class name. Mass and diameter must
     * each lie strictly between 0.0 and grenze, the same limit serving both columns. The inner
     * join on lumin drops stars without a matching luminosity class row.
     */
    @Override
    public Map<String, List<Pair<Double, Double>>> getMasseUndDurchmesser(final double grenze) {
        try {
            final long millisStart = System.currentTimeMillis();
            final QDaten qDaten = QDaten.daten;
            final QLumin qLumin = QLumin.lumin;
            final List<Tuple> list = datenbankverbinder.getQueryFactory().select(qDaten.masse, qDaten.durchmesser, qLumin.typ)
                .from(qDaten)
                .join(qLumin).on(qDaten.lumin.eq(qLumin.id))
                .where(qDaten.objektid.in(idCache.getObjekttypenidsSterne()).and(qDaten.durchmesser.lt(grenze)
                    .and(qDaten.masse.lt(grenze).and(qDaten.masse.gt(0.0).and(qDaten.durchmesser.gt(0.0)))))
                                ).orderBy(qLumin.typ.asc()).fetch();
            final long millisEnd = System.currentTimeMillis();
            logger.debug("query masse und durchmesser pro leuchtkraftklasse benötigte " + (millisEnd - millisStart)
                    + " ms");
            // A LinkedHashMap keeps keys in first-insertion order, and since rows arrive sorted by
            // typ ascending, the map's keys come out in ascending class order.
            final Map<String, List<Pair<Double, Double>>> lumimap = new LinkedHashMap<>();
            for (final Tuple dbos : list) {
                final String typ = dbos.get(qLumin.typ);
                // The first row of a class creates its list and every later row of that class is
                // appended, so each list keeps the query's row order.
                List<Pair<Double, Double>> ergebnis = lumimap.get(typ);
                if (ergebnis == null) {
                    ergebnis = new ArrayList<>();
                    lumimap.put(typ, ergebnis);
                }
                ergebnis.add(Pair.of(dbos.get(qDaten.masse), dbos.get(qDaten.durchmesser)));
            }
            return lumimap;
        } catch (final RuntimeException sqle) {
            logger.error("getMasseUndDurchmesser(" + grenze + ")", sqle);
        }
        return Collections.emptyMap();

    }

    /**
     * Builds one "typ1;typ2;entfernung" string per star with distance above 0.0 and up to grenze,
     * grenze included. Both spectral type joins are inner joins, so a star lacking either spectral
     * class row is left out; for example classes "G" and "X" at distance 12.5 become "G;X;12.5".
     */
    @Override
    public List<String> getSterneMitEntfernung(final double grenze) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp1 = QSpektraltyp.spektraltyp;
            final QSpektraltyp2 qSpektraltyp2 = QSpektraltyp2.spektraltyp2;
            final List<Tuple> alleSterne = datenbankverbinder.getQueryFactory().select(qDaten.entfernung, qSpektraltyp1.typ, qSpektraltyp2.typ)
                .from(qDaten)
                .join(qSpektraltyp1).on(qDaten.spektralklasse.eq(qSpektraltyp1.id))
                .join(qSpektraltyp2).on(qDaten.spektralklasse2.eq(qSpektraltyp2.id))
                .where(qDaten.entfernung.loe(grenze).and(qDaten.entfernung.gt(0.0)).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())))
                .fetch();


            final List<String> entfernungUndSpektralKlassen = new ArrayList<>();
            for (final Tuple dbos : alleSterne) {
                entfernungUndSpektralKlassen.add(dbos.get(qSpektraltyp1.typ) + ";" + dbos.get(qSpektraltyp2.typ) + ";" + dbos.get(qDaten.entfernung));
            }
            return entfernungUndSpektralKlassen;

        } catch (final RuntimeException sqle) {
            logger.error("getSterneMitEntfernung(" + grenze + ")", sqle);
        }
        return Collections.emptyList();


    }

    /**
     * Returns B-V and mass of stars with mass strictly between 0.0 and grenze and bv above -100.0,
     * from planet hosts or from the other stars; column 0 holds bv and column 1 holds masse. Any
     * Exception is logged and answered with an empty array.
     */
    @Override
    public double[][] getBvUndMasse(final double grenze, final boolean sterneMitPlaneten) {

        try {
            final List<Integer> stars = findeSternIdsMitPlaneten();
            final long milliStart = System.currentTimeMillis();
            final QDaten qDaten = QDaten.daten;
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .bv, qDaten.masse).from(qDaten).where(qDaten.id.in(stars)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.masse.lt(grenze).and(qDaten.masse.gt(0.0)))
                            .and(qDaten.bv.gt(-100.0))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .bv, qDaten.masse).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                                .and(qDaten.id.notIn(stars)
                                .and(qDaten.masse.lt(grenze).and(qDaten.masse.gt(0.0))))
                                .and(qDaten.bv.gt(-100.0))
                                )
                                .fetch();
            }
            final long milliEnd = System.currentTimeMillis();
            logger.debug("query masse und b-v benötigte " + (milliEnd - milliStart) + " ms; sterneMitPlaneten? " + sterneMitPlaneten);
            final double[][] bvUndMasse = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                bvUndMasse[i][0] = dbos.get(qDaten.bv);
                bvUndMasse[i][1] = dbos.get(qDaten.masse);
                i++;
            }
            return bvUndMasse;
        } catch (final Exception sqle) {
            logger.error("getMasseUndBV(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns distance and absolute brightness for rows of the object type named sterntyp,
     * resolved by a subquery on objekttypen without any category restriction or star list filter.
     * Distance must lie strictly between 0.0 and grenze and ah above -100.0; column 0 holds
     * entfernung and column 1 holds ah.
     */
    @Override
    public double[][] getEntfernungUndHelligkeit(final String sterntyp, final double grenze) {

        try {
            final QDaten qDaten = QDaten.daten;
            final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
            final List<Tuple> list = datenbankverbinder.getQueryFactory().select(qDaten
                        .entfernung, qDaten.ah).from(qDaten).where(qDaten.objektid
                        .eq(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                        .where(qObjekttypen.typ.eq(sterntyp)))
                        .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))
                            .and(qDaten.ah.gt(-100.0))
                    )
                    .fetch();
            final double[][] entfernungUndHelligkeit = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                entfernungUndHelligkeit[i][0] = dbos.get(qDaten.entfernung);
                entfernungUndHelligkeit[i][1] = dbos.get(qDaten.ah);
                i++;
            }
            return entfernungUndHelligkeit;

        } catch (final RuntimeException sqle) {
            logger.error("getEntfernungUndHelligkeit(" + sterntyp + "," + grenze + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Returns temperature and absolute brightness of stars whose spectral class is the id of sptyp
     * within the STERNE category, with positive temperature and ah above -100.0. Column 0 holds
     * temperatur and column 1 holds ah; a runtime exception is logged and gives an empty array.
     */
    @Override
    public double[][] getTemperaturUndHelligkeit2(final String sptyp) {

        try {
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
            final QKategorie qKategorie = QKategorie.kategorie;
            final List<Tuple> list = datenbankverbinder.getQueryFactory().select(qDaten
                        .temperatur, qDaten.ah).from(qDaten).where(qDaten.temperatur.gt(0.0).and(qDaten.ah.gt(-100.0))
                        .and(qDaten.spektralklasse.eq(SQLExpressions.select(qSpektraltyp.id).from(qSpektraltyp)
                            .where(qSpektraltyp.typ.eq(sptyp).and(qSpektraltyp.kid
                                    .eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name
                                            .eq(ObjektKategorie.STERNE.getKategorienName()))
                        ))))).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())))
                        .fetch();
            final double[][] temperaturUndHelligkeit2 = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                temperaturUndHelligkeit2[i][0] = dbos.get(qDaten.temperatur);
                temperaturUndHelligkeit2[i][1] = dbos.get(qDaten.ah);
                i++;
            }
            return temperaturUndHelligkeit2;

        } catch (final RuntimeException sqle) {
            logger.error("getTemperaturUndHelligkeit2(" + sptyp + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Counts daten rows whose spectral class is the id of sptyp within the STERNE category; no
     * object type filter applies, so any row carrying that class is counted, whatever its
     * distance.
     */
    @Override
    public int getAnzahlSterneMitSpektraltyp(final String sptyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
            final QKategorie qKategorie = QKategorie.kategorie;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten
                    .count()).from(qDaten).where(qDaten
                            .spektralklasse.eq(SQLExpressions.select(qSpektraltyp.id).from(qSpektraltyp)
                            .where(qSpektraltyp.typ.eq(sptyp)
                    .and(qSpektraltyp.kid.eq(SQLExpressions.select(qKategorie.id)
                            .from(qKategorie)
                            .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))))
                    ).fetchCount();
            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getAnzahlSpektraltypen(" + sptyp + ")", sqle);
        }
        return 0;

    }

    /**
     * Counts daten rows whose objektid is the type named sterntyp within the STERNE category,
     * resolved by nested subqueries; a runtime exception is logged and returns 0.
     */
    @Override
    public int getAnzahlSterntypen(final String sterntyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
            final QKategorie qKategorie = QKategorie.kategorie;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten
                    .count()).from(qDaten).where(qDaten.objektid.eq(SQLExpressions.select(qObjekttypen.id)
                        .from(qObjekttypen)
                        .where(qObjekttypen.typ.eq(sterntyp)
                                .and(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id)
                        .from(qKategorie)
                        .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName())))))))
                .fetchCount();
            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getAnzahlSterntypen(" + sterntyp + ")", sqle);
        }
        return 0;

    }

    /**
     * Same count as getAnzahlSterntypen, restricted further to distances from 1.0 to 34.0 with
     * both ends included.
     */
    @Override
    public int getAnzahlSterntypenIn34Ly(final String sterntyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
            final QKategorie qKategorie = QKategorie.kategorie;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten
                    .count()).from(qDaten)
                .where(qDaten.objektid.eq(SQLExpressions.select(qObjekttypen.id)
                        .from(qObjekttypen)
                        .where(qObjekttypen.typ.eq(sterntyp)
                                .and(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id)
                        .from(qKategorie)
                        .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))))
                                .and(qDaten.entfernung.between(1.0, 34.0)))
                .fetchCount();

            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getAnzahlSterntypenIn34Ly(" + sterntyp + ")", sqle);
        }
        return 0;

    }

    /**
     * Counts daten rows whose lumin is the id of the luminosity class named leuchtkraftklasse; no
     * object type filter applies.
     */
    @Override
    public int getAnzahlLeuchtkraftklasse(final String leuchtkraftklasse) {

        try {
            final QDaten qDaten = QDaten.daten;
            final QLumin qLumin = QLumin.lumin;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten.count()).from(qDaten).where(qDaten.lumin.eq(SQLExpressions.select(qLumin.id).from(qLumin)
                        .where(qLumin.typ.eq(leuchtkraftklasse)))).fetchCount();
            return (int) count;
        } catch (final RuntimeException sqle) {
            logger.error("getAnzahlLeuchtkraftklassen(" + leuchtkraftklasse + ")", sqle);
        }
        return 0;

    }

    /**
     * Lists metallicity and planet count for every planet host with non-negative or with negative
     * metallicity, as strings "metallizitaet;;anzahl". It runs on plain SQL: one query for
     * candidate ids, then for each id a planet check, a count and a metallicity lookup.
     */
    @Override
    public List<String> getAnzahlPlanetenProMetallizitaet(final boolean metallizitaetPositiv) {

        // Created outside the try so that entries gathered before an SQLException are still
        // returned.
        final List<String> metallizitaetUndAnzahlPlanetensystemeListe = new ArrayList<>();
        try {
            List<Integer> metallizitaetUndIdListe;

            // The positive set includes 0.0 exactly; the sun's daten id is excluded in both
            // branches.
            if (metallizitaetPositiv) {
                metallizitaetUndIdListe = getDatenbankService().getListeMitInt(
                    "SELECT id FROM daten WHERE metallizitaet>=0.0 AND id!=" + idCache.getDatenIdSonne(), "id");

            } else {
                // The negative set covers values strictly between -100.0 and 0.0.
                metallizitaetUndIdListe = getDatenbankService().getListeMitInt(
                    "SELECT id FROM daten WHERE metallizitaet>-100.0 AND metallizitaet<0.0 AND id!=" + idCache.getDatenIdSonne(), "id");
            }

            // Every candidate costs at least one query for hasSternPlaneten and two more when it
            // has planets, so the run time grows with the number of ids.
            for (int i = 0; i < metallizitaetUndIdListe.size(); i++) { // für jeden eintrag

                final boolean starHasPlanet = hasSternPlaneten(metallizitaetUndIdListe.get(i));
                if (starHasPlanet) {
                    // Counts every row whose zugehoerigkeit equals this id, of any type and
                    // confirmed or not, so the number can exceed the confirmed planets that made
                    // hasSternPlaneten true.
                    final int anzahlPlanetenInSternenSystem = getDatenbankService()
                        .getInt("SELECT COUNT(id) AS c FROM daten WHERE zugehoerigkeit=" + metallizitaetUndIdListe.get(i)
                            + ";", "c");

                    // The metallicity is read again by id and joined with a double semicolon; for
                    // example 0.12 and 3 planets become "0.12;;3".
                    metallizitaetUndAnzahlPlanetensystemeListe.add(getDatenbankService()
                        .getDouble("SELECT metallizitaet FROM daten WHERE id=" + metallizitaetUndIdListe.get(i), "metallizitaet")
                        .doubleValue() + ";;" + anzahlPlanetenInSternenSystem);
                }
            }

        } catch (final SQLException sqle) {
            logger.error("getAnzahlPlanetenProMetallizitaet(" + metallizitaetPositiv
                    + ")", sqle);
        }

        return metallizitaetUndAnzahlPlanetensystemeListe;

         }

    /**
     * Counts planet hosts of spectral type sptyp. With sternePositiv true it counts stars other
     * than the sun whose spectral class matches in the STERNE category or whose temperature lies
     * in the range for sptyp; with false it counts brown dwarfs whose spectral class matches in
     * the BR_ZWERGE category. Both SQLException and runtime exceptions are logged and return 0.
     */
    @Override
    public int getAnzahlSpektraltypenMitPlaneten(final String sptyp, final boolean sternePositiv) {
        try {
            // Host ids of confirmed planets regardless of host type; each branch below narrows
            // them by its own type list.
            final List<Integer> objektIds = findeSternUndBrZwergeIdsMitPlaneten();
            final QDaten qDaten = QDaten.daten;
            final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
            final QKategorie qKategorie = QKategorie.kategorie;
            long count;
            if (sternePositiv) {
                // The temperature range is looked up without the supportsSptype check used in
                // getNumberOfSptypesForDoubleAndMultipleStarsIn34ly; whatever happens there, a
                // runtime exception ends in the catch and 0.
                final Pair<Double, Double> temperatureForSptyp = SptypTemperaturUtil.getTemperatureForSptyp(sptyp);
                // Condition shape: id in the host list AND star type AND id not the sun AND
                // (spectral class match OR temperature between left and right, both included).
                count = datenbankverbinder.getQueryFactory().select(qDaten.id
                        .count()).from(qDaten).where(qDaten.id.in(objektIds).and(qDaten.objektid
                        .in(idCache.getObjekttypenidsSterne())
                        .and(qDaten.id.ne(idCache.getDatenIdSonne())
                        .and(qDaten.spektralklasse.eq(SQLExpressions.select(qSpektraltyp.id).from(qSpektraltyp)
                        .where(qSpektraltyp.typ.eq(sptyp)
                                .and(qSpektraltyp.kid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                                        .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))))
                                .or(qDaten.temperatur.between(temperatureForSptyp.getLeft(), temperatureForSptyp.getRight())))))
                                ).fetchCount();
            } else {
                // Brown dwarf branch: no temperature fallback and no sun exclusion, only host
                // list, brown dwarf type and spectral class within BR_ZWERGE.
                count = datenbankverbinder.getQueryFactory().select(qDaten
                        .id.count()).from(qDaten).where(qDaten.id.in(objektIds).and(qDaten
                                .objektid.in(idCache.getObjekttypenidsBraunezwerge())
                                .and(qDaten.spektralklasse.eq(SQLExpressions.select(qSpektraltyp.id).from(qSpektraltyp)
                                        .where(qSpektraltyp.typ.eq(sptyp).and(qSpektraltyp.kid
                                                .eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                                                           .where(qKategorie.name.eq(ObjektKategorie.BR_ZWERGE.getKategorienName()))))))))
                                                ).fetchCount();
            }

            return (int) count;
        } catch (final SQLException | RuntimeException sqle) {
            logger.error("getAnzahlSpektraltypenMitPlaneten(" + sptyp + ")", sqle);
        }
        return 0;
    }

    /**
     * Returns the greatest age stored in objektalter for rows of the object type named sterntyp
     * within the STERNE category.
     */
    @Override
    public double getHoehstAlter(final String sterntyp) {
        try {
            final QDaten qDaten = QDaten.daten;
            final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
            final QKategorie qKategorie = QKategorie.kategorie;
            final QObjektalter qAlter = QObjektalter.objektalter;
            // The where clause tests a column of the left-joined daten table, so ages without a
            // matching daten row have NULL there and drop out, much as with an inner join.
            final Double ergebnis = datenbankverbinder.getQueryFactory().select(qAlter.alter.max()).from(qAlter).leftJoin(qDaten).on(qAlter.datenid.eq(qDaten.id))
                .where(qDaten.objektid.eq(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                    .where(qObjekttypen.typ.eq(sterntyp)
                    .and(qObjekttypen.kategorieid
                    .eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                            .where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName())))))))
                    .fetchOne();
            // max over no matching rows yields null, which is reported as 0.
            return ergebnis == null ? 0 : ergebnis;

        } catch (final RuntimeException sqle) {
            logger.error("getHoehstAlter(" + sterntyp + ")", sqle);
            return 0.0;

        }


    }

    /**
     * Returns radial velocity and metallicity of stars with metallicity above -100.0 and velocity
     * not 0.0, from planet hosts or from the other stars; the sun is excluded only in the host
     * branch. Column 0 holds geschwindigkeit and column 1 holds metallizitaet. Only SQLException
     * is caught, so runtime exceptions reach the caller.
     */
    @Override
    public double[][] getRadialUndMetal(final boolean sterneMitPlaneten) {

        try {
            final List<Integer> sterneMitExoplaneten = findeSternIdsMitPlaneten();
            final QDaten qDaten = QDaten.daten;
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .geschwindigkeit, qDaten.metallizitaet).from(qDaten)
                    .where(qDaten.id.in(sterneMitExoplaneten)
                    .and(qDaten.id.ne(idCache.getDatenIdSonne())
                    .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.metallizitaet.gt(-100.0).and(qDaten.geschwindigkeit.ne(0.0))))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .geschwindigkeit, qDaten.metallizitaet).from(qDaten)
                        .where(qDaten.metallizitaet.gt(-100.0).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                        .and(qDaten.id.notIn(sterneMitExoplaneten).and(qDaten.geschwindigkeit.ne(0.0)))))
                        .fetch();
            }

            final double[][] radialgeschwindigkeitUndMetallizitaet = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                radialgeschwindigkeitUndMetallizitaet[i][0] = dbos.get(qDaten.geschwindigkeit);
                radialgeschwindigkeitUndMetallizitaet[i][1] = dbos.get(qDaten.metallizitaet);
                i++;
            }
            return radialgeschwindigkeitUndMetallizitaet;
        } catch (final SQLException sqle) {
            logger.error("getRadialUndMetal(" + sterneMitPlaneten + ")", sqle);
            return new double[0][0];
        }

    }

    /**
     * Returns distance and radial velocity of stars with distance strictly between 0.0 and grenze
     * and velocity not 0.0, from planet hosts or from the other stars depending on
     * sterneMitPlaneten. Column 0 holds entfernung and column 1 holds geschwindigkeit; a runtime
     * exception is logged and gives an empty array.
     */
    @Override
    public double[][] getEntfernungUndRadialgeschwindigkeit(final double grenze, final boolean sterneMitPlaneten) {

        try {
            final List<Integer> sterneMitExoplaneten = findeSternIdsMitPlaneten();
            final QDaten qDaten = QDaten.daten;
            final long millisStart = System.currentTimeMillis();
            List<Tuple> list;
            if (sterneMitPlaneten) {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                            .entfernung, qDaten.geschwindigkeit).from(qDaten).where(qDaten.id
                            .in(sterneMitExoplaneten)
                            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0))
                                    .and(qDaten.geschwindigkeit.ne(0.0)))))
                            .fetch();
            } else {
                list = datenbankverbinder.getQueryFactory().select(qDaten
                        .entfernung, qDaten.geschwindigkeit).from(qDaten)
                        .where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
                        .and(qDaten.id.notIn(sterneMitExoplaneten).and(qDaten.geschwindigkeit.ne(0.0))
                            .and(qDaten.entfernung.lt(grenze).and(qDaten.entfernung.gt(0.0)))))
                            .fetch();
            }

            final long millisEnde = System.currentTimeMillis();
            logger.debug("query entfernung und radialgeschwindigkeit benötigte " + (millisEnde - millisStart) + " ms; sterneMitPlaneten? "
                    + sterneMitPlaneten);
            final double[][] entfernungUndRadialgeschwindigkeit = new double[list.size()][2];
            int i = 0;
            for (final Tuple dbos : list) {
                entfernungUndRadialgeschwindigkeit[i][0] = dbos.get(qDaten.entfernung);
                entfernungUndRadialgeschwindigkeit[i][1] = dbos.get(qDaten.geschwindigkeit);
                i++;
            }
            return entfernungUndRadialgeschwindigkeit;
        } catch (final RuntimeException sqle) {
            logger.error("getRadialUndEntfernung(" + grenze + "," + sterneMitPlaneten + ")", sqle);
        }
        return new double[0][0];

    }

    /**
     * Counts confirmed rows of a planet type whose zugehoerigkeit equals sternId and answers true
     * for any count above zero. getBestimmteSterneAusListe and getAnzahlPlanetenProMetallizitaet
     * call it once per row, and a runtime exception is logged and answered with false.
     */
    @Override
    public boolean hasSternPlaneten(final int sternId) {
        try {
            final QDaten qDaten = QDaten.daten;
            final long count = datenbankverbinder.getQueryFactory().select(qDaten.count()).from(qDaten)
                .where(qDaten.zugehoerigkeit.eq(sternId)
                .and(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
                        .and(qDaten.entdeckungbestaetigt.isTrue())))
                .fetchCount();
            return count > 0L;
        } catch (final RuntimeException sqle) {
            logger.error("hasSternPlaneten(" + sternId + ")", sqle);
        }
        return false;
    }

    /**
     * Returns the database service used for the plain SQL queries.
     *
     * @return the database service
     */
    @Deprecated
    private IDatenbankService getDatenbankService() {
        return datenbankService;
    }

    /**
     * Counts stars whose sh value lies in the half-open range from lower (included) to upper
     * (excluded); with lower 5.0 and upper 6.0 a value of 5.0 counts and 6.0 does not, so adjacent
     * ranges never count a star twice. There is no try block, so query errors reach the caller.
     */
    @Override
    public long getNumberOfStarsPerBrightness(final double lower, final double upper) {
        final QDaten qDaten = QDaten.daten;
        return datenbankverbinder.getQueryFactory().select(qDaten.count()).from(qDaten).where(qDaten.sh.goe(lower).and(qDaten.sh.lt(upper))
            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))).fetchCount();
    }

    /**
     * Estimates spectral types for stars stored with the spectral type named "unbekannt" by
     * mapping each star's temperature to a type through SptypTemperaturUtil, and returns how many
     * stars fall under each type. Only stars with distance from 1 to entfernungsgrenze, both ends
     * included, and positive temperature take part.
     */
    @Override
    public Map<String, Integer> getUnbekannteSpektraltypenNachTemperatur(double entfernungsgrenze) {
        final QDaten qDaten = QDaten.daten;
        final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
        final List<Double> temperaturen =
            datenbankverbinder.getQueryFactory().select(qDaten.temperatur)
            .from(qDaten).join(qSpektraltyp).on(qDaten.spektralklasse.eq(qSpektraltyp.id))
            .where(qSpektraltyp.typ.eq("unbekannt")
                    .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
                    .and(qDaten.entfernung.between(1d, entfernungsgrenze)).and(qDaten.temperatur.gt(0d)))
                    .fetch();

        // All eight keys start at 0 so that types without any star still appear in the result.
        final Map<String, Integer> sptyp = new HashMap<>();
        sptyp.put("O", 0);
        sptyp.put("B", 0);
        sptyp.put("A", 0);
        sptyp.put("F", 0);
        sptyp.put("G", 0);
        sptyp.put("K", 0);
        sptyp.put("M", 0);
        sptyp.put("L", 0);

        // A temperature the utility rejects with IllegalArgumentException is logged as a warning
        // and skipped; other exceptions leave the method.
        for (final Double temperatur : temperaturen) {
            try {
                erhoeheZaehler(sptyp, SptypTemperaturUtil.getSptypForTemperature(temperatur));
            } catch (final IllegalArgumentException e) {
                logger.warn("Stern mit Temperatur " + temperatur + " außerhalb der Erwartung!", e);
            }
        }
        // HashMap keeps no key order, so callers must not rely on the order from O to L.
        return sptyp;
    }

    /**
     * Adds one to the count for sptyp2, creating the entry with 1 when it is missing; on a map
     * seeded with "G" at 0, two calls for "G" and one for "X" leave G at 2 and add X at 1.
     */
    private void erhoeheZaehler(final Map<String, Integer> sptyp, final String sptyp2) {
        if (sptyp.get(sptyp2) == null) {
            sptyp.put(sptyp2, 1);
        } else {
            sptyp.put(sptyp2, sptyp.get(sptyp2) + 1);
        }
    }

    /**
     * Returns temperature and diameter of every eclipsing binary with both values positive, the
     * type id being resolved by name through a subquery. Each tuple becomes one ErgebnisXYDto
     * built from temperature then diameter, in query order; there is no try block, so errors reach
     * the caller.
     */
    @Override
    public List<ErgebnisXYDto> getTemperaturAndRadiusForEbs() {

        final QDaten qDaten = QDaten.daten;
        final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
        final List<Tuple> tuples = datenbankverbinder.getQueryFactory().select(qDaten.temperatur, qDaten.durchmesser)
            .from(qDaten)
            .where(qDaten.objektid
                .eq(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                .where(qObjekttypen.typ
                .eq(StarObjectType.ECLIPSING_BINARY.getTypeName())))
                .and(qDaten.temperatur.gt(0d))
                .and(qDaten.durchmesser.gt(0d)))
            .fetch();

        // convert to ergebnis
        List<ErgebnisXYDto> ergebnisse = new ArrayList<>();
        for (final Tuple dbos : tuples) {
            ergebnisse.add(new ErgebnisXYDto(dbos.get(qDaten.temperatur), dbos.get(qDaten.durchmesser)));

        }
        return ergebnisse;
    }


}
