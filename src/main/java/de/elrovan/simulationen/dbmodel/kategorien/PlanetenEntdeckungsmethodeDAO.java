/*
 * Computes statistics about how celestial objects, mostly planets, were discovered, by querying
 * the data table joined to the discovery-method table through QueryDSL. The connector supplies a
 * fresh query factory per query. The ID cache and the database service supply the sun's data id
 * and the planet object-type ids that most filters depend on. Count methods return "count;method"
 * strings, the percentage methods return method-to-percent maps, and the scatter methods return
 * X/Y pairs, optionally grouped by method. Each public method catches its own exceptions, logs
 * them and returns whatever it has built so far, often an empty collection, instead of throwing.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import static java.lang.Math.round;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdeckungsmethode;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sammlung von Methoden, um Statistiken und Auswertungen über die Entdeckungsmethoden zu erstellen.
 *
 */
public class PlanetenEntdeckungsmethodeDAO implements IPlanetenEntdeckungsmethodeDAO {

  /**
   * Default query path for the data table; the percentage and scatter methods further down use
   * named aliases of the same table instead.
   */
  private final QDaten qDaten = QDaten.daten;
  /**
   * Query path for the discovery-method lookup table, joined on the data row's method foreign key.
   */
  private final QEntdeckungsmethode qEntdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;
  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  /**
   * Source of a new query factory for every query issued in this class.
   */
  private final IDatenbankverbinder datenbankverbinder;
  /**
   * Provides the sun's data id and the planet object-type ids used as filters.
   */
  private final IIdCacheDAO idCache;
  private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
  private final IDatenbankService datenbankService;

  /**
   * Guice constructor injection; no queries run here, so the dependencies are only touched when a
   * method is called.
   */
  @Inject
  public PlanetenEntdeckungsmethodeDAO(
      IDatenbankverbinder datenbankverbinder,
      IIdCacheDAO idCache,
      IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
      IDatenbankService datenbankService) {

    this.datenbankverbinder = datenbankverbinder;
    this.idCache = idCache;
    this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
    this.datenbankService = datenbankService;
  }

