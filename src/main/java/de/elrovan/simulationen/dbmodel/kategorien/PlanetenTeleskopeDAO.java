/*
 * Computes discovery statistics for confirmed planets, grouped by what kind of discoverer found
 * them. One method returns counts per individual space telescope by handing the repository's
 * space-telescope list to the basic discoverer DAO. The percentage methods first fetch the IDs of
 * all discoverers of the space-telescope type, then left-join planets to the link table under that
 * restriction, so each resulting row is counted as "space" when a link matched and as "ground"
 * otherwise; the counts are then replaced by rounded percentages of the row total. The radius
 * methods join each planet to its host star and return pairs of star temperature and converted
 * planet diameter. Every method builds its own result collection, logs any failure and returns
 * whatever had been collected by then.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IEntdeckerBasicDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO-Implementierung für Weltraumteleskope und Planetenanzahl
 */
public class PlanetenTeleskopeDAO implements IPlanetenTeleskopeDAO {
    /**
     * Logger bound to the runtime class; every catch block below reports through it instead of
     * rethrowing.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());

    /**
     * Source of the QueryDSL query factory; each method starts its queries from getQueryFactory().
     */
    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Supplies the object type IDs that mark a data row as a planet; every planet query filters
     * qplaneten.objektid against this set.
     */
    private final IIdCacheDAO idCache;
    /**
     * Used only by getWeltraumteleskopeUndAnzahlEntdeckungen to load the space-telescope
     * discoverer entities.
     */
    private final IEntdeckerRepository entdeckerRepository;
    /**
     * Used only by getWeltraumteleskopeUndAnzahlEntdeckungen to turn the telescope list into a
     * name-to-count map.
     */
    private final IEntdeckerBasicDAO entdeckerBasicDAO;

    /**
     * Konstruktor für PlanetenTeleskopeDAO
     *
     * @param datenbankverbinder Datenbankverbinder für den Zugriff auf die Datenbank
     * @param idCache            Cache für Daten-IDs
     * @param entdeckerRepository Repository für Entdecker
     * @param entdeckerBasicDAO DAO für grundlegende Entdeckerdaten
     */
    @Inject
    public PlanetenTeleskopeDAO(final IDatenbankverbinder datenbankverbinder,
                                final IIdCacheDAO idCache,
                                final IEntdeckerRepository entdeckerRepository,
                                final IEntdeckerBasicDAO entdeckerBasicDAO) {
        this.datenbankverbinder = datenbankverbinder;
        this.idCache = idCache;
        this.entdeckerRepository = entdeckerRepository;
        this.entdeckerBasicDAO = entdeckerBasicDAO;
    }

    /**
     * Liefere HashMap der Weltraumteleskope und Anzahl gefundener Planeten
     *
     * @return HashMap der Weltraumteleskope und Anzahl gefundener Planeten
     */
    @Override
    public Map<String, Integer> getWeltraumteleskopeUndAnzahlEntdeckungen() {
        // Starts empty so that a failure in either call below still yields an empty, non-null map.
        Map<String, Integer> weltraumtUndAnzahlEntdeckungen = new HashMap<>();
        // Unlike the other methods, which catch only RuntimeException, this one catches any
        // Exception.
        try {
            // The repository supplies the telescopes; counting their discoveries is delegated to
            // the basic DAO, whose map replaces the empty default.
            List<Entdecker> spaceTelescopes = entdeckerRepository.findAllSpaceTelescopes();
            weltraumtUndAnzahlEntdeckungen = entdeckerBasicDAO.getEntdeckerUndAnzahl(spaceTelescopes);
        } catch (Exception e) {
            logger.error("Fehler beim Laden der Weltraumteleskope und Planetenanzahl", e);
        }
        return weltraumtUndAnzahlEntdeckungen;
    }

