/*
 * Collects three asteroid records, namely the smallest positive distance, the largest distance and
 * the largest diameter, as semicolon-separated text rows and hands them to an observer. call()
 * delegates to run(), so an instance can be submitted to an executor. run() first asks the
 * category repository whether asteroid data exists. It then issues one query per record, selecting
 * the value and name of the row whose value equals an aggregate subquery over the asteroid object
 * type ids from the id cache. Each row found appends "label;name;value unit" to the result list,
 * which the observer receives under caller id 0 when the queries succeed, fail or are skipped.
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
 * calculates the record values for asteroids
 */
public class AsteroidenRekordeDAOThread implements Callable<Void> {

  /**
   * Passed with every hand-off so the observer receives it alongside the rows; the brown dwarf
   * variant passes 4 instead.
   */
  private static final int AUFRUFER_ID = 0;

  /**
   * Rows built during run(); each entry has three semicolon-separated parts: label, object name,
   * and localised value with unit. This same list object is handed to the observer.
   */
  private final List<String> ergebnis = new ArrayList<>();

  private final ILogging logger;
  private final IRekordeDAOObserver observer;
  private final ISprachcontainer i18n;
  private final IKategorienRepository kategorienRepository;

  private final IDatenbankverbinder datenbankverbinder;
  private final IIdCacheDAO idCache;

  /**
   * @param observer observer which is notified when calculations are finished
   */
  public AsteroidenRekordeDAOThread(final ISprachcontainer sprachcontainer,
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
      // A count of zero or less means no asteroid data, so the still empty list is reported at
      // once and no query runs; the return skips the hand-off at the end of the method.
      if (kategorienRepository.getAnzahl(ObjektKategorie.ASTEROIDEN.getKategorienName()) <= 0) {
        observer.addErgebnis(ergebnis, AUFRUFER_ID);
        return; // abort if no asteroid data is available
      }

      // Start time for the debug message that reports how long the three queries took.
      final long before = System.currentTimeMillis();
      final QDaten daten = QDaten.daten;
      // The left join keeps data rows that have no name entry, and for such a row the name part of
      // the output is null; without an ordering, fetchFirst picks one unspecified row when several
      // share the record value.
      final QNamen namen = QNamen.namen1;

      // distance minimum
      Tuple result = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsAsteroiden()).and((daten.entfernung)
                  .eq(
                      SQLExpressions.select(daten.entfernung.min()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsAsteroiden())
                              .and(daten.entfernung.gt(0.0))))))
          .fetchFirst();
      // fetchFirst returns null when no row matches, for example when no asteroid distance is
      // above 0, since the subquery minimum is then null and nothing equals it; for distances 0.0,
      // 2.1 and 5.4 the record is 2.1, not 0.0.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m318") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.entfernung)) + " " + i18n.getString("db_m83"));
      }

      // distance maximum
      result = datenbankverbinder.getQueryFactory()
          .select(daten.entfernung, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsAsteroiden()).and((daten.entfernung)
                  .eq(
                      SQLExpressions.select(daten.entfernung.max())
                          .from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsAsteroiden())))))
          .fetchFirst();
      // Unlike the minimum, this subquery does not exclude zero, so when every asteroid distance
      // is 0 the record reports 0.
      if (result != null) {
        ergebnis.add(i18n.getString("db_m319") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.entfernung)) + " " + i18n.getString("db_m83"));
      }

      // size maximum
      result = datenbankverbinder.getQueryFactory()
          .select(daten.durchmesser, namen.namen)
          .from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid))
          .where(
              daten.objektid.in(idCache.getObjekttypenidsAsteroiden()).and((daten.durchmesser)
                  .eq(
                      SQLExpressions.select(daten.durchmesser.max()).from(daten)
                          .where(daten.objektid.in(idCache.getObjekttypenidsAsteroiden())))))
          .fetchFirst();
      if (result != null) {
        ergebnis.add(i18n.getString("db_m320") + ";"
            + result.get(namen.namen) + ";"
            + i18n.toLocalisedDouble(result.get(daten.durchmesser)) + " km");
      }

      logger.debug("collect asteroid data needs " + (System.currentTimeMillis() - before) + " ms");
    } catch (RuntimeException | SQLException e) {
      logger.error(e);
    }
    // Also runs after a logged RuntimeException or SQLException, so the observer gets whatever
    // rows were collected before the failure, possibly none.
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
