/*
 * Collects eight brown dwarf records, the minimum and maximum of distance, mass, orbital period
 * and temperature, as semicolon-separated text rows and passes them to an observer under caller id
 * 4. call() delegates to run(), which first checks through the category repository that brown
 * dwarf data exists and otherwise reports an empty list. Each record comes from one query that
 * selects the value and name of a row whose value equals the minimum or maximum over the brown
 * dwarf object type ids, counting only values above 0. Query errors are logged, and the rows
 * gathered up to that point still go to the observer.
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

/**
 * calculates the record values for brown dwarfs
 */
public class BrauneZwergeRekordeDAOThread implements Callable<Void> {
  /**
   * Sent with every hand-off to the observer; the asteroid variant sends 0.
   */
  private static final int AUFRUFER_ID = 4;

  /**
   * Rows appended by run() in query order, each shaped "label;name;value unit"; a record whose
   * query finds no row is left out, so the list holds between zero and eight entries.
   */
  private final List<String> ergebnis = new ArrayList<>();

  private final ILogging logger;
  private final ISprachcontainer i18n;
  private final IRekordeDAOObserver observer;
  private final IKategorienRepository kategorienRepository;

  private final IDatenbankverbinder datenbankverbinder;
  private final IIdCacheDAO idCache;

  /**
   * @param observer observer which is notified when calculations are finished
   */
  public BrauneZwergeRekordeDAOThread(final ISprachcontainer sprachcontainer,
      final IRekordeDAOObserver observer, final IKategorienRepository kategorienRepository,
      final IDatenbankverbinder datenbankverbinder, final IIdCacheDAO idCache) {
    super();
    this.observer = observer;
    i18n = sprachcontainer;
    logger = LoggingFactory.getLoggerForClass(getClass());
    this.kategorienRepository = kategorienRepository;
    this.datenbankverbinder = datenbankverbinder;
    this.idCache = idCache;
  }