    /**
     * Liefere HashMap der Teleskope (Weltraum und Erde) und Prozentanteil gefundener Planeten
     *
     * @return HashMap der Teleskope (Weltraum und Erde) und Prozentanteil gefundener Planeten
     */
    @Override
    public Map<String, Integer> getTeleskopeUndProzentPlaneten() {
        // HashMap mit Landbasierten und Weltraumteleskopen, als Key die Bezeichnung des Teleskop, als Value
        // zunächst die Anzahl an gefundenen Planeten, danach deren Prozentanteil
        Map<String, Integer> teleskopeUndPlaneten = new HashMap<>();

        // Erzeuge Query-Objekte für den späteren Zugriff
        QDaten qplaneten = new QDaten("planeten");
        // The default path instances are used for the discoverer tables, while the data table gets
        // the explicit alias "planeten" so that other methods can join the same QDaten table a
        // second time under a different alias.
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;

        // Any RuntimeException from the queries leaves the map empty, or partly filled if it
        // occurs later, and is only logged.
        try {
            // IDs of every discoverer whose type equals the space-telescope type; they restrict
            // the join below, not the planet selection.
            List<Integer> entdeckerIDs = datenbankverbinder.getQueryFactory()
                                                             .select(qentdecker.id)
                                                             .from(qentdecker)
                                                             .where(qentdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType()))
                                                             .fetch();
            // The space-telescope condition sits in the ON clause of a left join, so every
            // confirmed planet appears: once with a null entdeckerid if no space-telescope link
            // exists, or once per matching link otherwise. A planet linked to two space telescopes
            // therefore yields two rows and is counted twice, both in its key and in the total.
            List<Tuple> resultTeleskopeUndPlaneten = datenbankverbinder.getQueryFactory()
                                                                    .select(qplaneten.id, qztentdecker.entdeckerid)
                                                                    .from(qplaneten)
                                                                    .leftJoin(qztentdecker)
                                                                    .on(qplaneten.id.eq(qztentdecker.datenid)
                                                                                   .and(qztentdecker.entdeckerid.in(entdeckerIDs)))
                                                                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                                                   .and(qplaneten.entdeckungbestaetigt.isTrue()))
                                                                    .fetch();

            // The denominator is the number of joined rows, not of distinct planet IDs.
            int gesamtanzahlEntdeckungen = resultTeleskopeUndPlaneten.size();

            for (Tuple tuple : resultTeleskopeUndPlaneten) {
                Integer entdeckerId = tuple.get(qztentdecker.entdeckerid);
                // A non-null entdeckerid can only come from a link row whose discoverer is in
                // entdeckerIDs, so this is the whole rule for the split; the keys are the
                // lowercase enum names.
                String typInHashMap = (entdeckerId != null)
                        ? EntdeckerTyp.TeleskopTyp.SPACE.name().toLowerCase()
                        : EntdeckerTyp.TeleskopTyp.GROUND.name().toLowerCase();

                // merge inserts 1 for a new key and adds 1 otherwise; keys with no rows are never
                // created, so an empty result gives an empty map.
                teleskopeUndPlaneten.merge(typInHashMap, 1, Integer::sum);
            }

            // Overwriting values of keys that already exist is not a structural change, so
            // iterating keySet while calling put does not throw ConcurrentModificationException.
            for (String key : teleskopeUndPlaneten.keySet()) {
                final int prozent = teleskopeUndPlaneten.get(key);
                // Multiplying by 100.0 forces floating-point division before rounding; for example
                // 7 space rows of 8 give 87.5, rounded to 88, and 1 ground row gives 12.5, rounded
                // to 13, so the two values can add up to 101. The loop never runs when the total
                // is 0, so no division by zero occurs.
                final int gerundeterProzentwert = (int) Math.round(prozent * 100.0 / gesamtanzahlEntdeckungen);
                teleskopeUndPlaneten.put(key, gerundeterProzentwert);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return teleskopeUndPlaneten;
    }