  /**
   * Berechnet die Anzahl der Objekte, die mit der jeweiligen Entdeckungsmethode entdeckt wurden.
   * Der Rückgabe-String hat den Aufbau 12;MethodeA -> 5;MethodeB -> ...
   */
  @Override
  public List<String> getAnzahlObjekteProEntdeckungsmethode(List<Integer> objektIds) {
    // Filled one entry per method, in the order the repository returns the methods; on an
    // SQLException the entries added so far are still returned.
    List<String> ergebnis = new ArrayList<>();
    try {
      List<String> methoden = entdeckungsmethodenRepository.getEntdeckungsmethoden();

      // Anzahl der Objekte je Entdeckungsmethode (Objekt = Stern, Planet, ...)
      int anzahl = 0;
      // Issues one count query per (method, object id) pair, so two methods and three ids mean six
      // round trips.
      for (String methode : methoden) {

        // Anzahl der Objekte summieren, die durch methode entdeckt wurden
        for (Integer i : objektIds) {

          // Counts confirmed rows of object type i discovered by this method, excluding rows that
          // belong to the sun's system. For example, if ids 4 and 7 yield 3 and 2 rows for
          // "Transit", the total for "Transit" is 5.
          anzahl +=
              datenbankverbinder.getQueryFactory()
                  .select(qDaten.id)
                  .from(qDaten)
                  .leftJoin(qEntdeckungsmethode)
                  .on(qDaten.entdeckungsmethode.eq(qEntdeckungsmethode.id))
                  .where(
                      qDaten
                          .objektid
                          .eq(i)
                          .and(qEntdeckungsmethode.methode.eq(methode))
                          .and(qDaten.entdeckungbestaetigt.isTrue())
                          .and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne())))
                  .fetchCount();
        }

        // Produces entries like "5;Transit"; the count comes first and is separated from the
        // method by a semicolon.
        ergebnis.add(anzahl + ";" + methode);
        // Resets the running sum so the next method starts counting at zero instead of carrying
        // this method's total.
        anzahl = 0;
      }
    } catch (SQLException e) {
      logger.error(e);
    }
    return ergebnis;
  }

  /**
   * Berechnet die Anzahl der Planeten, die mit der jeweiligen Entdeckungsmethode entdeckt wurden.
   * Der Rückgabe-String hat den Aufbau 12;MethodeA -> 5;MethodeB -> ...
   */
  @Override
  public List<String> getAnzahlPlanetenProEntdeckungsmethode() {
    // Delegates with the planet object-type ids, so only planet rows are counted.
    try {
      return getAnzahlObjekteProEntdeckungsmethode(datenbankService.getObjekttypenidsPlaneten());

    } catch (Exception e) {
      // Also catches failures from fetching the planet type ids, which the delegated method would
      // not catch, so callers get an empty list.
      logger.error(e);
    }
    return new ArrayList<>();
  }

  /**
   * Gibt Masse und Bahnabstand aller Planeten zurück, die mit der jeweiligen Entdeckungsmethode
   * entdeckt wurden.
   */
  @Override
  public List<ErgebnisXYDto> getMasseUndBahnabstand(
      double entfernungMaximal, boolean nurSonnensystem, String methode) {

    // X is the distance and Y is the mass in both branches, matching the constructor's argument
    // order used below.
    List<ErgebnisXYDto> ergebnis = new ArrayList<>();
    try {
      // Entweder alle Planeten mit Bahnabstand unter entfernungMaximal oder nur die des
      // Sonnensystems
      if (nurSonnensystem) {
        // The solar-system branch ignores methode and the confirmation flag and only keeps bodies
        // whose owner is the sun and whose distance is at most the limit.
        List<Tuple> result =
            datenbankverbinder.getQueryFactory()
                .select(qDaten.masse, qDaten.entfernung)
                .from(qDaten)
                .where(
                    qDaten
                        .zugehoerigkeit
                        .eq(idCache.getDatenIdSonne())
                        .and(qDaten.entfernung.loe(entfernungMaximal)))
                .fetch();

        // Column positions 0 and 1 follow the select order: mass, then distance.
        for (Tuple t : result) {
          Double masse = t.get(0, Double.class);
          Double entfernung = t.get(1, Double.class);
          ergebnis.add(new ErgebnisXYDto(entfernung, masse));
        }

      } else {
        // The other branch keeps only planet object types discovered by the given method.
        List<Integer> objektidsPlaneten = datenbankService.getObjekttypenidsPlaneten();

        // Requires strictly positive mass and distance, so rows with zero or missing values never
        // reach the plot; the distance limit is inclusive.
        List<Tuple> result =
            datenbankverbinder.getQueryFactory()
                .select(qDaten.masse, qDaten.entfernung)
                .from(qDaten)
                .leftJoin(qDaten.entdeckungsmethodeFk, qEntdeckungsmethode)
                .where(
                    qDaten
                        .objektid
                        .in(objektidsPlaneten)
                        .and(qDaten.entdeckungbestaetigt.isTrue())
                        .and(qDaten.entfernung.loe(entfernungMaximal))
                        .and(qEntdeckungsmethode.methode.eq(methode))
                        .and(qDaten.masse.gt(0.0))
                        .and(qDaten.entfernung.gt(0.0)))
                .fetch();

        for (Tuple t : result) {
          Double masse = t.get(0, Double.class);
          Double entfernung = t.get(1, Double.class);
          ergebnis.add(new ErgebnisXYDto(entfernung, masse));
        }
      }

    } catch (Exception e) {
      // Logs all three arguments so the failing call can be reproduced; the partial list is still
      // returned.
      logger.error(
          "getMasseUndBahnabstand(" + entfernungMaximal + "," + nurSonnensystem + "," + methode + ")",
          e);
    }

    return ergebnis;
  }

  /**
   * Gibt Entfernung und scheinbare Helligkeit von Sternen mit Planeten zurück, die mit der
   * jeweiligen Entdeckungsmethode entdeckt wurden.
   */
  @Override
  public List<ErgebnisXYDto> getScheinbareHelligkeitUndEntfernungSterneMitPlaneten(
      double entfernungMaximal, String methode) {

    List<ErgebnisXYDto> ergebnis = new ArrayList<>();
    try {
      List<Integer> objektidsPlaneten = datenbankService.getObjekttypenidsPlaneten();

      // The subquery collects the owner ids of confirmed planets found with this method, and the
      // outer query reads those owner rows themselves. Because IN matches each id once, a star
      // with several such planets appears only once.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qDaten.entfernung, qDaten.sh)
              .from(qDaten)
              .where(
                  qDaten
                      .id
                      .in(
                          SQLExpressions.select(qDaten.zugehoerigkeit)
                              .from(qDaten)
                              .leftJoin(qDaten.entdeckungsmethodeFk, qEntdeckungsmethode)
                              .where(
                                  qDaten
                                      .objektid
                                      .in(objektidsPlaneten)
                                      .and(qEntdeckungsmethode.methode.eq(methode))
                                      .and(qDaten.entdeckungbestaetigt.isTrue())))
                      .and(qDaten.entfernung.loe(entfernungMaximal))
                      .and(qDaten.entfernung.gt(0.0))
                      .and(qDaten.sh.gt(-5.0)))
              .fetch();

      // X is the distance and Y is the apparent brightness.
      for (Tuple t : result) {
        Double entfernung = t.get(0, Double.class);
        Double sh = t.get(1, Double.class);
        ergebnis.add(new ErgebnisXYDto(entfernung, sh));
      }

    } catch (RuntimeException | SQLException e) {
      logger.error(
          "getScheinbareHelligkeitUndEntfernungSterneMitPlaneten("
              + entfernungMaximal
              + ","
              + methode
              + ")",
          e);
    }

    return ergebnis;
  }

  /**
   * Gibt die prozentuale Anzahl der Planeten von Mehrfachsternsystemen zurück, die mit der
   * jeweiligen Entdeckungsmethode entdeckt wurden.
   */
  @Override
  public Map<String, Integer> getEntdeckungsmethodeInMehrfachsternsystemenUndProzentPlaneten() {

    // Maps each method to an integer percentage, and the values need not sum to 100 because of
    // rounding.
    Map<String, Integer> ergebnis = new HashMap<>();
    // Named alias so the generated SQL refers to the data table as "planeten".
    QDaten qP = new QDaten("planeten");
    try {
      // The inner join drops planets without a known method, and the null check drops planets
      // without an owner, since they cannot be grouped.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.id, qEntdeckungsmethode.methode, qP.zugehoerigkeit)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qP.entdeckungsmethode.eq(qEntdeckungsmethode.id))
              .where(
                  qP.objektid.in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(qP.zugehoerigkeit.isNotNull()))
              .fetch();

      // Mehrfachplanetensysteme sind alle Systeme, in denen mehr als einer der Planeten
      // entdeckt wurde. Gruppiere Planeten nach "zugehörigkeit"
      Map<Integer, List<Tuple>> mehrfachsysteme = new HashMap<>();
      // Groups the planet tuples by owner id, so each list holds the confirmed planets of one
      // system.
      for (Tuple t : result) {
        final Integer zugehoerigkeit = t.get(qP.zugehoerigkeit);
        List<Tuple> liste = mehrfachsysteme.get(zugehoerigkeit);
        if (liste == null) {
          liste = new ArrayList<>();
          mehrfachsysteme.put(zugehoerigkeit, liste);
        }
        liste.add(t);
      }

      // Nur Planeten aus Systemen mit mehr als einem Planeten zählen
      int anzahlGesamt = 0;
      // Only systems with at least two planets count. For example, systems of sizes 2 (A,A), 3
      // (A,B,B) and 1 (B) give a total of 5, with A=3 and B=2.
      for (List<Tuple> liste : mehrfachsysteme.values()) {
        if (liste.size() > 1) {
          anzahlGesamt += liste.size();
          for (Tuple t : liste) {
            ergebnis.merge(t.get(qEntdeckungsmethode.methode), 1, Integer::sum);
          }
        }
      }

      // Prozentuale Werte berechnen
      if (anzahlGesamt > 0) {
        // Replacing the values of existing keys does not change the map's structure, so updating
        // inside the keySet loop is allowed. In the example above, A becomes 60 and B becomes 40.
        for (String s : ergebnis.keySet()) {
          ergebnis.put(s, (int) round(ergebnis.get(s) * 100.0 / anzahlGesamt));
        }
      }

    } catch (RuntimeException e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt die prozentuale Anzahl der Planeten zurück, die mit der jeweiligen Entdeckungsmethode
   * entdeckt wurden.
   */
  @Override
  public Map<String, Integer> getEntdeckungsmethodeUndProzentPlaneten() {

    Map<String, Integer> ergebnis = new HashMap<>();
    QDaten qP = new QDaten("planeten");
    try {
      // The inner join on the method id means planets without a method are counted neither per
      // method nor in the total.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.id, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qP.entdeckungsmethode.eq(qEntdeckungsmethode.id))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue()))
              .fetch();

      // The denominator is the number of confirmed planets with a method, so every value is
      // relative to all of them.
      int anzahlPlaneten = result.size();
      for (Tuple t : result) {
        ergebnis.merge(t.get(qEntdeckungsmethode.methode), 1, Integer::sum);
      }

      // If the result is empty, the map is empty and the loop body, including the division, never
      // runs. For example, 3 of 8 gives round(37.5) = 38.
      for (String s : ergebnis.keySet()) {
        ergebnis.put(s, (int) round(ergebnis.get(s) * 100.0 / anzahlPlaneten));
      }

    } catch (RuntimeException e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt die prozentuale Anzahl der Planeten von Sternen mit einer Entfernung von mindestens 5000
   * zurück, die mit der jeweiligen Entdeckungsmethode entdeckt wurden.
   */
  @Override
  public Map<String, Integer> getEntdeckungsmethodeUndProzentEntferntestePlaneten() {

    Map<String, Integer> ergebnis = new HashMap<>();
    // Two aliases of the same table are needed here because the planet rows are joined to their
    // own star rows.
    QDaten qS = new QDaten("sterne");
    QDaten qP = new QDaten("planeten");
    try {
      // The planet's owner id must match a star row, and that star's distance must be at least
      // 5000 (inclusive). Planets without a matching owner row are excluded by the inner join.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.id, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qS)
              .on(qP.zugehoerigkeit.eq(qS.id))
              .join(qEntdeckungsmethode)
              .on(qP.entdeckungsmethode.eq(qEntdeckungsmethode.id))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(qS.entfernung.goe(5_000.0)))
              .fetch();

      // The denominator counts only planets of such distant stars, not all planets.
      int anzahlPlaneten = result.size();

      for (Tuple t : result) {
        ergebnis.merge(t.get(qEntdeckungsmethode.methode), 1, Integer::sum);
      }

      // Each count becomes a rounded percentage of the distant-star planets.
      for (String s : ergebnis.keySet()) {
        ergebnis.put(s, (int) round(ergebnis.get(s) * 100.0 / anzahlPlaneten));
      }

    } catch (RuntimeException e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt die prozentuale Anzahl der kleinen Planeten zurück, die mit der jeweiligen
   * Entdeckungsmethode entdeckt wurden.
   */
  @Override
  public Map<String, Integer> getEntdeckungsmethodeUndProzentKleinePlaneten() {

    Map<String, Integer> ergebnis = new HashMap<>();
    QDaten qP = new QDaten("planeten");
    try {
      // A planet counts as small if either its mass or its diameter lies in the given inclusive
      // range. The lower bound 0.0000001 excludes zero values from both tests.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.id, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qP.entdeckungsmethode.eq(qEntdeckungsmethode.id))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(
                          qP.masse
                              .between(0.0000001, 0.00628)
                              .or(qP.durchmesser.between(0.0000001, 0.1784))))
              .fetch();

      // The denominator counts only the small planets selected above.
      int anzahlPlaneten = result.size();
      for (Tuple t : result) {
        ergebnis.merge(t.get(qEntdeckungsmethode.methode), 1, Integer::sum);
      }

      // Each count becomes a rounded percentage of the small planets.
      for (String s : ergebnis.keySet()) {
        ergebnis.put(s, (int) round(ergebnis.get(s) * 100.0 / anzahlPlaneten));
      }

    } catch (RuntimeException e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt die prozentuale Anzahl der lang laufenden Planeten (Umlaufszeit >= 365) zurück, die
   * mit der jeweiligen Entdeckungsmethode entdeckt wurden.
   */
  @Override
  public Map<String, Integer> getEntdeckungsmethodeUndProzentLanglaufendePlaneten() {

    Map<String, Integer> ergebnis = new HashMap<>();
    QDaten qP = new QDaten("planeten");
    try {
      // Keeps confirmed planets with an orbital period of at least 365 (inclusive).
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.id, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qP.entdeckungsmethode.eq(qEntdeckungsmethode.id))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(qP.umlaufszeit.goe(365.0)))
              .fetch();

      // The denominator counts only the long-period planets.
      int anzahlPlaneten = result.size();
      for (Tuple t : result) {
        ergebnis.merge(t.get(qEntdeckungsmethode.methode), 1, Integer::sum);
      }

      // Each count becomes a rounded percentage of the long-period planets.
      for (String s : ergebnis.keySet()) {
        ergebnis.put(s, (int) round(ergebnis.get(s) * 100.0 / anzahlPlaneten));
      }

    } catch (RuntimeException e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt Umlaufszeit und Radius von Planeten zurück, die mit der jeweiligen Entdeckungsmethode
   * entdeckt wurden. Hierbei werden nur Planeten mit einer Umlaufszeit unter 1500 und einem Radius
   * unter 2 (Jupiter (R)) berücksichtigt.
   *
   * @return Map von Entdeckungsmethode auf Liste von (Umlaufszeit, Radius in Erdradien)
   */
  @Override
  public Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndPeriodByDiscoveryMethods() {

    Map<String, List<ErgebnisXYDto>> ergebnis = new HashMap<>();
    QDaten qP = new QDaten("planeten");
    try {
      // Both ranges are open intervals: 0 < durchmesser < 2 and 0 < umlaufszeit < 1500. Because of
      // this, the later unboxing to double never meets a null.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.durchmesser, qP.umlaufszeit, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qEntdeckungsmethode.id.eq(qP.entdeckungsmethode))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(qP.durchmesser.gt(0.0).and(qP.durchmesser.lt(2.0)))
                      .and(qP.umlaufszeit.gt(0.0).and(qP.umlaufszeit.lt(1500.0))))
              .fetch();

      // Builds one list per method lazily, the first time that method occurs in the results.
      for (Tuple t : result) {
        final String methode = t.get(qEntdeckungsmethode.methode);

        // Nimm die passende Liste zu der Methode
        List<ErgebnisXYDto> liste = ergebnis.get(methode);
        if (liste == null) {
          liste = new ArrayList<>();
          ergebnis.put(methode, liste);
        }

        // The stored value is treated as a Jupiter-based radius and multiplied by the constant to
        // give Earth radii. For example, 0.5 yields half the constant.
        double radiusJupierRadius = t.get(qP.durchmesser);
        double radiusErdRadius = radiusJupierRadius * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER;

        // X is the orbital period and Y is the converted radius.
        liste.add(new ErgebnisXYDto(t.get(qP.umlaufszeit), radiusErdRadius));
      }

    } catch (Exception e) {
      logger.error(e);
    }

    return ergebnis;
  }

  /**
   * Gibt Masse und Radius von Planeten zurück, die mit der jeweiligen Entdeckungsmethode entdeckt
   * wurden.
   *
   * @return Map von Entdeckungsmethode auf Liste von (Masse, Radius)
   */
  @Override
  public Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndMassByDiscoveryMethods() {

    Map<String, List<ErgebnisXYDto>> ergebnis = new HashMap<>();
    QDaten qP = new QDaten("planeten");
    try {
      // Requires positive diameter and mass and applies no upper bound, unlike the period/radius
      // query.
      List<Tuple> result =
          datenbankverbinder.getQueryFactory()
              .select(qP.durchmesser, qP.masse, qEntdeckungsmethode.methode)
              .from(qP)
              .join(qEntdeckungsmethode)
              .on(qEntdeckungsmethode.id.eq(qP.entdeckungsmethode))
              .where(
                  qP.objektid
                      .in(idCache.getObjekttypenidsPlaneten())
                      .and(qP.entdeckungbestaetigt.isTrue())
                      .and(qP.durchmesser.gt(0.0).and(qP.masse.gt(0.0))))
              .fetch();

      // Groups the points by method in the same lazy way as the period/radius variant.
      for (Tuple t : result) {
        final String methode = t.get(qEntdeckungsmethode.methode);

        // Nimm die passende Liste zu der Methode
        List<ErgebnisXYDto> liste = ergebnis.get(methode);
        if (liste == null) {
          liste = new ArrayList<>();
          ergebnis.put(methode, liste);
        }

        // X is the mass and Y is the stored diameter, not converted, unlike the period/radius
        // variant.
        liste.add(new ErgebnisXYDto(t.get(qP.masse), t.get(qP.durchmesser)));
      }

    } catch (Exception e) {
      // On failure the map holds the methods and points collected before the error.
      logger.error(e);
    }

    return ergebnis;
  }
}