  public void run() {
    try {
      // With no brown dwarf in the category count, the empty list is reported and the method
      // returns before any query; this return skips the final hand-off.
      if (kategorienRepository.getAnzahl(ObjektKategorie.BR_ZWERGE.getKategorienName()) <= 0) {
        observer.addErgebnis(ergebnis, AUFRUFER_ID);
        return; // abort if no brown dwarf data is available
      }

      // Start time for the debug message reporting how long all eight queries took.
      final long before = System.currentTimeMillis();
      final QDaten daten = QDaten.daten;
      // Every query below left-joins names on the data id, so a matching row without a name entry
      // still counts and yields null as its name; fetchFirst returns a single row even when
      // several share the record value.
      final QNamen namen = QNamen.namen1;

      // distance minimum
      Tuple result = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsBraunezwerge()).and((daten.entfernung)
                  .eq(
                      SQLExpressions.select(daten.entfernung.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.entfernung.gt(0.0))))))
          .fetchFirst();

      // The subquery ignores distances of 0 or less, so for 0.0, 4.2 and 9.8 the minimum is 4.2;
      // if no distance is positive the aggregate is null, nothing equals it and fetchFirst returns
      // null, leaving this record out.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m341") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.entfernung)) + " " + i18n.getString("db_m83"));
      }

      // distance maximum
      result = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsBraunezwerge()).and((daten.entfernung)
                  .eq(
                      SQLExpressions.select(daten.entfernung.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.entfernung.gt(0.0))))))
          .fetchFirst();

      // The maximum also counts only positive distances, so this record is left out when no brown
      // dwarf has one.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m342") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.entfernung)) + " " + i18n.getString("db_m83"));
      }

      // minimum mass
      result = datenbankverbinder.getQueryFactory()
          .select(daten.masse, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where((
              daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.masse
              .eq(
                  SQLExpressions.select(daten.masse.min()).from(daten)
                      .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                          .and(daten.masse.gt(0.0))))))
          .fetchFirst();

      // Only masses above 0 enter the minimum, so a mass of 0 never becomes the record; the Mjup
      // unit is written literally, not taken from the language container.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m343") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.masse)) + " Mjup");
      }

      // maximum mass
      result = datenbankverbinder.getQueryFactory()
          .select(daten.masse, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where((
              daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.masse
              .eq(
                  SQLExpressions.select(daten.masse.max()).from(daten)
                      .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                          .and(daten.masse.gt(0.0))))))
          .fetchFirst();
      // If no brown dwarf has a mass above 0, no row matches and the record is left out. A row
      // that matches has the maximum mass, so unboxing it in the division below cannot throw.
      if (result != null) {
        // Kept in a local because it is used twice: printed as stored and converted to solar
        // masses.
        final Double masse = result.get(daten.masse);

        // Dividing by 1048.447 turns Jupiter masses into the solar masses shown in brackets,
        // rounded to three decimals with Math.round on the value times 1000; for example 20.0 Mjup
        // gives 0.0190758, times 1000 is 19.0758, which rounds to 19, so 0.019 Msun. The Mjup
        // figure itself is appended without localisation.
        ergebnis.add(i18n.getString("db_m344") + ";"
            + result.get(namen.namen) + ";" + masse + " Mjup"
            + " (" + i18n.toLocalisedDouble(
            Math.round(masse / 1048.447 * 1000.0) / 1000.0) + " Msun)");
      }

      // minimum orbital period
      result = datenbankverbinder.getQueryFactory()
          .select(daten.umlaufszeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              (daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.umlaufszeit
                  .eq(
                      SQLExpressions.select(daten.umlaufszeit.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.umlaufszeit.gt(0.0))))))
          .fetchFirst();

      // Only periods above 0 count, so a period of 0 cannot become the minimum; the unit text
      // comes from the language container.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m345") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.umlaufszeit)) + "  " + i18n.getString("db_m105"));
      }

      // maximum orbital period
      result = datenbankverbinder.getQueryFactory()
          .select(daten.umlaufszeit, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              (daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.umlaufszeit
                  .eq(
                      SQLExpressions.select(daten.umlaufszeit.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.umlaufszeit.gt(0.0))))))
          .fetchFirst();

      // As with the other maxima in this class, a null aggregate, when no period is positive,
      // leaves the record out.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m346") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.umlaufszeit)) + "  " + i18n.getString("db_m105"));
      }

      // minimum temperature
      result = datenbankverbinder.getQueryFactory()
          .select(daten.temperatur, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              (daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.temperatur
                  .eq(
                      SQLExpressions.select(daten.temperatur.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.temperatur.gt(0.0))))))
          .fetchFirst();

      // Temperatures of 0 or below are excluded from the minimum, so for 0.0, 800.0 and 2100.0 the
      // record is 800.0.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m347") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.temperatur)) + "  " + i18n.getString("db_m114"));
      }

      // maximum temperature
      result = datenbankverbinder.getQueryFactory()
          .select(daten.temperatur, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              (daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())).and(daten.temperatur
                  .eq(
                      SQLExpressions.select(daten.temperatur.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
                              .and(daten.temperatur.gt(0.0))))))
          .fetchFirst();

      // Same positive-only rule as the minimum; the unit text is shared with the minimum
      // temperature row.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m348") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.temperatur)) + "  " + i18n.getString("db_m114"));
      }

      // Reached only when all eight queries finished without an exception.
      logger.debug("collect brown dwarf data needs " + (System.currentTimeMillis() - before) + " ms");
    } catch (RuntimeException | SQLException e) {
      // Catches unchecked errors and SQLException from the queries; logging replaces rethrowing,
      // so run() ends normally and the queries after the failing one are skipped.
      logger.error(e);
    }
    // Hands over the rows collected so far, whether the queries all completed or one failed.
    observer.addErgebnis(ergebnis, AUFRUFER_ID);
  }

  @Override
  public Void call() throws Exception {
    // run() catches and logs query failures itself; call() only adapts it to Callable<Void> and
    // returns null as the Void result.
    run();
    return null;
  }
}