    /**
     * Ermittle je Teleskoptyp den Prozentanteil der Planeten in Systemen mit mehr als einem Planeten
     *
     * @return Teleskoptypen und Prozentanteil der Planeten in Systemen mit mehreren Planeten
     */
    @Override
    public Map<String, Integer> getTeleskopeInMehrfachsternsystemenUndProzentPlaneten() {
        // Same space/ground split as getTeleskopeUndProzentPlaneten, but only planets whose star
        // groups have more than one row are counted.
        Map<String, Integer> teleskopeUndPlaneten = new HashMap<>();
        QDaten qplaneten = new QDaten("planeten");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;

        try {
            List<Integer> entdeckerIDs = datenbankverbinder.getQueryFactory()
                                                             .select(qentdecker.id)
                                                             .from(qentdecker)
                                                             .where(qentdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType()))
                                                             .fetch();
            // Adds zugehoerigkeit, the host star ID, to the selection and drops planets without
            // one, because it is the grouping key below.
            List<Tuple> resultTeleskopeUndPlaneten = datenbankverbinder.getQueryFactory()
                                                                    .select(qplaneten.id,
                                                                            qztentdecker.entdeckerid,
                                                                            qplaneten.zugehoerigkeit)
                                                                    .from(qplaneten)
                                                                    .leftJoin(qztentdecker)
                                                                    .on(qplaneten.id.eq(qztentdecker.datenid)
                                                                                   .and(qztentdecker.entdeckerid.in(entdeckerIDs)))
                                                                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                                                   .and(qplaneten.entdeckungbestaetigt.isTrue())
                                                                                   .and(qplaneten.zugehoerigkeit.isNotNull()))
                                                                    .fetch();

            // Groups the joined rows by host star ID; the group size counts rows, so a planet with
            // two space-telescope links contributes two entries to its group.
            Map<Integer, List<Tuple>> planetenNachSternsystem = new HashMap<>();
            for (Tuple tuple : resultTeleskopeUndPlaneten) {
                Integer sterneId = tuple.get(qplaneten.zugehoerigkeit);
                List<Tuple> planetenList = planetenNachSternsystem.get(sterneId);
                if (planetenList == null) {
                    planetenList = new ArrayList<>();
                    planetenNachSternsystem.put(sterneId, planetenList);
                }
                planetenList.add(tuple);
            }

            // Denominator: total rows across all groups that pass the size check, not all planets.
            int anzahlPlanetenMehrfachsternsystem = 0;
            for (List<Tuple> planeten : planetenNachSternsystem.values()) {
                // Groups with exactly one row are skipped entirely. Example: star A with rows
                // space, space, ground and star B with one row give a denominator of 3, space 67
                // and ground 33, while star B's planet is ignored.
                if (planeten.size() > 1) {
                    anzahlPlanetenMehrfachsternsystem += planeten.size();
                    for (Tuple tuple : planeten) {
                        Integer entdeckerId = tuple.get(qztentdecker.entdeckerid);
                        String typInHashMap = (entdeckerId != null)
                                ? EntdeckerTyp.TeleskopTyp.SPACE.name().toLowerCase()
                                : EntdeckerTyp.TeleskopTyp.GROUND.name().toLowerCase();
                        teleskopeUndPlaneten.merge(typInHashMap, 1, Integer::sum);
                    }
                }
            }

            for (final String key : teleskopeUndPlaneten.keySet()) {
                final int prozent = teleskopeUndPlaneten.get(key);
                // If no group has more than one row the map stays empty, so this loop never
                // divides by a zero anzahlPlanetenMehrfachsternsystem.
                final int gerundeterProzentwert = (int) Math.round(prozent * 100.0 / anzahlPlanetenMehrfachsternsystem);
                teleskopeUndPlaneten.put(key, gerundeterProzentwert);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return teleskopeUndPlaneten;
    }


    /**
     * Teleskope und Prozentanteil kleine Planeten:
     * Alle Planeten mit Masse zwischen 10^-7 und 0,00628 Jupitermassen oder Durchmesser zwischen 10^-7 und 0,1784 Jupiterdurchmesser
     *
     * @return Teleskope und Prozentanteil kleiner Planeten
     */
    @Override
    public Map<String, Integer> getTeleskopeUndProzentKleinePlaneten() {
        // Same split and percentage logic as getTeleskopeUndProzentPlaneten, applied only to
        // planets within the small mass or diameter ranges.
        Map<String, Integer> teleskopeUndPlaneten = new HashMap<>();
        QDaten qplaneten = new QDaten("planeten");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;
        try {
            List<Integer> entdecker_ids = datenbankverbinder.getQueryFactory()
                                                             .select(qentdecker.id)
                                                             .from(qentdecker)
                                                             .where(qentdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType()))
                                                             .fetch();
            // SQL BETWEEN includes both bounds, and the OR lets a planet qualify through either
            // mass or diameter alone; a null value makes its comparison false, so only the other
            // value can admit the planet.
            List<Tuple> result_teleskope_und_kleine_planeten = datenbankverbinder.getQueryFactory()
                                                                                .select(qplaneten.id, qztentdecker.entdeckerid)
                                                                                .from(qplaneten)
                                                                                .leftJoin(qztentdecker)
                                                                                .on(qplaneten.id.eq(qztentdecker.datenid)
                                                                                        .and(qztentdecker.entdeckerid.in(entdecker_ids)))
                                                                                .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                                                        .and(qplaneten.entdeckungbestaetigt.isTrue())
                                                                                        .and((qplaneten.masse.between(1e-7 , 0.628e-2))
                                                                                                .or(qplaneten.durchmesser.between(1e-7, 0.1784))))
                                                                                .fetch();

