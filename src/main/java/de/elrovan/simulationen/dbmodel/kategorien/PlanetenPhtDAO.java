/*
 * Builds three chart series of unconfirmed planet candidates. Each series is keyed by a localized
 * label and holds x/y points whose y value is the planet diameter multiplied by a constant. Every
 * public method runs three QueryDSL queries in a fixed order: candidates credited to one
 * discoverer matched by surname, then those credited to the Planet Hunters TESS project, then
 * those credited to the TESS telescope. Ids gathered from earlier queries feed the notIn filters
 * of later ones, so a planet credited to several of these discoverers shows up only in the
 * earliest series. The methods differ only in the x value: host star temperature, orbital period,
 * or planet temperature minus 273.15.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenPhtDAO;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created through Guice injection and keeps no per-call state; each method builds its own result
 * map and query aliases, so calls do not share data.
 */
public class PlanetenPhtDAO implements IPlanetenPhtDAO {

    /**
     * Receives only the exceptions caught around each method's query sequence.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    /**
     * Supplies the object type ids that mark a data row as a planet; every query reads them again.
     */
    private final IIdCacheDAO idCache;
    /**
     * Provides a query factory for each of the nine queries.
     */
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public PlanetenPhtDAO(IIdCacheDAO idCache, IDatenbankverbinder datenbankverbinder) {
        this.idCache = idCache;
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Pairs host star temperature (x) with planet diameter (y), so this method alone joins each
     * planet to its parent row.
     */
    @Override
    public Map<String, List<ErgebnisXYDto>> findPlanetRadiusByPhtCandidates() {
        Map<String, List<ErgebnisXYDto>> ergebnis = new HashMap<>();

        // Planet and star are rows of the same table, so two distinct aliases are needed; the
        // inner join on zugehoerigkeit drops planets whose parent row does not exist.
        QDaten planeten = new QDaten("planeten");
        QDaten sterne = new QDaten("sterne");
        QEntdecker entdecker = QEntdecker.entdecker;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

        // The left joins to ztentdecker and entdecker act like inner joins, because the where
        // clause demands a surname match. The range filters (stored diameter strictly between 0
        // and 2, star temperature above 0) also reject NULLs, so unboxing in the loops below never
        // meets null.
        try {
            // Kandidaten des Einzelentdeckers
            List<Tuple> zeilenEinzel =
                    datenbankverbinder.getQueryFactory().select(planeten.id, planeten.durchmesser, sterne.temperatur)
                            .from(planeten).join(sterne)
                            .on(planeten.zugehoerigkeit.eq(sterne.id)).leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                            .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                            .where(planeten.objektid
                                    .in(idCache.getObjekttypenidsPlaneten())
                                    .and(planeten.entdeckungbestaetigt.isFalse())
                                    .and(entdecker.nachname.eq("Mustermann")).and(
                                            planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                                    .and(sterne.temperatur.gt(0.D))))
                            .fetch();

            // Kandidaten des Einzelentdeckers herausziehen
            List<Integer> idsEinzel = new ArrayList<>();
            // The ids recorded alongside these points become the exclusion list of the PHT query.
            List<ErgebnisXYDto> punkteEinzel = new ArrayList<>();
            for (Tuple tuple : zeilenEinzel) {
                // Worked example: a stored diameter of 0.5 yields half of
                // JUPITER_DURCHMESSER_IN_ERDDURCHMESSER. Since the query keeps values below 2, y
                // stays below twice that constant.
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punkteEinzel.add(new ErgebnisXYDto(tuple.get(sterne.temperatur), durchmesserErde));
                idsEinzel.add(tuple.get(planeten.id));
            }
            // The label is looked up in the language container on every call, so the map keys
            // follow the language active at that moment.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui187"), punkteEinzel);

            // PHT-Planeten, die noch nicht in der ersten Liste enthalten sind
            List<Integer> idsBisher = new ArrayList<>(idsEinzel);
            // idsBisher is a copy, so this query still excludes only the first series while the
            // copy grows with PHT ids for the TESS query.
            List<Tuple> zeilenPht =
                    datenbankverbinder.getQueryFactory().select(planeten.id, planeten.durchmesser, sterne.temperatur)
                            .from(planeten).join(sterne)
                            .on(planeten.zugehoerigkeit.eq(sterne.id)).leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                            .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                            .where(planeten.objektid
                                    .in(idCache.getObjekttypenidsPlaneten())
                                    .and(planeten.entdeckungbestaetigt.isFalse())
                                    .and(planeten.id.notIn(idsEinzel))
                                    .and(entdecker.nachname
                                            .eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())).and(
                                            planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                                    .and(sterne.temperatur.gt(0.D))))
                            .fetch();

            // Neue PHT-Planeten herausziehen
            List<ErgebnisXYDto> punktePht = new ArrayList<>();
            for (Tuple tuple : zeilenPht) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punktePht.add(new ErgebnisXYDto(tuple.get(sterne.temperatur), durchmesserErde));
                // Adding PHT ids here keeps a planet credited to both PHT and TESS out of the TESS
                // series.
                idsBisher.add(tuple.get(planeten.id));
            }
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui188"), punktePht);

            // TESS-Planeten, die noch in keiner der bisherigen Listen enthalten sind
            List<Tuple> zeilenTess =
                    datenbankverbinder.getQueryFactory().select(planeten.durchmesser, sterne.temperatur).from(planeten)
                            .join(sterne)
                            .on(planeten.zugehoerigkeit.eq(sterne.id)).leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                            .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                            .where(planeten.objektid
                                    .in(idCache.getObjekttypenidsPlaneten())
                                    .and(planeten.entdeckungbestaetigt.isFalse())
                                    .and(entdecker.nachname
                                            .eq(EntdeckerWeltraumteleskope.TESS.getNameInDatabase()))
                                    .and(planeten.id.notIn(idsBisher)).and(
                                            planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                                    .and(sterne.temperatur.gt(0.D))))
                            .fetch();

            // Neue TESS-Planeten herausziehen
            List<ErgebnisXYDto> punkteTess = new ArrayList<>();
            // No ids are collected, because no later query excludes TESS planets.
            for (Tuple tuple : zeilenTess) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punkteTess.add(new ErgebnisXYDto(tuple.get(sterne.temperatur), durchmesserErde));
            }
            // If any query throws, the series put before it stay in the map and later labels are
            // missing, so callers can receive fewer than three entries or an empty map.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui191"), punkteTess);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught here, while the other two methods catch Exception;
            // the error is logged and the partial map is still returned.
            logger.error(e);
        }

        // A HashMap keeps no order among the series, so callers must select series by label.
        return ergebnis;
    }

    /**
     * Pairs orbital period (x) with diameter (y). Without a star join, planets lacking a parent
     * row are included, unlike in the first method.
     */
    @Override
    public Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndPeriodForPht() {
        Map<String, List<ErgebnisXYDto>> ergebnis = new HashMap<>();

        QDaten planeten = new QDaten("planeten");
        QEntdecker entdecker = QEntdecker.entdecker;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

        // Same three-step sequence as the first method, but the positive-value filter applies to
        // umlaufszeit, which also rules out NULL periods before unboxing.
        try {
            // Kandidaten des Einzelentdeckers
            List<Tuple> zeilenEinzel = datenbankverbinder.getQueryFactory()
                    .select(planeten.id, planeten.durchmesser, planeten.umlaufszeit).from(planeten)
                    .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                    .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                    .where(planeten.objektid
                            .in(idCache.getObjekttypenidsPlaneten())
                            .and(planeten.entdeckungbestaetigt.isFalse())
                            .and(entdecker.nachname.eq("Mustermann")).and(
                                    planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                            .and(planeten.umlaufszeit.gt(0.D)))).fetch();

            // Kandidaten des Einzelentdeckers herausziehen
            List<Integer> idsEinzel = new ArrayList<>();
            // These ids exclude the first series from the PHT query and seed idsBisher.
            List<ErgebnisXYDto> punkteEinzel = new ArrayList<>();
            for (Tuple tuple : zeilenEinzel) {
                // Same diameter scaling as before: a stored 1.0 yields exactly the constant.
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punkteEinzel.add(new ErgebnisXYDto(tuple.get(planeten.umlaufszeit), durchmesserErde));
                idsEinzel.add(tuple.get(planeten.id));
            }
            // An empty result still stores an empty list under the label, so the key exists
            // whenever this line is reached.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui187"), punkteEinzel);

            // PHT-Planeten, die noch nicht in der ersten Liste enthalten sind
            List<Integer> idsBisher = new ArrayList<>(idsEinzel);
            // Filters on idsEinzel rather than idsBisher; both hold the same ids at this point,
            // because idsBisher has not grown yet.
            List<Tuple> zeilenPht = datenbankverbinder.getQueryFactory()
                    .select(planeten.id, planeten.durchmesser, planeten.umlaufszeit).from(planeten)
                    .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                    .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                    .where(planeten.objektid
                            .in(idCache.getObjekttypenidsPlaneten())
                            .and(planeten.entdeckungbestaetigt.isFalse())
                            .and(planeten.id.notIn(idsEinzel))
                            .and(entdecker.nachname
                                    .eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())).and(
                                    planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                            .and(planeten.umlaufszeit.gt(0.D)))).fetch();

            // Neue PHT-Planeten herausziehen
            List<ErgebnisXYDto> punktePht = new ArrayList<>();
            for (Tuple tuple : zeilenPht) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punktePht.add(new ErgebnisXYDto(tuple.get(planeten.umlaufszeit), durchmesserErde));
                // Extends idsBisher so TESS rows already plotted as PHT are skipped.
                idsBisher.add(tuple.get(planeten.id));
            }
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui188"), punktePht);

            // Excludes every planet from the first two series through idsBisher and again requires
            // a positive period and a diameter strictly between 0 and 2.
            List<Tuple> zeilenTess =
                    datenbankverbinder.getQueryFactory()
                            .select(planeten.id, planeten.durchmesser, planeten.umlaufszeit).from(planeten)
                            .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                            .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                            .where(planeten.objektid
                                    .in(idCache.getObjekttypenidsPlaneten())
                                    .and(planeten.entdeckungbestaetigt.isFalse())
                                    .and(entdecker.nachname
                                            .eq(EntdeckerWeltraumteleskope.TESS.getNameInDatabase()))
                                    .and(planeten.id.notIn(idsBisher)).and(
                                            planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                                    .and(planeten.umlaufszeit.gt(0.D))))
                            .fetch();

            // Neue TESS-Planeten herausziehen
            List<ErgebnisXYDto> punkteTess = new ArrayList<>();
            // Builds the TESS points without recording ids, since nothing comes after this series.
            for (Tuple tuple : zeilenTess) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                punkteTess.add(new ErgebnisXYDto(tuple.get(planeten.umlaufszeit), durchmesserErde));
            }
            // Reached only if all three queries succeed; otherwise the catch below leaves this
            // label absent.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui191"), punkteTess);
        } catch (Exception e) {
            // Any exception, checked or not, ends the sequence here and the partially filled map
            // is returned.
            logger.error(e);
        }

        // Keys are whichever labels were stored before a failure.
        return ergebnis;
    }

    /**
     * Pairs planet temperature shifted by 273.15 (x) with diameter (y), using only the planet's
     * own row.
     */
    @Override
    public Map<String, List<ErgebnisXYDto>> findPlanetRadiusTemperatureForPht() {
        Map<String, List<ErgebnisXYDto>> ergebnis = new HashMap<>();

        QDaten planeten = new QDaten("planeten");
        QEntdecker entdecker = QEntdecker.entdecker;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

        // Same query order and exclusion chain as the other methods, with the positive-value
        // filter on the planet's own temperature.
        try {
            // Kandidaten des Einzelentdeckers
            List<Tuple> zeilenEinzel = datenbankverbinder.getQueryFactory()
                    .select(planeten.id, planeten.durchmesser, planeten.temperatur).from(planeten)
                    .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                    .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                    .where(planeten.objektid
                            .in(idCache.getObjekttypenidsPlaneten())
                            .and(planeten.entdeckungbestaetigt.isFalse())
                            .and(entdecker.nachname.eq("Mustermann")).and(
                                    planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                            .and(planeten.temperatur.gt(0.D)))).fetch();

            // Kandidaten des Einzelentdeckers herausziehen
            List<Integer> idsEinzel = new ArrayList<>();
            List<ErgebnisXYDto> punkteEinzel = new ArrayList<>();
            for (Tuple tuple : zeilenEinzel) {
                // Diameter scaling matches the other methods: y is the stored diameter times the
                // constant.
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                // Worked example: a stored temperature of 300 gives x = 26.85. Because the query
                // requires values above 0, x is always above -273.15.
                punkteEinzel.add(new ErgebnisXYDto(tuple.get(planeten.temperatur) - 273.15D, durchmesserErde));
                idsEinzel.add(tuple.get(planeten.id));
            }
            // Stored under the same label as the first series of the other methods, so charts can
            // share keys.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui187"), punkteEinzel);

            // PHT-Planeten, die noch nicht in der ersten Liste enthalten sind
            List<Integer> idsBisher = new ArrayList<>(idsEinzel);
            // Excludes only the first series, through idsEinzel.
            List<Tuple> zeilenPht = datenbankverbinder.getQueryFactory()
                    .select(planeten.id, planeten.durchmesser, planeten.temperatur).from(planeten)
                    .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                    .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                    .where(planeten.objektid
                            .in(idCache.getObjekttypenidsPlaneten())
                            .and(planeten.entdeckungbestaetigt.isFalse())
                            .and(planeten.id.notIn(idsEinzel))
                            .and(entdecker.nachname
                                    .eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())).and(
                                    planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                            .and(planeten.temperatur.gt(0.D)))).fetch();

            // Neue PHT-Planeten herausziehen
            List<ErgebnisXYDto> punktePht = new ArrayList<>();
            for (Tuple tuple : zeilenPht) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                // Applies the same 273.15 shift as the first series, so all three series share one
                // x scale.
                punktePht.add(new ErgebnisXYDto(tuple.get(planeten.temperatur) - 273.15D, durchmesserErde));
                // Grows idsBisher so the TESS query skips planets already shown as PHT.
                idsBisher.add(tuple.get(planeten.id));
            }
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui188"), punktePht);

            // Excludes planets from both earlier series and keeps the same range filters.
            List<Tuple> zeilenTess =
                    datenbankverbinder.getQueryFactory()
                            .select(planeten.id, planeten.durchmesser, planeten.temperatur).from(planeten)
                            .leftJoin(ztentdecker).on(planeten.id.eq(ztentdecker.datenid))
                            .leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                            .where(planeten.objektid
                                    .in(idCache.getObjekttypenidsPlaneten())
                                    .and(planeten.entdeckungbestaetigt.isFalse())
                                    .and(entdecker.nachname
                                            .eq(EntdeckerWeltraumteleskope.TESS.getNameInDatabase()))
                                    .and(planeten.id.notIn(idsBisher)).and(
                                            planeten.durchmesser.gt(0.D).and(planeten.durchmesser.lt(2.D))
                                                    .and(planeten.temperatur.gt(0.D))))
                            .fetch();

            // Neue TESS-Planeten herausziehen
            List<ErgebnisXYDto> punkteTess = new ArrayList<>();
            for (Tuple tuple : zeilenTess) {
                double durchmesserErde = tuple.get(planeten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;
                // Uses the same shift and scaling as the earlier series of this method.
                punkteTess.add(new ErgebnisXYDto(tuple.get(planeten.temperatur) - 273.15D, durchmesserErde));
            }
            // Like the other methods, this label is present only when all three queries succeed.
            ergebnis.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui191"), punkteTess);
        } catch (Exception e) {
            // Catches any Exception, logs it, and falls through to return what was gathered so
            // far.
            logger.error(e);
        }

        // Never returns null; on failure the map may be empty or hold only the earlier series.
        return ergebnis;
    }
}
