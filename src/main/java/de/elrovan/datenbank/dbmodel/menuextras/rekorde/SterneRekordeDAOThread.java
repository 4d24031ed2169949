/*
 * Collects a fixed set of star records from the database and hands them to an observer as
 * formatted text lines. Among them are nearest and farthest, largest and smallest, heaviest and
 * lightest, the extremes of the sh, ah, bv, metallicity, velocity, temperature and age columns,
 * spectral type, most planets and most components. call() runs run(), which runs collectData();
 * collectData builds one Callable per record, each tagged with a fixed id from 1 to 24, and calls
 * them one after another on the current thread. Each task stores its line, or an empty string when
 * nothing matches or the query fails, through addErgebnis into the id-sorted map sortedResult; the
 * Pair a task returns is not used. Once the map holds 24 entries, its filled values are copied in
 * id order into ergebnis and passed to the observer together with AUFRUFER_ID. Every line has the
 * form label;name;value and unit, with the labels taken from the i18n container.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Thread um Sternrekorde darzustellen.
 */
public class SterneRekordeDAOThread implements Callable<Void> {

  /**
   * Konstante für die Identifikation mit dem Observer.
   */
  private static final int AUFRUFER_ID = 5;
  /**
   * Liste mit den Ergebnissen.
   */
  private final List<String> ergebnis;
  /**
   * Logger für diese Klasse.
   */
  private final ILogging logger;
  /**
   * Observer, der für die Notification verwendet wird.
   */
  private final IRekordeDAOObserver observer;
  /**
   * Sprachcontainer für die l10n.
   */
  private final ISprachcontainer i18n;
  /**
   * Repository für Objekt Namen.
   */
  private final IObjektnamenRepository objektnamenRepository;
  /**
   * {@link IDatenbankverbinder} für die Datenbankzugriffe.
   */
  private final IDatenbankverbinder datenbankverbinder;
  /**
   * Cache mit den IDs von alle Objekten mit diversen Objekttypen-Klassifizierungen.
   */
  private final IdCacheDAO cacheDao;
  /**
   * Berechnungsstartzeitpunkt.
   */
  private long startCalc;
  /**
   * Sortierte Ergebnisse.
   */
  private final Map<Integer, String> sortedResult;

  /**
   * Konstruktor für die Threadaktionen.
   *
   * @param i18n                 Sprachcontainer f\u00fcr die l10n.
   * @param observer             Observer f\u00fcr Obdatenset\u00e4nderungen.
   * @param objektnamenRepository Repository für Objektnamen.
   * @param repository           Repository für Kategorien.
   * @param datenbankverbinder   Querydsl factory.
   * @param cacheDao             Cache für Objekttypen IDs.
   */
  public SterneRekordeDAOThread(final ISprachcontainer i18n,
      final IRekordeDAOObserver observer,
      final IObjektnamenRepository objektnamenRepository,
      final IKategorienRepository repository, final IDatenbankverbinder datenbankverbinder,
      final IdCacheDAO cacheDao) {
    this.datenbankverbinder = datenbankverbinder;
    this.cacheDao = cacheDao;
    // ergebnis starts empty and is filled only once, by addErgebnis when all 24 ids are present;
    // the observer is given a reference to this same list.
    this.ergebnis = new ArrayList<>();
    this.observer = observer;
    this.i18n = i18n;
    // The logger is obtained for the runtime class of this instance and is shared by all task
    // lambdas, which log timing at debug level and failures at error level.
    this.logger = LoggingFactory.getLoggerForClass(this.getClass());

    this.objektnamenRepository = objektnamenRepository;
    // A TreeMap so the values come out ordered by task id, 1 to 24, whatever the order of the
    // puts; the coldest and hottest task fills two ids, 15 and 16, in one go.
    this.sortedResult = new TreeMap<>();
  }

  /**
   * run Methode.
   */
  public void run() {
    // Only the exceptions of collectData are caught here and logged, nothing is rethrown; if
    // collectData fails before the 24th id is stored, for example in the supernova type query, no
    // task runs and the observer is never notified.
    try {
      collectData();
    } catch (RuntimeException | SQLException | InterruptedException | ExecutionException e) {
      logger.error(e);
    }
  }