            // Percentages below are relative to the small planets only, not to all confirmed
            // planets.
            int gesamtanzahlEntdeckungen = result_teleskope_und_kleine_planeten.size();

            for (final Tuple tuple : result_teleskope_und_kleine_planeten) {
                Integer entdeckerId = tuple.get(qztentdecker.entdeckerid);
                String typInHashMap = (entdeckerId != null)
                        ? EntdeckerTyp.TeleskopTyp.SPACE.name().toLowerCase()
                        : EntdeckerTyp.TeleskopTyp.GROUND.name().toLowerCase();
                teleskopeUndPlaneten.merge(typInHashMap, 1, Integer::sum);
            }

            for (final String key : teleskopeUndPlaneten.keySet()) {
                final int prozent = teleskopeUndPlaneten.get(key);
                final int gerundeterProzentwert = (int) Math.round(prozent * 100.0 / gesamtanzahlEntdeckungen);
                teleskopeUndPlaneten.put(key, gerundeterProzentwert);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return teleskopeUndPlaneten;
    }

    /**
     * Teleskope und langlaufende Planeten:
     * Alle Planeten mit einer Umlaufzeit von 365 Tagen oder mehr
     *
     * @return Teleskope und langlaufende Planeten
     */
    @Override
    public Map<String, Integer> getTeleskopeUndProzentLanglaufendePlaneten() {
        // Same split and percentage logic as getTeleskopeUndProzentPlaneten, restricted by orbital
        // period.
        Map<String, Integer> teleskopeUndPlaneten = new HashMap<>();
        QDaten qplaneten = new QDaten("planeten");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;
        try {
            final List<Integer> entdecker_ids = datenbankverbinder.getQueryFactory()
                                                                    .select(qentdecker.id)
                                                                    .from(qentdecker)
                                                                    .where(qentdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType()))
                                                                    .fetch();
            // goe is inclusive, so a planet with umlaufszeit exactly 365.0 is counted; planets
            // with a null period are excluded by the comparison.
            List<Tuple> result_teleskope_und_langlaufende_planeten = datenbankverbinder.getQueryFactory()
                                                                                        .select(qplaneten.id, qztentdecker.entdeckerid)
                                                                                        .from(qplaneten)
                                                                                        .leftJoin(qztentdecker)
                                                                                        .on(qplaneten.id.eq(qztentdecker.datenid)
                                                                                                .and(qztentdecker.entdeckerid.in(entdecker_ids)))
                                                                                        .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                                                                .and(qplaneten.entdeckungbestaetigt.isTrue())
                                                                                                .and(qplaneten.umlaufszeit.goe(365.0)))
                                                                                        .fetch();

