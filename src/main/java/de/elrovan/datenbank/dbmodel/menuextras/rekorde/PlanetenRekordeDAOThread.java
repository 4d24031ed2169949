/*
 * Collects planet records from the database and hands them, as semicolon-separated lines, to an
 * observer under caller id 3. run first checks that the planet category has entries. It then
 * issues one query per record: most select the planet row whose value equals a max or min subquery
 * over the planet object types. Density is instead computed in Java over a scan of all planets
 * with positive mass and diameter. A query that finds nothing leaves its line out, while the two
 * density lines and the two fixed lines are always added; call only delegates to run, so the class
 * can be handed around as a Callable.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PlanetenRekordeDAOThread implements Callable<Void> {

  /**
   * Id sent with each result list so the observer can tell which collector the lines came from.
   */
  private static final int AUFRUFER_ID = 3;

  /**
   * Collects result lines of the form label;name;value, with a unit appended to the value where
   * one applies; run passes the whole list to the observer in one call.
   */
  private final List<String> ergebnisZeilen = new ArrayList<>();

  private final ILogging logger;

  private final IRekordeDAOObserver observer;

  private final ISprachcontainer i18n;

  private final IKategorienRepository kategorienRepository;

  private final IDatenbankverbinder datenbankverbinder;

  /**
   * Supplies the object type ids for planets and for moons; every query below filters
   * daten.objektid by one of these lists, in the outer query and again in its subquery.
   */
  private final IIdCacheDAO idCache;

  public PlanetenRekordeDAOThread(
      ISprachcontainer i18n,
      IRekordeDAOObserver observer,
      IKategorienRepository kategorienRepository,
      IDatenbankverbinder datenbankverbinder,
      IIdCacheDAO idCache) {
    this.observer = observer;
    this.i18n = i18n;
    this.logger = LoggingFactory.getLoggerForClass(getClass());
    this.kategorienRepository = kategorienRepository;
    this.datenbankverbinder = datenbankverbinder;
    this.idCache = idCache;
  }

  /**
   * Runs every query on the calling thread. The early return at the empty-category check skips the
   * call after the catch block, so that path reports only once.
   */
  public void run() {
    try {
      // With no planets at all, the aggregate subqueries below would match nothing. fetchFirst
      // would then return null for every record, so an empty list is sent at once.
      if (kategorienRepository.getAnzahl(ObjektKategorie.PLANETEN.getKategorienName()) <= 0) {
        observer.addErgebnis(ergebnisZeilen, AUFRUFER_ID);
        return;
      }
      // Start time for the duration written to the debug log at the end of the try block.
      final long start = System.currentTimeMillis();

      final QDaten daten = QDaten.daten;
      final QNamen namen = QNamen.namen1;

      // Largest entfernung among planets. The outer query matches every planet row whose value
      // equals the subquery maximum; with ties, or with several names joined to one data row,
      // fetchFirst returns one of them, and with no ORDER BY which one is not fixed. If no planet
      // has an entfernung, the maximum is NULL, the equality matches nothing and the line is
      // skipped.
      Tuple row = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.entfernung.eq(
                      SQLExpressions.select(daten.entfernung.max()).from(daten).where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen
            .add(i18n.getString("db_m327")
                + ";"
                + row.get(namen.namen)
                + ";"
                + i18n.toLocalisedDouble(row.get(daten.entfernung))
                + " "
                + i18n
                .getString("db_m83"));
      }

      // Smallest entfernung; unlike the maximum query, the subquery only considers values above 0,
      // so a stored 0 can never become the record.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.entfernung.eq(
                      SQLExpressions.select(daten.entfernung.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(daten.entfernung.gt(0.0))))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen
            .add(i18n.getString("db_m328")
                + ";"
                + row.get(namen.namen)
                + ";"
                + i18n.toLocalisedDouble(row.get(daten.entfernung))
                + " "
                + i18n
                .getString("db_m83"));
      }

      // Largest masse, same pattern as the entfernung maximum; the value is followed by the
      // literal unit " Mjup".
      row = datenbankverbinder.getQueryFactory()
          .select(daten.masse, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.masse.eq(
                      SQLExpressions.select(daten.masse.max()).from(daten).where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m329")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.masse))
            + " Mjup");
      }

      // Smallest masse above 0, chosen the same way as the smallest entfernung.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.masse, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.masse.eq(
                      SQLExpressions.select(daten.masse.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(daten.masse.gt(0.0))))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m330")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.masse))
            + " Mjup");
      }

      // Loads every planet with positive masse and durchmesser. The gt(0.0) filter also excludes
      // NULL in SQL, so unboxing both values to double in the loop below cannot meet a null, and
      // the density formula never divides by zero.
      final List<Tuple> rows = datenbankverbinder.getQueryFactory()
          .select(daten.masse, daten.durchmesser, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(daten.masse.gt(0.0))
              .and(daten.durchmesser.gt(0.0)))
          .fetch();
      String alleinigerPlanetDichteminName = "";
      // The minimum starts at 100 and the maximum at 0 rather than at the first value. A minimum
      // record is only found if some density is below 100. Otherwise its name stays "" and its
      // value stays 100.
      double planetenDichteMin = 100;
      String alleinigerPlanetDichtemaxName = "";
      double planetenDichteMax = 0;

      for (final Tuple result : rows) {
        final double masse = result.get(daten.masse);
        final double durchmesser = result.get(daten.durchmesser);
        final String name = result.get(namen.namen);
        // Density follows from the helper below, e.g. masse 1 and durchmesser 1 give about 1.24.
        final double dichte = getDichteFuerPlanet(masse, durchmesser);

        // Each density is checked against both extremes, so one value can update both.
        if (dichte < planetenDichteMin) {
          planetenDichteMin = dichte;
          alleinigerPlanetDichteminName = name;
        }
        if (dichte > planetenDichteMax) {
          planetenDichteMax = dichte;
          alleinigerPlanetDichtemaxName = name;
        }
      }

      // Rounds to four decimals: a minimum of 0.123456 becomes 1234.56, rounds to 1235 and yields
      // 0.1235.
      double eineNachkommaStellemehr = Math.round(planetenDichteMin * 10000.0) / 10000.0;
      ergebnisZeilen
          .add(i18n.getString("db_m331")
              + ";"
              + alleinigerPlanetDichteminName
              + ";"
              + i18n.toLocalisedDouble(eineNachkommaStellemehr)
              + " g/cm³");

      // Same rounding for the maximum; with no matching rows the maximum stays 0 and its name
      // stays "", and this line is still added.
      eineNachkommaStellemehr = Math.round(planetenDichteMax * 10000.0) / 10000.0;
      ergebnisZeilen
          .add(i18n.getString("db_m332")
              + ";"
              + alleinigerPlanetDichtemaxName
              + ";"
              + i18n.toLocalisedDouble(eineNachkommaStellemehr)
              + " g/cm³");

      // Smallest geschwindigkeit above 0, with the unit km/s.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.geschwindigkeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.geschwindigkeit.eq(
                      SQLExpressions.select(daten.geschwindigkeit.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                              .and(daten.geschwindigkeit.gt(0.0))))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m333")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.geschwindigkeit))
            + " km/s");
      }

      // Largest geschwindigkeit, with no lower bound in the subquery.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.geschwindigkeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.geschwindigkeit.eq(
                      SQLExpressions.select(daten.geschwindigkeit.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m334")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.geschwindigkeit))
            + " km/s");
      }

      // Smallest exzentritaet above 0; eccentricity lines carry no unit.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.exzentritaet, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.exzentritaet.eq(
                      SQLExpressions.select(daten.exzentritaet.min()).from(daten).where(
                          daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                              .and(daten.exzentritaet.gt(0.0))))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m335")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.exzentritaet)));
      }

      // Largest exzentritaet among all planet rows.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.exzentritaet, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.exzentritaet.eq(
                      SQLExpressions.select(daten.exzentritaet.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m336")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.exzentritaet)));
      }

      // Smallest umlaufszeit above 0; the unit text comes from the language container.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.umlaufszeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid
                  .in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.umlaufszeit.eq(
                      SQLExpressions.select(daten.umlaufszeit.min())
                          .from(daten)
                          .where(
                              daten.objektid
                                  .in(idCache.getObjekttypenidsPlaneten())
                                  .and(daten.umlaufszeit.gt(0.0))))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m337")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.umlaufszeit))
            + " "
            + i18n
            .getString("db_m105"));
      }

      // Largest umlaufszeit, with the same unit text as the minimum.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.umlaufszeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid
                  .in(idCache.getObjekttypenidsPlaneten())
                  .and(daten.umlaufszeit.eq(
                      SQLExpressions.select(daten.umlaufszeit.max())
                          .from(daten)
                          .where(daten.objektid.in(
                              idCache.getObjekttypenidsPlaneten())))))
          .fetchFirst();
      if (row != null) {
        ergebnisZeilen.add(i18n.getString("db_m338")
            + ";"
            + row.get(namen.namen)
            + ";"
            + i18n.toLocalisedDouble(row.get(daten.umlaufszeit))
            + " "
            + i18n
            .getString("db_m105"));
      }

      // Groups moons by zugehoerigkeit and takes the group with the highest count, which is the
      // body with the most moons. With no moons, or none with a known zugehoerigkeit, the record
      // is left out.
      row = datenbankverbinder.getQueryFactory()
          .select(daten.zugehoerigkeit, daten.zugehoerigkeit.count().as("c"))
          .from(daten)
          .where(daten.objektid.in(idCache.getObjekttypenidsMonde()))
          .groupBy(daten.zugehoerigkeit)
          .orderBy(daten.zugehoerigkeit.count().as("c").desc())
          .fetchFirst();
      // The count column is read by position, index 1, as Long; zugehoerigkeit is converted with
      // intValue so it can be compared with namen.datenid.
      if (row != null && row.get(daten.zugehoerigkeit) != null) {
        final int id = row.get(daten.zugehoerigkeit).intValue();
        final int num = row.get(1, Long.class).intValue();
        // Takes the first name row stored for that data id; without ordering, which name wins for
        // a body with several names is not fixed.
        final String nname = datenbankverbinder.getQueryFactory()
            .select(namen.namen)
            .from(namen)
            .where(namen.datenid.eq(id))
            .fetchFirst();
        ergebnisZeilen.add(i18n.getString("db_m339")
            + ";"
            + nname
            + ";"
            + num
            + " "
            + i18n.getString("db_m340"));
      }

      // These two lines have fixed names and values and are appended on every successful run,
      // whatever the database holds.
      ergebnisZeilen.add(i18n.getString("db_m433")
          + ";HD 209458 b;"
          + i18n.toLocalisedDouble(10000.0)
          + " km/h");

      ergebnisZeilen.add(i18n.getString("db_m434")
          + ";Neptun;"
          + i18n.toLocalisedDouble(4200.0)
          + " km");

      // Elapsed time covers all queries and the density scan, but not the early-return path.
      logger.debug("collect planet data needs " +
          (System.currentTimeMillis() - start) + " ms");

    } catch (final RuntimeException | SQLException see) {
      // Only logged: lines added before the failure stay in the list and are still sent below, so
      // the observer can receive a partial set.
      logger.error(see);
    }
    // Reached after a successful run and after a caught exception, but not after the early return
    // for an empty category.
    observer.addErgebnis(ergebnisZeilen, AUFRUFER_ID);
  }

  // Dichte aus Masse und Durchmesser, Ergebnis in g/cm³
  private double getDichteFuerPlanet(double mval, double dval) {
    // Divides the scaled mass by (π/6)·d³, the volume of a sphere with diameter d. For masse 1 and
    // durchmesser 1, the numerator is 1.899E30 and the denominator is 0.5236·(1.42984E10)³ ≈
    // 1.5306E30, giving about 1.24.
    return (mval * 1000 * 1.899E27) / ((Math.PI / 6) * Math.pow(dval * 100000.0 * 142984.0, 3));
  }

  /**
   * Lets the collector be run wherever a Callable is expected; the result is always null, and
   * exceptions caught in run do not reach the caller.
   */
  @Override
  public Void call() throws Exception {
    this.run();
    return null;
  }
}