  /**
   * Nähester Stern.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskNearestStar(final int id) {
    // The query is built and run only when the returned Callable is called, not when this factory
    // method runs; the same holds for every createTask method below.
    return () -> {
      logger.debug("nächster stern thread started");
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final long startCalcSingle = System.currentTimeMillis();
      try {
        // Among star rows with a distance from 1.0 to 5.0 inclusive (SQL BETWEEN), the rows are
        // sorted by distance ascending and then by name, so of two stars at the same distance the
        // alphabetically first name wins. The inner join drops rows without a name entry, and
        // fetchFirst yields null when no row matches.
        final Tuple naechsterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.entfernung, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.entfernung.between(1.0, 5.0))).orderBy(daten.entfernung.asc())
            .orderBy(namen1.namen.asc()).fetchFirst();
        // With no matching row an empty string is stored, so this id still counts toward the 24
        // entries addErgebnis waits for before it notifies the observer.
        if (naechsterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double entfernung = naechsterstern.get(daten.entfernung);
        final String name = naechsterstern.get(namen1.namen);
        logger.debug("nächster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        // The result has three semicolon-separated parts: label, name, and the localised distance
        // followed by ly, for example the label, the star name, then 4.2 in the container's number
        // format with ly.
        final String resultString = i18n.getString("db_m349") + ';' + name + ';'
            + i18n.toLocalisedDouble(entfernung) + " ly";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Entfernster Stern.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskAwayestStar(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("entferntester stern thread started");
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final long startCalcSingle = System.currentTimeMillis();
      try {
        // Uses the star id list without the two supernova types built in collectData, keeps only
        // distances strictly above 200000.0, and sorts descending by distance and ascending by
        // name for ties.
        final Tuple entferntesterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.entfernung, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(starsWoSnV)
                .and(daten.entfernung.gt(200000.0))).orderBy(daten.entfernung.desc())
            .orderBy(namen1.namen.asc()).fetchFirst();
        if (entferntesterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The gt filter excludes null distances, so unboxing into a primitive double cannot throw.
        final double entfernung = entferntesterstern.get(daten.entfernung);
        final String name = entferntesterstern.get(namen1.namen);
        logger.debug("entferntester stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m350") + ';' + name + ';'
            + i18n.toLocalisedDouble(entfernung) + " ly";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größter Stern.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskBiggestStar(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("größter stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps diameters strictly above 1000.0 and sorts descending; unlike the distance queries
        // there is no name ordering, so among equal diameters the database decides which row comes
        // first.
        final Tuple groesssterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.durchmesser, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.durchmesser.gt(1000.0).and(daten.objektid.in(starsWoSnV))).orderBy(daten.durchmesser.desc())
            .fetchFirst();
        if (groesssterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double durchmesser = groesssterstern.get(daten.durchmesser);
        final String name = groesssterstern.get(namen1.namen);
        logger.debug("größter stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m351") + ';' + name + ';'
            + i18n.toLocalisedDouble(durchmesser) + " Dsun";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleinster Stern.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskSmallestStar(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("kleinster stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // The left join keeps a star row even without a name entry; the name is then null and
        // appears as the text null in the result. Only diameters strictly between 0 and 0.5 are
        // candidates, and the ascending sort yields the smallest.
        final Tuple kleinsterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.durchmesser, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.durchmesser.lt(0.5).and(daten.durchmesser.gt(0.0))
                .and(daten.objektid.in(starsWoSnV))).orderBy(daten.durchmesser.asc())
            .fetchFirst();
        if (kleinsterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The filter keeps only diameters above 0, so assigning to a primitive double cannot
        // throw.
        final double durchmesser = kleinsterstern.get(daten.durchmesser);
        final String name = kleinsterstern.get(namen1.namen);
        // Scales the diameter by this factor for the second figure shown with the Djup label.
        // Example: a diameter of 0.1 gives 0.97408 and more digits, which the next step rounds.
        final double durchmesserJup =
            9.740838135735467273318828E+00 * durchmesser;
        // Rounds half up to three decimals: 0.97408 times 1000 is 974.08, Math.round gives 974,
        // and dividing by 1000.0 gives 0.974.
        final double durchmesserJup3 =
            Math.round(durchmesserJup * 1000.0) / 1000.0;
        logger.debug("kleinster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        // Shows both figures, for example the label, the name, then 0.1 Dsun followed by 0.974
        // Djup in parentheses, both through the localised number format.
        final String resultString = i18n.getString("db_m352") + ';' + name + ';'
            + i18n.toLocalisedDouble(durchmesser) + " Dsun (" + i18n.toLocalisedDouble(
            durchmesserJup3) + " Djup)";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größte Sternmasse.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskMassiveStar(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("größte sternmasse thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps masses strictly above 100.0 from non-supernova star rows and sorts descending, so
        // the first row is the heaviest; ties on mass have no further order.
        final Tuple schwersterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.masse, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.masse.gt(100.0).and(daten.objektid.in(starsWoSnV))).orderBy(daten.masse.desc())
            .fetchFirst();
        if (schwersterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double masse = schwersterstern.get(daten.masse);
        final String name = schwersterstern.get(namen1.namen);
        logger.debug("schwerster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m353") + ';' + name + ';'
            + i18n.toLocalisedDouble(masse) + " Msun";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }

    };
  }

  /**
   * Kleinste Sternmasse.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskLightlyStar(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("kleinste sternmasse thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps masses strictly between 0 and 0.5 and sorts ascending, so the first row is the
        // lightest positive mass in that range.
        final Tuple leichtesterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.masse, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.masse.gt(0.0).and(daten.masse.lt(0.5))
                .and(daten.objektid.in(starsWoSnV))).orderBy(daten.masse.asc())
            .fetchFirst();
        if (leichtesterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The gt(0.0) filter excludes null masses, so unboxing into a primitive double cannot
        // throw.
        final double masse = leichtesterstern.get(daten.masse);
        final String name = leichtesterstern.get(namen1.namen);
        // Umrechnung Sonnenmassen in Jupitermassen
        final double massJup =
            1048.9989462592202 * masse;
        // Continuing the example: 83919.9157 rounds to 83920, and dividing by 1000.0 gives 83.92,
        // shown with the Mjup label.
        final double massJup3 =
            Math.round(massJup * 1000.0) / 1000.0;
        logger.debug("leichtester stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m354") + ';' + name + ';'
            + i18n.toLocalisedDouble(masse) + " Msun (" + i18n.toLocalisedDouble(
            massJup3) + " Mjup)";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Schwächste Helligkeit.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskGloomyStar(final int id) {
    return () -> {
      logger.debug("größte visuelle helligkeit stern thread started");
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final long startCalcSingle = System.currentTimeMillis();
      try {
        // Two steps in one query. The subquery finds the smallest sh among all star rows,
        // supernova types included, with sh strictly above -25.0, and the outer query takes a star
        // row whose sh equals that value. With no orderBy, fetchFirst returns whichever tied row
        // the database yields first. If no star has sh above -25.0 the subquery gives NULL, the
        // equality matches nothing, and the tuple is null.
        final Tuple schwaechsterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.sh, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.sh.eq(
                    SQLExpressions.select(daten.sh.min()).from(daten).where(
                        daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                            .and(daten.sh.gt(-25.0))))))
            .fetchFirst();
        if (schwaechsterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double helligkeit = schwaechsterstern.get(daten.sh);
        final String name = schwaechsterstern.get(namen1.namen);
        logger.debug("schwächster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m355") + ';' + name + ';'
            + i18n.toLocalisedDouble(helligkeit) + " mag";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Hellste Helligkeit.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskBrightestStar(final int id) {
    return () -> {
      logger.debug("kleinste visuelle helligkeit stern thread started");
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final long startCalcSingle = System.currentTimeMillis();
      try {
        // Mirror of the previous task: the subquery takes the largest sh among star rows with sh
        // strictly above 25.0, and the outer query picks a star row with exactly that sh, so rows
        // with sh of 25.0 or less are never candidates.
        final Tuple hellsterstern = this.datenbankverbinder.getQueryFactory()
            .select(daten.sh, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.sh.eq(
                    SQLExpressions.select(daten.sh.max()).from(daten)
                        .where(daten.sh.gt(25.0).and(
                            daten.objektid.in(cacheDao.getObjekttypenidsSterne()))))))
            .fetchFirst();
        if (hellsterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // A row that equals the subquery maximum cannot have a null sh, so unboxing into a
        // primitive double cannot throw.
        final double helligkeit = hellsterstern.get(daten.sh);
        final String name = hellsterstern.get(namen1.namen);
        logger.debug("hellster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString = i18n.getString("db_m356") + ';' + name + ';'
            + i18n.toLocalisedDouble(helligkeit) + " mag";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleinste Helligkeit.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskBrightest2Star(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("größte absolute helligkeit stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // The subquery finds the smallest ah among non-supernova star rows with ah strictly above
        // -100.0; the outer query, also limited to that list, returns a row with exactly that ah,
        // and a missing name comes back as null through the left join.
        final Tuple hellsterstern2 = this.datenbankverbinder.getQueryFactory()
            .select(daten.ah, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(starsWoSnV).and(daten.ah.eq(
                SQLExpressions.select(daten.ah.min()).from(daten)
                    .where(
                        daten.objektid.in(starsWoSnV).and(daten.ah.gt(-100.0))))))
            .fetchFirst();
        if (hellsterstern2 == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double helligkeit = hellsterstern2.get(daten.ah);
        final String name = hellsterstern2.get(namen1.namen);
        logger.debug("hellster stern (ah) needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m357") + ';' + name + ';'
            + i18n.toLocalisedDouble(helligkeit) + " mag";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größte Helligkeit.
   *
   * @param id         ID
   * @param starsWoSnV List<Integer> Objekt IDs
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskGloomy2Star(final int id,
      final List<Integer> starsWoSnV) {
    return () -> {
      logger.debug("kleinste absolute helligkeit stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // No lower bound here: the largest ah over all non-supernova star rows is taken, and a row
        // with that value is returned, with ties left to the database.
        final Tuple schwaechsterstern2 = this.datenbankverbinder.getQueryFactory()
            .select(daten.ah, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(starsWoSnV)
                .and(daten.ah.eq(SQLExpressions.select(daten.ah.max()).from(daten)
                    .where(daten.objektid.in(starsWoSnV))))).fetchFirst();
        if (schwaechsterstern2 == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // Equality with the subquery maximum implies a non-null ah, so unboxing into a primitive
        // double cannot throw.
        final double helligkeit = schwaechsterstern2.get(daten.ah);
        final String name = schwaechsterstern2.get(namen1.namen);
        logger.debug("schwächster stern  (ah) needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m358") + ';' + name + ';'
            + i18n.toLocalisedDouble(helligkeit) + " mag";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Blauster Stern.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskBluestStar(final int id) {
    return () -> {
      logger.debug("blauster stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        final QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
        final QSpektraltyp2 spektraltyp2 = QSpektraltyp2.spektraltyp2;
        // Looks up the id of the spectral type named O; fetchOne throws when more than one row
        // matches, and the catch below then stores an empty result.
        final Integer maxspektraltypId =
            this.datenbankverbinder.getQueryFactory().select(spektraltyp.id).from(spektraltyp)
                .where(spektraltyp.typ.eq("O")).fetchOne();
        // Limits star rows to that spectral class and keeps those whose subtype equals the
        // smallest subtype in the class, which the subquery computes over the same filter. The
        // join to spektraltyp2 is inner, so rows without a subtype drop out, while the name is
        // left-joined.
        final Tuple blausterstern = this.datenbankverbinder.getQueryFactory()
            .select(namen1.namen, spektraltyp2.typ).from(daten)
            .join(spektraltyp2).on(daten.spektralklasse2.eq(spektraltyp2.id))
            .leftJoin(namen1).on(namen1.datenid.eq(daten.id))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.spektralklasse.eq(maxspektraltypId))
                .and(spektraltyp2.typ.eq(SQLExpressions.select(spektraltyp2.typ.min()).from(daten)
                    .join(spektraltyp2).on(
                        daten.spektralklasse2.eq(spektraltyp2.id))
                    .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                        .and(daten.spektralklasse.eq((maxspektraltypId)))))))
            .fetchFirst();
        if (blausterstern == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final String name = blausterstern.get(namen1.namen);
        logger.debug("blauster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        // The class letter is written as a fixed O right before the subtype, so a subtype 3 gives
        // O3 as the third part.
        final String resultString = i18n.getString("db_m359") + ';' + name + ";O"
            + blausterstern.get(spektraltyp2.typ);
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Rötester Stern.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskRedestStar(final int id) {
    return () -> {
      logger.debug("rötester stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
      final QSpektraltyp2 spektraltyp2 = QSpektraltyp2.spektraltyp2;
      // name is declared outside the loop so that after the loop it holds the last query result;
      // spkl2rot keeps -1.0 unless some subtype produced a filled name.
      String name = null;
      Double spkl2;
      double spkl2rot = -1.0;
      try {
        // Tries subtypes 9.5, 9.0 and so on down to 0.0 in steps of 0.5, at most twenty queries,
        // and stops at the first one that yields a name, so the highest subtype with a named M
        // star wins.
        for (spkl2 = 9.5; spkl2 > -0.5; spkl2 -= 0.5) {

          // Inner joins to both spectral tables and to the daten row, limited to star rows of
          // class M with the current subtype; fetchFirst returns one name or null.
          name = this.datenbankverbinder.getQueryFactory().select(namen1.namen)
              .from(namen1).join(daten).on(namen1.datenid.eq(daten.id))
              .join(spektraltyp).on(daten.spektralklasse.eq(spektraltyp.id))
              .join(spektraltyp2).on(daten.spektralklasse2.eq(spektraltyp2.id))
              .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                  .and(spektraltyp.typ.eq("M")).and(spektraltyp2.typ.eq(spkl2))).fetchFirst();

          if (Check.isFilled(name)) {

            spkl2rot = spkl2;
            break;
          }
        }

        logger.debug("rötester stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        // Example: a hit at 7.5 gives the name and M7.5. With no hit the value part is M-1.0, and
        // the name part is the last, unfilled query result.
        final String resultString = i18n.getString("db_m360") + ';' + name + ";M" + spkl2rot;
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleister B-V Wert.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskLowestBvStar(final int id) {
    return () -> {
      logger.debug("kleinste b-v stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // The subquery finds the smallest bv among star rows with bv strictly above -100.0, and
        // the outer query returns a star row with exactly that bv; ties are resolved by whichever
        // row the database returns first.
        final Tuple bv2sterntuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.bv, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.bv
                    .eq(SQLExpressions.select(daten.bv.min()).from(daten).where(
                        daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                            .and(daten.bv.gt(-100.0))))))
            .fetchFirst();
        if (bv2sterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double bvstar2 = bv2sterntuple.get(daten.bv);
        final String name = bv2sterntuple.get(namen1.namen);
        logger.debug("kleinste bv stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        // The bv value is shown without a unit, so the third part is just the localised number.
        final String resultString = i18n.getString("db_m361") + ';' + name + ';'
            + i18n.toLocalisedDouble(bvstar2);
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größter B-V Wert.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskHighestBvStar(final int id) {
    return () -> {
      logger.debug("größte b-v stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // The subquery finds the largest bv among all star rows, with no lower bound, and the
        // outer query returns a row carrying that value.
        final Tuple bv1sterntuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.bv, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.objektid.in(cacheDao.getObjekttypenidsSterne())
                .and(daten.bv.eq(
                    SQLExpressions.select(daten.bv.max()).from(daten).where(
                        daten.objektid.in(cacheDao.getObjekttypenidsSterne())))))
            .fetchFirst();
        if (bv1sterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // Equality with the subquery maximum implies a non-null bv, so unboxing into a primitive
        // double cannot throw.
        final double bvstar1 = bv1sterntuple.get(daten.bv);
        final String name = bv1sterntuple.get(namen1.namen);
        logger.debug(
            "größte bv stern needs " + (System.currentTimeMillis() - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m362") + ';' + name + ';'
            + i18n.toLocalisedDouble(bvstar1);
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleinste Metallizität.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskMetalPoorStar(final int id) {
    return () -> {
      logger.debug("kleinste metallizität stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps metallicities strictly between -100.0 and -4.0 and sorts ascending, so the result
        // is the lowest value inside that range; stars with a name entry only, through the inner
        // join.
        final Tuple metallarmsterntuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.metallizitaet, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.metallizitaet.gt(-100.0).and(daten.metallizitaet.lt(-4.0))
                .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne())))
            .orderBy(daten.metallizitaet.asc()).fetchFirst();
        if (metallarmsterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double metallizitaet = metallarmsterntuple.get(daten.metallizitaet);
        final String name = metallarmsterntuple.get(namen1.namen);
        logger.debug("metallärmster stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m365") + ';' + name + ';'
            + i18n.toLocalisedDouble(metallizitaet) + " Fe/H";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größte Metallizität.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskMetalRichStar(final int id) {
    return () -> {
      logger.debug("größte metallizität stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps metallicities strictly above 2.0 and sorts descending, so the first row is the
        // highest value in the star set.
        final Tuple metallreichsterntuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.metallizitaet, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid)).where(
                daten.metallizitaet.gt(2.0)
                    .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne())))
            .orderBy(daten.metallizitaet.desc()).fetchFirst();
        if (metallreichsterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The gt(2.0) filter excludes null values, so unboxing into a primitive double cannot
        // throw.
        final double metallizitaet = metallreichsterntuple.get(daten.metallizitaet);
        final String name = metallreichsterntuple.get(namen1.namen);
        logger.debug("metallreichster stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m366") + ';' + name + ';'
            + i18n.toLocalisedDouble(metallizitaet) + " Fe/H";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleinste Radialgeschwindigkeit.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskLowestRadialVelocityStar(final int id) {
    return () -> {
      logger.debug("kleinste radialgeschwindigkeit stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps velocities strictly below -300.0 and sorts ascending, so the most negative
        // velocity comes first, for example -620 before -310.
        final Tuple radialgeschwindigkeittuple1 = this.datenbankverbinder.getQueryFactory()
            .select(daten.geschwindigkeit, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid)).where(
                daten.geschwindigkeit.lt(-300.0)
                    .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne())))
            .orderBy(daten.geschwindigkeit.asc()).fetchFirst();
        if (radialgeschwindigkeittuple1 == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double geschwindigkeit = radialgeschwindigkeittuple1.get(daten.geschwindigkeit);
        final String name = radialgeschwindigkeittuple1.get(namen1.namen);
        logger.debug("kl. radialg. stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m368") + ';' + name + ';'
            + i18n.toLocalisedDouble(geschwindigkeit) + " km/s";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Größte Radialgeschwindigkeit.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskHighestRadialVelocityStar(final int id) {
    return () -> {
      logger.debug("größte radialgeschwindigkeit stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // Keeps velocities strictly above 600.0 and sorts descending, so the largest positive
        // velocity comes first.
        final Tuple radialgeschwindigkeittuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.geschwindigkeit, namen1.namen).from(daten)
            .join(namen1).on(daten.id.eq(namen1.datenid)).where(
                daten.geschwindigkeit.gt(600.0)
                    .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne())))
            .orderBy(daten.geschwindigkeit.desc()).fetchFirst();
        if (radialgeschwindigkeittuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The gt(600.0) filter excludes null velocities, so unboxing into a primitive double
        // cannot throw.
        final double geschwindigkeit = radialgeschwindigkeittuple.get(daten.geschwindigkeit);
        final String name = radialgeschwindigkeittuple.get(namen1.namen);
        logger.debug("größte radialg. stern needs " + (System.currentTimeMillis()
            - startCalcSingle) + " ms");
        final String resultString = i18n.getString("db_m367") + ';' + name + ';'
            + i18n.toLocalisedDouble(geschwindigkeit) + " km/s";
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Jüngster Stern.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskJungestStar(final int id) {
    return () -> {
      logger.debug("jüngster stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        final QObjektalter objektalter = QObjektalter.objektalter;
        // objektalter is inner-joined, so only daten rows with an age entry take part. The
        // subquery finds the smallest positive age over star rows, and the outer query returns a
        // star row with that age, with the name left-joined and possibly null.
        final Tuple jungersterntuple = this.datenbankverbinder.getQueryFactory()
            .select(objektalter.alter, namen1.namen).from(daten)
            .join(objektalter).on(daten.id
                .eq(objektalter.datenid))
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(objektalter.alter.eq(
                SQLExpressions.select(objektalter.alter.min()).from(objektalter)
                    .join(daten).on(objektalter.datenid.eq(daten.id))
                    .where(objektalter.alter.gt(0.0).and(
                        daten.objektid.in(cacheDao.getObjekttypenidsSterne()))))
                .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne())))
            .fetchFirst();
        if (jungersterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double alter = jungersterntuple.get(objektalter.alter);
        final String name = jungersterntuple.get(namen1.namen);
        logger.debug("jüngster stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        // db_m125 supplies the unit word that follows the localised age after a space.
        final String resultString = i18n.getString("db_m369") + ';' + name + ';'
            + i18n.toLocalisedDouble(alter) + ' ' + i18n.getString("db_m125");
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Ältester Stern.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskOldestStar(final int id) {
    return () -> {
      logger.debug("ältester stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      final QObjektalter objektalter = QObjektalter.objektalter;
      try {
        // Mirror of the previous task with the largest positive age: the subquery also joins
        // objektalter to daten so that only star rows count, and the outer query repeats the star
        // filter.
        final Tuple altestersterntuple = this.datenbankverbinder.getQueryFactory()
            .select(objektalter.alter, namen1.namen).from(daten).join(objektalter)
            .on(daten.id.eq(objektalter.datenid))
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(objektalter.alter.eq(SQLExpressions.select(objektalter.alter.max()).from(objektalter)
                .join(daten).on(objektalter.datenid.eq(daten.id))
                .where(objektalter.alter.gt(0.0).and(daten.objektid
                    .in(cacheDao.getObjekttypenidsSterne()))))
                .and(daten.objektid.in(cacheDao.getObjekttypenidsSterne()))).fetchFirst();
        if (altestersterntuple == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        final Double alter = altestersterntuple.get(objektalter.alter);
        final String name = altestersterntuple.get(namen1.namen);
        logger.debug("ältester stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        final String resultString =
            i18n.getString("db_m370") + ';' + name + ';' + i18n.toLocalisedDouble(
                alter) + ' ' + i18n.getString("db_m125");
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Stern mit den meisten Planeten.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskStarWithMostPlanets(final int id) {
    return () -> {
      logger.debug("stern mit meisten planeten thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      try {
        // One path object serves as the alias in the select, as the sort key and as the key for
        // reading the count back from the tuple, so the three uses stay tied to the same column
        // label anzahl.
        final NumberPath<Long> count = Expressions.numberPath(Long.class, "anzahl");
        // Counts planet rows per zugehoerigkeit, which is later used as a daten id of the parent
        // object. It leaves out the group whose zugehoerigkeit equals the daten id named Sonne and
        // takes the group with the highest count. Example: a parent with 8 planet rows beats one
        // with 5, giving anzahl 8; ties on the count are broken by the database.
        final Tuple sternMitMeistenPlaneten = this.datenbankverbinder.getQueryFactory()
            .select(daten.zugehoerigkeit, daten.zugehoerigkeit.count().as(
                count)).from(daten)
            .where(daten.objektid.in(cacheDao.getObjekttypenidsPlaneten())
                .and(daten.zugehoerigkeit.ne(
                    SQLExpressions.select(namen1.datenid).from(namen1).where(namen1.namen.eq("Sonne"))))).groupBy(
                daten.zugehoerigkeit)
            .orderBy(count.desc()).fetchFirst();
        if (sternMitMeistenPlaneten == null) {
          this.addErgebnis(id, "");
          return Pair.of(id, "");
        }
        // The ne filter leaves out a null zugehoerigkeit and the count is never null, so unboxing
        // into int and long cannot throw.
        final int datenId = sternMitMeistenPlaneten.get(daten.zugehoerigkeit);
        final long anzahl = sternMitMeistenPlaneten.get(count);
        logger.debug(
            " stern mit meisten planeten needs " + (System.currentTimeMillis() - startCalcSingle)
                + " ms");
        // The star's name is looked up separately, ordered by BEKANNTHEIT, and the first entry is
        // taken; an empty list throws IndexOutOfBoundsException, which the catch below turns into
        // an empty result.
        final String name =
            this.objektnamenRepository.getNamenByDatenId(datenId, ObjektnamenSortierung.BEKANNTHEIT)
                .get(0);
        // The count is written as a plain long followed by a space and the unit word from db_m340,
        // for example 8 and the unit.
        final String resultString = i18n.getString("db_m371") + ';' + name + ';'
            + anzahl + ' ' + i18n.getString("db_m340");
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Stern mit den meisten Komponenten.
   *
   * @param id ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskStarWithMostComponents(final int id) {
    return () -> {
      logger.debug("stern mit meisten komponenten thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      try {
        // The letters are tried from L down to G, so the first letter that matches gives the
        // highest component count.
        final String[] group = {"L", "K", "J", "I", "H", "G"};
        String multiName = null;
        int komponenten = 0;
        for (int i = 0; i < group.length; i++) {

          // The like pattern matches names that start with CCDM J and end with the current letter,
          // with % spanning any characters in between.
          multiName = this.datenbankverbinder.getQueryFactory().select(namen1.namen).from(namen1)
              .where(namen1.namen.like("CCDM J%" + group[i])).fetchFirst();

          if (Check.isFilled(multiName)) {

            // Maps the position to a count: i = 0 (L) gives 12 and i = 5 (G) gives 7, so each step
            // down the list means one component fewer.
            komponenten = 12 - i;
            break;
          }
        }

        logger.debug("mehrfach stern needs " + (System.currentTimeMillis() - startCalcSingle)
            + " ms");
        // If no letter matched, multiName is still null and komponenten is 0, and string
        // concatenation writes them as null and 0.
        final String resultString = i18n.getString("db_m372") + ';' + multiName + ';'
            + komponenten + ' ' + i18n.getString("db_m372_einheit");
        this.addErgebnis(id, resultString);

        return Pair.of(id, resultString);
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Kleinste und größte Sterntemperatur.
   *
   * @param id          ID
   * @param idGroesstes ID
   * @return {@link Callable}
   */
  private Callable<Pair<Integer, String>> createTaskColdestAndHottestStar(final int id,
      final int idGroesstes) {
    return () -> {
      logger.debug("kleinste&größte temperatur stern thread started");
      final long startCalcSingle = System.currentTimeMillis();
      final QNamen namen1 = QNamen.namen1;
      final QDaten daten = QDaten.daten;
      String resultStringK = null;
      String resultStringG = null;
      try {
        // One query fetches all star rows whose temperature equals either the smallest or the
        // largest positive star temperature, both supplied by the union of two subqueries. Several
        // rows may share an extreme value, and with no ordering their sequence is left to the
        // database.
        final List<Tuple> temperaturTuple = this.datenbankverbinder.getQueryFactory()
            .select(daten.temperatur, namen1.namen).from(daten)
            .leftJoin(namen1).on(daten.id.eq(namen1.datenid))
            .where(daten.temperatur
                .in(SQLExpressions.union(SQLExpressions.select(daten.temperatur.min())
                    .from(daten).where(daten.objektid
                        .in(cacheDao.getObjekttypenidsSterne()).and(
                            daten.temperatur.gt(0.0))), SQLExpressions.select(daten.temperatur.max())
                    .from(daten).where(daten.objektid
                        .in(cacheDao.getObjekttypenidsSterne()).and(
                            daten.temperatur.gt(0.0))))).and(
                daten.objektid.in(cacheDao.getObjekttypenidsSterne()))).fetch();
        // k marks that the cold line is set and g the hot line; only the first row seen on each
        // side is used.
        boolean k = false;
        boolean g = false;
        for (final Tuple tuple : temperaturTuple) {
          // Matching one of the two extremes implies a non-null temperature, so the comparisons
          // below can unbox it without throwing.
          final Double temperatur = tuple.get(daten.temperatur);
          final String name = tuple.get(namen1.namen);
          // Which side a row lands on depends on fixed bounds, not on whether it was the minimum
          // or the maximum: only values above 100000.0 count as hot and only values below 5000.0
          // as cold. Example: extremes of 2300 and 210000 fill both lines; with a maximum of
          // 40000, resultStringG would stay null.
          if (temperatur > 100000.0) {
            if (!g) {
              resultStringG = i18n.getString("db_m364") + ';' + name + ';'
                  + i18n.toLocalisedDouble(temperatur) + ' ' + i18n.getString("db_m114");
              g = true;
            }
          } else if (temperatur < 5000.0) {
            if (!k) {
              resultStringK = i18n.getString("db_m363") + ';' + name + ';'
                  + i18n.toLocalisedDouble(temperatur) + ' ' + i18n.getString("db_m114");
              k = true;
            }
          }
          // Once both lines are set, the remaining tied rows are skipped.
          if (g && k) {
            break;
          }
        }
        // Both ids are written in every case, even with a null line, so after this task both 15
        // and 16 count toward the 24 ids addErgebnis waits for.
        this.addErgebnis(id, resultStringK);
        this.addErgebnis(idGroesstes, resultStringG);
        logger.debug(
            "kühlster&heißtester stern needs " + (System.currentTimeMillis() - startCalcSingle)
                + " ms");

        // The returned Pair carries no text; the two lines are delivered only through addErgebnis.
        return Pair.of(id, "");
      } catch (final RuntimeException e) {
        logger.error(e);
        this.addErgebnis(id, "");
        this.addErgebnis(idGroesstes, "");

        return Pair.of(id, "");
      }
    };
  }