            // Percentages below are relative to the long-period planets only.
            int gesamtanzahlEntdeckungen = result_teleskope_und_langlaufende_planeten.size();
            for (final Tuple tuple : result_teleskope_und_langlaufende_planeten) {
                Integer entdeckerId = tuple.get(qztentdecker.entdeckerid);
                String typInHashMap = (entdeckerId != null)
                        ? EntdeckerTyp.TeleskopTyp.SPACE.name().toLowerCase()
                        : EntdeckerTyp.TeleskopTyp.GROUND.name().toLowerCase();
                teleskopeUndPlaneten.merge(typInHashMap, 1, Integer::sum);
            }
            for (final String key : teleskopeUndPlaneten.keySet()) {
                final int prozent = teleskopeUndPlaneten.get(key);
                final int gerundeterProzentwert = (int) Math.round(prozent * 100.0 / gesamtanzahlEntdeckungen);
                teleskopeUndPlaneten.put(key, gerundeterProzentwert);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return teleskopeUndPlaneten;
    }
    /**
     * Teleskope und entfernteste Planeten:
     * Alle Planeten, deren Mutterstern eine Entfernung von 5000 oder mehr hat
     *
     * @return Teleskope und entfernteste Planeten
     */
    @Override
    public Map<String, Integer> getTeleskopeUndProzentEntferntestePlaneten() {
        // Same split and percentage logic as getTeleskopeUndProzentPlaneten, restricted by the
        // distance of the host star.
        Map<String, Integer> teleskopeUndPlaneten = new HashMap<>();
        QDaten qplaneten = new QDaten("planeten");
        // Second alias of the same data table, so each planet row can be joined to its host star
        // row.
        QDaten q_planeten_stern = new QDaten("sterne");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;
        try {
            final List<Integer> entdecker_ids = datenbankverbinder.getQueryFactory()
                                                                    .select(qentdecker.id)
                                                                    .from(qentdecker)
                                                                    .where(qentdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType()))
                                                                    .fetch();
            // The inner join drops planets whose zugehoerigkeit has no matching star row, and the
            // inclusive goe(5000.0) then keeps only stars at that distance or more; the
            // space-telescope test is still done in the left join's ON clause.
            List<Tuple> result_teleskope_und_entferntestePlaneten = datenbankverbinder.getQueryFactory()
                                                                                        .select(qplaneten.id, qztentdecker.entdeckerid)
                                                                                        .from(qplaneten)
                                                                                        .join(q_planeten_stern)
                                                                                        .on(qplaneten.zugehoerigkeit.eq(q_planeten_stern.id))
                                                                                        .leftJoin(qztentdecker)
                                                                                        .on(qplaneten.id.eq(qztentdecker.datenid)
                                                                                                .and(qztentdecker.entdeckerid.in(entdecker_ids)))
                                                                                        .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                                                                .and(qplaneten.entdeckungbestaetigt.isTrue())
                                                                                                .and(q_planeten_stern.entfernung.goe(5000.0)))
                                                                                        .fetch();


            // Percentages below are relative to the planets around distant stars only.
            int gesamtanzahlEntdeckungen = result_teleskope_und_entferntestePlaneten.size();
            for (final Tuple tuple : result_teleskope_und_entferntestePlaneten) {
                Integer entdeckerId = tuple.get(qztentdecker.entdeckerid);
                String typInHashMap = (entdeckerId != null)
                        ? EntdeckerTyp.TeleskopTyp.SPACE.name().toLowerCase()
                        : EntdeckerTyp.TeleskopTyp.GROUND.name().toLowerCase();
                teleskopeUndPlaneten.merge(typInHashMap, 1, Integer::sum);
            }
            for (final String key : teleskopeUndPlaneten.keySet()) {
                final int prozent = teleskopeUndPlaneten.get(key);
                final int gerundeterProzentwert = (int) Math.round(prozent * 100.0 / gesamtanzahlEntdeckungen);
                teleskopeUndPlaneten.put(key, gerundeterProzentwert);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return teleskopeUndPlaneten;
    }