  /**
   * Führt die einzelnen Datenbankabfragen durch.
   *
   * @throws SQLException         Fehler mit der Datenbank.
   * @throws InterruptedException Fehler mit den Threads.
   * @throws ExecutionException   Fehler mit den Threads.
   */
  private void collectData() throws SQLException, InterruptedException, ExecutionException {
    // The start time is read again in addErgebnis to log how long the whole collection took.
    this.startCalc = System.currentTimeMillis();

    // The ids of the last two records; 24 equals the size addErgebnis waits for, so the map is
    // full only after the last task has run.
    final int hp = 23;
    final int hc = 24;

    /* Sterne */
    final QObjekttypen objekttypen = QObjekttypen.objekttypen;
    // Object type ids whose typ is one of the two supernova names; when neither exists, fetch
    // returns an empty list and nothing is removed below.
    final List<Integer> snids =
        this.datenbankverbinder.getQueryFactory().select(objekttypen.id).
            from(objekttypen).where(objekttypen.typ.in("Supernova Typ Ia",
            "Supernova Typ II")).fetch();
    // Copies the cached star type ids into a new list so that removeAll changes only the copy;
    // removeAll drops every occurrence of each supernova id. Eight tasks use this reduced list,
    // and the others use the full cached star ids.
    final List<Integer> starsWoSnV = new ArrayList<>(this.cacheDao.getObjekttypenidsSterne());
    starsWoSnV.removeAll(snids);

    // Liste mit den Callables für die einzelnen Datenbankabfragen.
    final Collection<Callable<Pair<Integer, String>>> tasks = new ArrayList<>();
    // Ids 1 to 24 fix the order of the lines the observer receives; id 16 has no task of its own,
    // because the coldest and hottest task writes both 15 and 16.
    tasks.add(createTaskNearestStar(1));
    tasks.add(createTaskAwayestStar(2, starsWoSnV));
    tasks.add(createTaskBiggestStar(3, starsWoSnV));
    tasks.add(createTaskSmallestStar(4, starsWoSnV));
    tasks.add(createTaskMassiveStar(5, starsWoSnV));
    tasks.add(createTaskLightlyStar(6, starsWoSnV));
    tasks.add(createTaskGloomyStar(7));
    tasks.add(createTaskBrightestStar(8));
    tasks.add(createTaskBrightest2Star(9, starsWoSnV));
    tasks.add(createTaskGloomy2Star(10, starsWoSnV));
    tasks.add(createTaskBluestStar(11));
    tasks.add(createTaskRedestStar(12));
    tasks.add(createTaskLowestBvStar(13));
    tasks.add(createTaskHighestBvStar(14));
    tasks.add(createTaskColdestAndHottestStar(15, 16));
    tasks.add(createTaskMetalPoorStar(17));
    tasks.add(createTaskMetalRichStar(18));
    tasks.add(createTaskLowestRadialVelocityStar(19));
    tasks.add(createTaskHighestRadialVelocityStar(20));
    tasks.add(createTaskJungestStar(21));
    tasks.add(createTaskOldestStar(22));
    tasks.add(createTaskStarWithMostPlanets(hp));
    tasks.add(createTaskStarWithMostComponents(hc));
    // The tasks run one after another on the calling thread, not in parallel. A task that throws
    // is logged and the loop continues, and the Pair results are discarded since each task has
    // already stored its line through addErgebnis.
    tasks.forEach(x -> {
      try {
        x.call();
      } catch (Exception e) {
        logger.error(e);
      }
    });

    logger.debug("sterne threads finished");
  }

  /**
   * Aktualisiert die Ergebnisliste, setzt String in sortierter Liste hinzu.
   *
   * @param id     ID
   * @param result Ergebnis
   */
  private void addErgebnis(int id, String result) {
    // put replaces an earlier value for the same id, so the map size counts distinct ids, not
    // calls.
    this.sortedResult.put(id, result);

    logger.trace("id: " + id);

    // 24 is the number of distinct ids the tasks write; the observer is notified on the put that
    // brings the map to that size, which in the sequential run of collectData is the put for id
    // 24.
    final int max = 24;
    if (this.sortedResult.size() >= max) {
      // Values are appended in ascending id order. Empty strings from failed or unmatched tasks
      // and null from an unfound temperature extreme are left out, since the dialog splits every
      // line into three parts.
      this.sortedResult.values().stream().filter(Check::isFilled).forEach(this.ergebnis::add);

      logger.debug("collect star data needs "
          + (System.currentTimeMillis() - this.startCalc)
          + " ms");
      // AUFRUFER_ID, 5, lets the observer tell this star record list apart from other senders.
      this.observer.addErgebnis(this.ergebnis, AUFRUFER_ID);
    }
  }

  /**
   * Callable entry point: it runs run(), which logs and swallows the exceptions it catches, so for
   * those the call returns null normally and the caller never sees the failure.
   */
  @Override
  public Void call() throws Exception {
    this.run();
    return null;
  }
}