    /**
     * Liefere für den Entdecker alle entdeckten Planeten mit vorhandenen Werten für Radius und der Temperatur ihres Muttersterns
     *
     * @param entdeckerWeltraumteleskope Weltraumteleskop
     * @return Liste der Planetendaten für den übergebenen Entdecker
     */
    @Override
    public List<ErgebnisXYDto> findPlanetRadiusBySpaceTelescope(EntdeckerWeltraumteleskope entdeckerWeltraumteleskope) {
        // Stays empty, or holds the rows converted so far, if the query or conversion throws.
        List<ErgebnisXYDto> entdeckungen = new ArrayList<>();
        QDaten qplaneten = new QDaten("planeten");
        QDaten q_planeten_stern = new QDaten("sterne");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;
        try {
            // Although both discoverer tables are left-joined, the WHERE test on
            // qentdecker.nachname discards rows without a discoverer, so only planets linked to a
            // discoverer with that surname remain. The match is by name only, not by discoverer
            // type, and the gt(0d) tests exclude zero, negative and null diameters and
            // temperatures.
            List<Tuple> result = datenbankverbinder.getQueryFactory()
                                                    .select(qplaneten.durchmesser, q_planeten_stern.temperatur)
                                                    .from(qplaneten)
                                                    .join(q_planeten_stern)
                                                    .on(qplaneten.zugehoerigkeit.eq(q_planeten_stern.id))
                                                    .leftJoin(qztentdecker)
                                                    .on(qplaneten.id.eq(qztentdecker.datenid))
                                                    .leftJoin(qentdecker)
                                                    .on(qentdecker.id.eq(qztentdecker.entdeckerid))
                                                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                                                            .and(qplaneten.entdeckungbestaetigt.isTrue())
                                                            .and(qentdecker.nachname.eq(entdeckerWeltraumteleskope.getNameInDatabase()))
                                                            .and(qplaneten.durchmesser.gt(0d))
                                                            .and(q_planeten_stern.temperatur.gt(0d)))
                                                    .fetch();
            // A planet linked more than once to a discoverer with that name yields one point per
            // matching row.
            for (final Tuple tuple : result) {
                // Unboxing the diameter cannot meet null here because the query already required
                // durchmesser > 0; the constant is applied to every value.
                final double durchmesser_mit_umrechnungsfaktor = tuple.get(qplaneten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER; // bei Angaben in Erddurchmesser
                // First constructor argument is the star temperature, second the converted
                // diameter.
                entdeckungen.add(new ErgebnisXYDto(tuple.get(q_planeten_stern.temperatur), durchmesser_mit_umrechnungsfaktor));
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return entdeckungen;
    }

    /**
     * Liefere für TESS-Weltraumteleskop alle entdeckten Planeten mit vorhandenen Werten für Radius und der Temperatur ihres Muttersterns
     *
     * @return Planeten nach Entdecker: TESS, Planet Hunters TESS und, falls vorhanden, ein weiterer Einzelentdecker
     */
    @Override
    public Map<String, List<ErgebnisXYDto>> findPlanetRadiusByTess() {
        // Keys are the TESS name, the Planet Hunters TESS name and, when it has rows, a localized
        // label; each value is a list of temperature and diameter points.
        Map<String, List<ErgebnisXYDto>> entdeckungen = new HashMap<>();
        QDaten qplaneten = new QDaten("planeten");
        QDaten q_planeten_stern = new QDaten("sterne");
        QEntdecker qentdecker = QEntdecker.entdecker;
        QZtentdecker qztentdecker = QZtentdecker.ztentdecker;
        try {
            // Matches discoverers named like the TESS entry; the extra ne condition excludes the
            // Planet Hunters TESS name.
            final List<Tuple> result_tess = datenbankverbinder.getQueryFactory()
                    .select(qplaneten.durchmesser, q_planeten_stern.temperatur)
                    .from(qplaneten)
                    .join(q_planeten_stern)
                    .on(qplaneten.zugehoerigkeit.eq(q_planeten_stern.id))
                    .leftJoin(qztentdecker)
                    .on(qplaneten.id.eq(qztentdecker.datenid))
                    .leftJoin(qentdecker)
                    .on(qentdecker.id.eq(qztentdecker.entdeckerid))
                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                            .and(qplaneten.entdeckungbestaetigt.isTrue())
                            .and(qentdecker.nachname.eq(EntdeckerWeltraumteleskope.TESS.getNameInDatabase()))
                            .and(qentdecker.nachname.ne(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()))
                            .and(qplaneten.durchmesser.gt(0d))
                            .and(q_planeten_stern.temperatur.gt(0d)))
                    .fetch();

            // Conversion below is identical to findPlanetRadiusBySpaceTelescope: star temperature
            // first, diameter times the constant second.
            List<ErgebnisXYDto> entdeckungenTessErgebniesDTO = new ArrayList<>();

            for (final Tuple tuple : result_tess) {
                final double durchmesser_mit_umrechnungsfaktor = tuple.get(qplaneten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER; // bei Angaben in Erddurchmesser
                entdeckungenTessErgebniesDTO.add(new ErgebnisXYDto(tuple.get(q_planeten_stern.temperatur), durchmesser_mit_umrechnungsfaktor));
            }
            // The TESS entry is added even when the list is empty, as long as the query did not
            // throw.
            entdeckungen.put(EntdeckerWeltraumteleskope.TESS.getNameInDatabase(), entdeckungenTessErgebniesDTO);

            // Second query for the Planet Hunters TESS project; if it throws, the map returned
            // still holds the TESS entry already added.
            final List<Tuple> result_planet_hunter_tess = datenbankverbinder.getQueryFactory()
                    .select(qplaneten.durchmesser, q_planeten_stern.temperatur)
                    .from(qplaneten)
                    .join(q_planeten_stern)
                    .on(qplaneten.zugehoerigkeit.eq(q_planeten_stern.id))
                    .leftJoin(qztentdecker)
                    .on(qplaneten.id.eq(qztentdecker.datenid))
                    .leftJoin(qentdecker)
                    .on(qentdecker.id.eq(qztentdecker.entdeckerid))
                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                            .and(qplaneten.entdeckungbestaetigt.isTrue())
                            .and(qentdecker.nachname.eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()))
                            .and(qentdecker.nachname.ne("Beispielmann"))
                            .and(qplaneten.durchmesser.gt(0d))
                            .and(q_planeten_stern.temperatur.gt(0d)))
                    .fetch();

            // Conversion below is identical to the TESS list above.
            List<ErgebnisXYDto> planetHunterErgebnis = new ArrayList<>();

            for (final Tuple tuple : result_planet_hunter_tess) {
                final double durchmesser_mit_umrechnungsfaktor = tuple.get(qplaneten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER; // bei Angaben in Erddurchmesser
                planetHunterErgebnis.add(new ErgebnisXYDto(tuple.get(q_planeten_stern.temperatur), durchmesser_mit_umrechnungsfaktor));
            }
            // Added even when empty, like the TESS entry.
            entdeckungen.put(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase(), planetHunterErgebnis);

            // Third query for one fixed individual discoverer surname, the same literal that the
            // previous query excludes.
            final List<Tuple> result_einzelentdecker_tess = datenbankverbinder.getQueryFactory()
                    .select(qplaneten.durchmesser, q_planeten_stern.temperatur)
                    .from(qplaneten)
                    .join(q_planeten_stern)
                    .on(qplaneten.zugehoerigkeit.eq(q_planeten_stern.id))
                    .leftJoin(qztentdecker)
                    .on(qplaneten.id.eq(qztentdecker.datenid))
                    .leftJoin(qentdecker)
                    .on(qentdecker.id.eq(qztentdecker.entdeckerid))
                    .where(qplaneten.objektid.in(idCache.getObjekttypenidsPlaneten())
                            .and(qentdecker.nachname.eq("Beispielmann"))
                            .and(qplaneten.entdeckungbestaetigt.isTrue())
                            .and(qplaneten.durchmesser.gt(0d))
                            .and(q_planeten_stern.temperatur.gt(0d)))
                    .fetch();
            // Unlike the two entries above, this one is only added when the query returned rows,
            // so the map holds either two or three keys on success.
            if(!result_einzelentdecker_tess.isEmpty()) {
                List<ErgebnisXYDto> einzelentdeckerErgebnis = new ArrayList<>();

                for (final Tuple tuple : result_einzelentdecker_tess) {
                    final double durchmesser_mit_umrechnungsfaktor = tuple.get(qplaneten.durchmesser) * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER; // bei Angaben in Erddurchmesser
                    einzelentdeckerErgebnis.add(new ErgebnisXYDto(tuple.get(q_planeten_stern.temperatur), durchmesser_mit_umrechnungsfaktor));
                }
                // The key is a localized label from the language container rather than a database
                // name, so it depends on the active language.
                entdeckungen.put(SprachcontainerFabrik.getSprachcontainer().getString("sim_gui196"), einzelentdeckerErgebnis);
            }
        } catch (final RuntimeException e) {
            logger.error(e);
        }
        return entdeckungen;
    }
}
