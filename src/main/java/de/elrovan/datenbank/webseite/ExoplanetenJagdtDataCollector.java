/*
 * Builds the milestone list of the exoplanet hunt: a fixed set of entries plus entries derived
 * from QueryDSL queries over the planet data, names and discoverer tables, returned newest year
 * first. Each database milestone method selects the earliest confirmed planet row that meets its
 * criteria, ordered by discovery year and then by name. It reads name, data id and year from that
 * single tuple and turns the id into a discoverer text through holeEntdeckerUndErzeugeZusatzinfo
 * and erzeugeZusatzInfo. fuegeMeilensteinHinzu runs those methods one at a time, so a milestone
 * without data is skipped, while the telescope list is built in one call whose SQLException ends
 * the database block. All queries share the query aliases held in fields, and the id cache
 * supplies the planet object-type ids and the data id of the Sun.
 */
package de.elrovan.datenbank.webseite;

import com.google.inject.Injector;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdeckungsmethode;
import de.elrovan.datenbankkern.querydsl5.QHabitableZone;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

public class ExoplanetenJagdtDataCollector {

  /**
   * Used for skipped milestones at info level and for query failures at error level.
   */
  private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
  /**
   * Base of every database milestone's link; the planet name is appended to it directly, so the
   * link uses the exact name string stored in the names table.
   */
  private final String exoplanetDetailsUrl = "https://exoplanetarchive.ipac.caltech.edu/overview/";
  private final IDatenbankverbinder db;
  private final IIdCacheDAO cache;

  /**
   * Default alias of the data table, used by queries that read a planet row alone or together with
   * its discoverers and discovery method.
   */
  private final QDaten qDaten = QDaten.daten;
  /**
   * Two further aliases of the same data table, so a query can join a planet row (exoplanets) with
   * the row of the object it belongs to (stars) through zugehoerigkeit without the two sides
   * clashing.
   */
  private final QDaten exoplanets = new QDaten("exoplanets");
  private final QDaten stars = new QDaten("stars");

  /**
   * Names, discoverer and planet-to-discoverer link tables; names are left-joined on datenid, and
   * the link table pairs a data id with discoverer ids.
   */
  private final QNamen qNamen = QNamen.namen1;
  private final QEntdecker qEntdecker = QEntdecker.entdecker;
  private final QZtentdecker qZtEntdecker = QZtentdecker.ztentdecker;



  /**
   * Both collaborators are taken from the Guice injector at construction, so the injector must
   * have bindings for the database connector and the id cache before this object is created.
   */
  public ExoplanetenJagdtDataCollector(final Injector injectorSupplier) {
    super();
    this.db = injectorSupplier.getInstance(IDatenbankverbinder.class);
    this.cache = injectorSupplier.getInstance(IIdCacheDAO.class);
  }

  /**
   * Liefert die Meilensteine der Exoplanetenjagd.
   *
   * @return : Meilensteine, absteigend nach Jahr sortiert
   */
  public List<ExoplanetenJagdtDto> getExoplanetenJagdtDaten() {
    // Filled first with the fixed entries (year, text key, link, extra text, left empty where the
    // entry names no object) and then with whichever database milestones succeed; it is sorted
    // only at the end, so insertion order does not decide the final position except among equal
    // years.
    final List<ExoplanetenJagdtDto> result = new ArrayList<>();

    // einfache Milestones
    result.add(new ExoplanetenJagdtDto(1995, "webseite_m7", "http://exoplanet.eu/", ""));
    result.add(new ExoplanetenJagdtDto(2002, "webseite_m6",
        "https://sternwarte.example/ps/handbuch/en/historie.html", ""));
    result.add(new ExoplanetenJagdtDto(2011, "webseite_m5", "https://exoplanetarchive.ipac.caltech.edu/", ""));
    result.add(new ExoplanetenJagdtDto(2016, "webseite_m16", "https://arxiv.org/abs/1605.02825", "Timothy D. Morton"));
    result.add(new ExoplanetenJagdtDto(2019, "webseite_m4", "https://www.nobelprize.org/prizes/physics/2019/summary/",
        "51 Pegasi b"));
    result.add(new ExoplanetenJagdtDto(2021, "webseite_m27",
        "https://sternwarte.example/en/planet_hunters_tess.html", ""));
    // This entry and the one above share 2021; the stable sort at the end keeps them in this
    // order.
    result.add(new ExoplanetenJagdtDto(2021, "webseite_m40",
        "https://sternwarte.example/en/my_exoplanet_candidates_en.html", "TIC 59490344.01"));
    result.add(new ExoplanetenJagdtDto(2022, "webseite_m50",
        "https://www.sternwarte.example/en/my_confirmed_exoplanets_en.html", "TOI-5174 b"));

    // DB-Milestones
    try {

      // Erster bestätigter Planet
      fuegeMeilensteinHinzu(result, this::getErsterExoplanet);

      // erster Planet um sonnenähnlichen Stern
      fuegeMeilensteinHinzu(result, this::getErsterExoplanetUmSonnenaehnlichenStern);

      // erster Exoplanet von der Erdgröße
      fuegeMeilensteinHinzu(result, this::getErsterExoplanetErdgroesse);

      // Exoplanet am nähsten zur Sonne
      fuegeMeilensteinHinzu(result, this::getNaehsterExoplanet);

      // erster Planet via Transit-Methode
      fuegeMeilensteinHinzu(result, this::getErsterTransitPlanet);

      // erster Planet via Microlensing-Methode
      fuegeMeilensteinHinzu(result, this::getErsterMicrolensingPlanet);

      // erster Planet via Direktbeobachtung / Imaging
      fuegeMeilensteinHinzu(result, this::getErsterDirektFotografierterPlanet);

      // erster Planet durch Amateurastronomen entdeckt
      fuegeMeilensteinHinzu(result, this::getErsterPlanetAmateur);

      // erster Planet, der mit Erde nahezu identisch von Größe und Entfernung ist
      fuegeMeilensteinHinzu(result, this::getExoplanetZweiteErde);

      // erster Planet, der als Wasserwelt gilt
      fuegeMeilensteinHinzu(result, this::getErsteWasserWelt);

      // erster Planet, der um einen Doppelstern kreist
      fuegeMeilensteinHinzu(result, this::getErsterExoplanetInDoppelsternSystem);

      // erste Planeten entdeckt durch Weltraumteleskope
      result.addAll(getWeltraumTeleskope());

      // erste Planeten, entdeckt durch Deep Learning
      fuegeMeilensteinHinzu(result, this::getErsteExoplanetenDeepLearning);

      // erste Entdeckung durch exominer
      fuegeMeilensteinHinzu(result, this::getErsteExoplanetenExoMiner);

    } catch (RuntimeException | SQLException e) {
      // An error of the telescope queries stops the remaining database milestones at that point.
      // Entries added before it stay in the list, and the method still returns a sorted, non-null list.
      this.logger.error(e);
    }

    // Negates Integer.compare, which only returns -1, 0 or 1, so the negation cannot overflow; for
    // 2022 against 2019 compare gives 1, negated -1, so 2022 comes first. Collections.sort is
    // stable, so entries of the same year keep the order in which they were added.
    Collections.sort(result,
        (o1, o2) -> -1 * Integer.compare(o1.getJahr(), o2.getJahr()));

    // With a database failure the list still holds the fixed entries and any milestones added
    // before the failure.
    return result;
  }

  /**
   * Adds one database milestone. A milestone without data (no row or no name, so its query ends in
   * a NullPointerException) is left out, and the following milestones still run.
   */
  private void fuegeMeilensteinHinzu(final List<ExoplanetenJagdtDto> result,
      final Callable<ExoplanetenJagdtDto> meilenstein) {
    // Callable.call may throw any exception, so every failure of a single milestone, including a
    // checked SQLException, is caught here and never reaches the catch in
    // getExoplanetenJagdtDaten; that catch therefore only sees failures of the telescope list.
    try {
      result.add(meilenstein.call());
    } catch (final NullPointerException e) {
      this.logger.info("Meilenstein ohne Daten: " + e.getMessage());
    } catch (final Exception e) {
      this.logger.error(e);
    }
  }

  /**
   * Looks the planet up by either of two fixed names and returns the earliest confirmed match; a
   * planet stored under both names gives one row per name, and ordering by year then name keeps
   * the choice stable. Because the where clause tests qNamen.namen, the left join behaves as an
   * inner join here.
   */
  private ExoplanetenJagdtDto getErsteWasserWelt() {
    // Wasserwelt: TOI-1452 b, auch als TOI-1452.01 geführt
    final Tuple daten = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qNamen.namen.eq("TOI-1452 b").or(
                qNamen.namen.eq("TOI-1452.01"))))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    // The name and id come from the name row, not the data row. If no row matches, or the object
    // has no name, this throws and the caller leaves this milestone out.
    final String exoplanetName = daten.get(qNamen).getNamen();
    final int planetId = daten.get(qNamen).getDatenid();
    // Unboxes the year; with no isNotNull filter in this query, a null year throws
    // NullPointerException, which fuegeMeilensteinHinzu treats as a milestone without data.
    final int jahr = daten.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m42",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Uses its own aliases planeten and sterne, separate from the field aliases. The inner join
   * keeps only planets whose parent star has a habitable-zone row, and between makes both the
   * diameter bounds and the zone edges inclusive, so a planet at exactly innerHz still qualifies.
   * If a star had several zone rows a planet could appear once per row, but limit 1 returns just
   * one.
   */
  private ExoplanetenJagdtDto getExoplanetZweiteErde() {
    // Planet von Erdgröße innerhalb der habitablen Zone seines Sterns
    final QDaten planeten = new QDaten("planeten");
    final QDaten sterne = new QDaten("sterne");
    final QHabitableZone habitableZone = QHabitableZone.habitableZone;

    final Tuple planeteninfo = this.db.getQueryFactory()
        .select(qNamen, planeten.entdeckungsjahr)
        .from(planeten)
        .join(sterne)
        .on(planeten.zugehoerigkeit.eq(sterne.id)) // Wir wollen nur Planeten, die einen Stern umkreisen
        .join(habitableZone)
        .on(habitableZone.datenid.eq(sterne.id)) // habitable Zone des Sterns
        .leftJoin(qNamen)
        .on(planeten.id.eq(qNamen.datenid))
        .where(planeten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(planeten.durchmesser.between(0.08028, 0.09812000000000001)) // Erdäquivalenter Durchmesser
            .and(planeten.entfernung.between(habitableZone.innerHz, habitableZone.outerHz))
            .and(planeten.entdeckungbestaetigt.eq(true))
            .and(planeten.entdeckungsjahr.isNotNull()))
        .orderBy(planeten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    // If no planet qualifies, fetchOne yields null and this line throws, as it does when the
    // planet has no name row; the caller treats both as a milestone without data.
    final String exoplanetName = planeteninfo.get(qNamen).getNamen();
    final int planetId = planeteninfo.get(qNamen).getDatenid();
    final int jahr = planeteninfo.get(planeten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m26",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Goes from planet to discoverer through the link table and accepts two citizen-science project
   * names stored as discoverer surnames. A planet with several discoverers or names yields several
   * rows; ordering by year then name picks one, and limit 1 keeps fetchOne from failing on more
   * than one row.
   */
  private ExoplanetenJagdtDto getErsterPlanetAmateur() {
    // erster Planet, entdeckt durch ein Bürgerwissenschaftsprojekt
    final Tuple entdeckerdaten = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(qZtEntdecker)
        .on(qDaten.id.eq(qZtEntdecker.datenid))
        .join(qEntdecker)
        .on(qZtEntdecker.entdeckerid.eq(qEntdecker.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qEntdecker.nachname.in(EntdeckerProjekte.EXOPLANET_EXPLORERS.getNameInDatabase(),
                EntdeckerProjekte.PLANET_HUNTERS.getNameInDatabase()))
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.entdeckungsjahr.isNotNull()))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = entdeckerdaten.get(qNamen).getNamen();
    final int planetId = entdeckerdaten.get(qNamen).getDatenid();
    final int jahr = entdeckerdaten.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m25",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Asks each value of the telescope enum for its first planet and keeps only the present results,
   * in enum order. An SQLException from any telescope leaves this method, so the caller's addAll
   * never runs and none of the telescope entries are added, not even those already found.
   */
  private List<ExoplanetenJagdtDto> getWeltraumTeleskope() throws SQLException {
    // je Weltraumteleskop der erste Planet, entdeckt ab 2003
    final List<ExoplanetenJagdtDto> result = new ArrayList<>();

    final EntdeckerWeltraumteleskope[] allWeltraumteleskope = EntdeckerWeltraumteleskope.values();
    for (final EntdeckerWeltraumteleskope weltraumteleskop : allWeltraumteleskope) {
      // goe makes 2003 inclusive: a planet discovered in 2003 counts, one from 2002 does not.
      final Optional<ExoplanetenJagdtDto> weltraumteleskopDaten = getErsterPlanetWeltraumteleskop(weltraumteleskop,
          2003);
      if (weltraumteleskopDaten.isPresent()) {
        result.add(weltraumteleskopDaten.get());
      }
    }
    return result;
  }

  /**
   * Unlike the other milestone queries, this one checks for a missing row or missing name itself
   * and returns an empty Optional, so a telescope without data is skipped without an exception.
   * Planets of the Sun are excluded by comparing zugehoerigkeit with the Sun's data id from the
   * cache.
   */
  @SuppressWarnings("null")
  private Optional<ExoplanetenJagdtDto> getErsterPlanetWeltraumteleskop(
      final EntdeckerWeltraumteleskope weltraumteleskop, final int subsequentJahr) throws SQLException {

    final Tuple telescopedata = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(qZtEntdecker)
        .on(qDaten.id.eq(qZtEntdecker.datenid))
        .join(qEntdecker)
        .on(qZtEntdecker.entdeckerid.eq(qEntdecker.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qEntdecker.nachname.eq(weltraumteleskop.getNameInDatabase()))
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.entdeckungsjahr.goe(subsequentJahr))
            .and(qDaten.zugehoerigkeit.ne(this.cache.getDatenIdSonne())))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1)
        .fetchOne();
    if (telescopedata != null && telescopedata.get(qNamen) != null) {
      final String exoplanetName = telescopedata.get(qNamen).getNamen();
      final int planetId = telescopedata.get(qNamen).getDatenid();
      // Cannot be null here: the goe comparison in the query drops rows whose year is null.
      final int jahr = telescopedata.get(qDaten.entdeckungsjahr);
      final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

      final ExoplanetenJagdtDto result = new ExoplanetenJagdtDto(jahr, "webseite_m53",
          this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
      // The telescope name is passed as a parameter, so one text key serves every telescope and
      // each entry fills in its own name.
      result.setBeschreibungParameter(weltraumteleskop.getNameInDatabase());
      return Optional.of(result);
    } else {
      return Optional.empty();
    }
  }

  /**
   * Joins each planet to its discovery method by id and matches the stored method text exactly;
   * besides confirmation it excludes planets of the Sun and rows without a year, then takes the
   * earliest by year and name.
   */
  private ExoplanetenJagdtDto getErsterDirektFotografierterPlanet() throws SQLException {
    // erster Planet via Direktbeobachtung / Imaging
    final QEntdeckungsmethode entdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;

    final Tuple data = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(entdeckungsmethode)
        .on(qDaten.entdeckungsmethode.eq(entdeckungsmethode.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(entdeckungsmethode.methode.eq("Direkte Abbildung"))
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.zugehoerigkeit.ne(this.cache.getDatenIdSonne()))
            .and(qDaten.entdeckungsjahr.isNotNull()))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = data.get(qNamen).getNamen();
    final int planetId = data.get(qNamen).getDatenid();
    final int jahr = data.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m21",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  private ExoplanetenJagdtDto getErsterMicrolensingPlanet() {
    // erster Planet via Microlensing-Methode, entdeckt vor 2010
    final QEntdeckungsmethode entdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;

    // The lt filter is strict, so a planet from 2010 is left out while one from 2009 is kept; rows
    // with a null year fail the comparison in SQL and are dropped as well.
    final Tuple data = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(entdeckungsmethode)
        .on(qDaten.entdeckungsmethode.eq(entdeckungsmethode.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(entdeckungsmethode.methode.eq("Microlensing"))
            .and(qDaten.entdeckungsjahr.lt(2010))
            .and(qDaten.entdeckungbestaetigt.eq(true)))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = data.get(qNamen).getNamen();
    final int planetId = data.get(qNamen).getDatenid();
    final int jahr = data.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m20",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  private ExoplanetenJagdtDto getErsterTransitPlanet() {
    // erster Planet via Transit-Methode, entdeckt vor 2005
    final QEntdeckungsmethode entdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;

    // Same shape as the microlensing query with the strict bound at 2005, so 2004 is the last year
    // that can match.
    final Tuple data = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(entdeckungsmethode)
        .on(qDaten.entdeckungsmethode.eq(entdeckungsmethode.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(entdeckungsmethode.methode.eq("Transit-Suchmethode"))
            .and(qDaten.entdeckungsjahr.lt(2005))
            .and(qDaten.entdeckungbestaetigt.eq(true)))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();
    final String exoplanetName = data.get(qNamen).getNamen();
    final int planetId = data.get(qNamen).getDatenid();
    final int jahr = data.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m19",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Orders by the parent star's entfernung instead of discovery year, so it returns the planet of
   * the closest star within the inclusive range 1.0 to 33.0, with ties broken by planet name. The
   * year is the planet's discovery year and is not filtered for null; a null year throws on
   * unboxing and the milestone is skipped.
   */
  private ExoplanetenJagdtDto getNaehsterExoplanet() throws SQLException {
    // Planet des nächstgelegenen Sterns, außerhalb des Sonnensystems
    final Tuple entdeckerdata = this.db.getQueryFactory()
        .select(qNamen, this.exoplanets.entdeckungsjahr)
        .from(this.exoplanets)
        .join(this.stars)
        .on(this.exoplanets.zugehoerigkeit.eq(this.stars.id))
        .leftJoin(qNamen)
        .on(this.exoplanets.id.eq(qNamen.datenid))
        .where(this.exoplanets.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(this.exoplanets.entdeckungbestaetigt.eq(true))
            .and(this.stars.entfernung.between(1.0, 33.0))
            .and(this.exoplanets.zugehoerigkeit.ne(this.cache.getDatenIdSonne())))
        .orderBy(this.stars.entfernung.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = entdeckerdata.get(qNamen).getNamen();
    final int planetId = entdeckerdata.get(qNamen).getDatenid();
    final int jahr = entdeckerdata.get(this.exoplanets.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m18",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);

  }

  /**
   * Keeps planets whose parent object's type id is in a subquery of the type ids whose type name
   * is one of the two listed star types. fetchFirst is used here; together with limit 1 it returns
   * the same single row fetchOne would.
   */
  private ExoplanetenJagdtDto getErsterExoplanetInDoppelsternSystem() throws SQLException {
    // erster Planet, dessen Stern als Doppelstern bzw. Bedeckungsveränderlicher geführt wird
    final QObjekttypen objekttypen = QObjekttypen.objekttypen;

    // Type names from the StarObjectType enum, compared with objekttypen.typ inside the subquery.
    final List<String> doublestar = List.of(StarObjectType.DOUBLE_STAR_REAL.getTypeName(),
        StarObjectType.ECLIPSING_BINARY.getTypeName());

    final Tuple entdeckerdata = this.db.getQueryFactory()
        .select(qNamen, this.exoplanets.entdeckungsjahr)
        .from(this.exoplanets)
        .join(this.stars)
        .on(this.exoplanets.zugehoerigkeit.eq(this.stars.id)) // Wir wollen nur Planeten, die einen Stern umkreisen
        .leftJoin(qNamen)
        .on(this.exoplanets.id.eq(qNamen.datenid))
        .where(this.exoplanets.objektid
            .in(this.cache.getObjekttypenidsPlaneten())
            .and(this.exoplanets.entdeckungbestaetigt.eq(true))
            .and(this.stars.objektid.in(
                SQLExpressions.select(objekttypen.id).from(objekttypen).where(objekttypen.typ.in(doublestar))))
            .and(this.exoplanets.entdeckungsjahr.isNotNull()))
        .orderBy(this.exoplanets.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchFirst();

    final String exoplanetName = entdeckerdata.get(qNamen).getNamen();
    final int planetId = entdeckerdata.get(qNamen).getDatenid();
    final int jahr = entdeckerdata.get(this.exoplanets.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m52",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Needs no star join: only the planet's own diameter, confirmation and year decide, and the
   * diameter bounds are inclusive through between.
   */
  private ExoplanetenJagdtDto getErsterExoplanetErdgroesse() {
    // erster Exoplanet mit erdähnlichem Durchmesser
    final Tuple exoplanets2 = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qDaten.durchmesser.between(0.08028, 0.09812000000000001)) // Erdäquivalenter Durchmesser
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.entdeckungsjahr.isNotNull()))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = exoplanets2.get(qNamen).getNamen();
    final int planetId = exoplanets2.get(qNamen).getDatenid();
    final int jahr = exoplanets2.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m17",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Earliest confirmed planet with a known year whose parent is not the Sun, with ties in the year
   * resolved by the alphabetically first name; fetchFirst returns null when nothing matches, which
   * the lines below turn into a skipped milestone.
   */
  private ExoplanetenJagdtDto getErsterExoplanet() throws SQLException {

    final Tuple exoplanetdata = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.zugehoerigkeit.ne(this.cache.getDatenIdSonne()))
            .and(qDaten.entdeckungsjahr.isNotNull()))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchFirst();

    final String exoplanetName = exoplanetdata.get(qNamen).getNamen();
    final int jahr = exoplanetdata.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(exoplanetdata.get(qNamen).getDatenid(),
        exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m13",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);

  }

  /**
   * Both star bounds are inclusive, so a star at exactly 5750.0 or with diameter 1.1 counts; the
   * planet must be confirmed, have a year and not belong to the Sun.
   */
  private ExoplanetenJagdtDto getErsterExoplanetUmSonnenaehnlichenStern() throws SQLException {
    // sonnenähnlicher Stern: Temperatur 5750 - 5950 K, Durchmesser 0.9 - 1.1
    final Tuple exoplanetdata = this.db.getQueryFactory()
        .select(qNamen, this.exoplanets.entdeckungsjahr)
        .from(this.exoplanets)
        .join(this.stars)
        .on(this.exoplanets.zugehoerigkeit.eq(this.stars.id))
        .leftJoin(qNamen)
        .on(this.exoplanets.id.eq(qNamen.datenid))
        .where(this.exoplanets.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(this.exoplanets.entdeckungbestaetigt.eq(true))
            .and(this.stars.temperatur.between(5750.0, 5950.0))
            .and(this.stars.durchmesser.between(0.9, 1.1))
            .and(this.exoplanets.zugehoerigkeit.ne(this.cache.getDatenIdSonne()))
            .and(this.exoplanets.entdeckungsjahr.isNotNull()))
        .orderBy(this.exoplanets.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchFirst();

    final String exoplanetName = exoplanetdata.get(qNamen).getNamen();
    final int jahr = exoplanetdata.get(this.exoplanets.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(exoplanetdata.get(qNamen).getDatenid(),
        exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m15",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

  /**
   * Fetches the discoverers linked to the planet's data id through the link table, ordered by
   * their typ, and formats them after the name. The where clause on qDaten.id turns the left joins
   * into a filter, so only discoverers linked to this planet come back; with none, the list is
   * empty and only the name is kept.
   */
  private String holeEntdeckerUndErzeugeZusatzinfo(final int planetId, final String exoplanetName) {
    return erzeugeZusatzInfo(exoplanetName, this.db.getQueryFactory()
        .select(qEntdecker)
        .from(qEntdecker)
        .leftJoin(qZtEntdecker)
        .on(qZtEntdecker.entdeckerid.eq(qEntdecker.id))
        .leftJoin(qDaten)
        .on(qDaten.id.eq(qZtEntdecker.datenid))
        .where(qDaten.id.eq(planetId))
        .orderBy(qEntdecker.typ.asc())
        .fetch());
  }

  /**
   * Example: name P with discoverers (first name A, surname B) and (no first name, surname C)
   * gives "P: A B, C"; when Check.isFilled rejects the list, only "P" is returned.
   */
  private String erzeugeZusatzInfo(final String exoptName, final List<Entdecker> entdecker) {
    final StringBuilder builder = new StringBuilder();
    builder.append(exoptName);
    // ggf. noch Entdecker hinzufügen
    if (Check.isFilled(entdecker)) {
      builder.append(": ");
      // Marks the first entry so the comma separator is written before every later entry but not
      // before the first.
      boolean erstesMal = true;
      for (final Entdecker ent : entdecker) {
        if (!erstesMal) {
          builder.append(", ");
        }
        // A discoverer without a first name, such as a project or telescope stored by surname
        // alone, is written by surname only.
        if (ent.getVorname() != null) {
          builder.append(ent.getVorname()).append(" ").append(ent.getNachname());
        } else {
          builder.append(ent.getNachname());
        }
        erstesMal = false;
      }
    }

    return builder.toString();
  }

  /**
   * Finds the earliest confirmed planet under either of two fixed names; if both exist in the same
   * year, the alphabetically first name wins. There is no year filter, so a null year fails on
   * unboxing and the milestone is skipped.
   */
  private ExoplanetenJagdtDto getErsteExoplanetenDeepLearning() {
    // durch Deep Learning entdeckt: Kepler-90 i bzw. Kepler-80 g
    final Tuple exoplanetData1 = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qNamen.namen.eq("Kepler-90 i").or(qNamen.namen.eq("Kepler-80 g"))))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();
    final String exoptName = exoplanetData1.get(qNamen).getNamen();
    final int planetId = exoplanetData1.get(qNamen).getDatenid();
    final int jahr = exoplanetData1.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoptName);
    return new ExoplanetenJagdtDto(jahr, "webseite_m54",
        this.exoplanetDetailsUrl + exoptName, beschreibungExtra);
  }

  /**
   * Same shape as the citizen-science query, but matches only the single project name from
   * EntdeckerProjekte.EXO_MINER against discoverer surnames.
   */
  private ExoplanetenJagdtDto getErsteExoplanetenExoMiner() {
    // erster Planet, entdeckt durch ExoMiner
    final Tuple entdeckerdata = this.db.getQueryFactory()
        .select(qNamen, qDaten.entdeckungsjahr)
        .from(qDaten)
        .join(qZtEntdecker)
        .on(qDaten.id.eq(qZtEntdecker.datenid))
        .join(qEntdecker)
        .on(qZtEntdecker.entdeckerid.eq(qEntdecker.id))
        .leftJoin(qNamen)
        .on(qDaten.id.eq(qNamen.datenid))
        .where(qDaten.objektid.in(this.cache.getObjekttypenidsPlaneten())
            .and(qEntdecker.nachname.eq(EntdeckerProjekte.EXO_MINER.getNameInDatabase()))
            .and(qDaten.entdeckungbestaetigt.eq(true))
            .and(qDaten.entdeckungsjahr.isNotNull()))
        .orderBy(qDaten.entdeckungsjahr.asc(), qNamen.namen.asc())
        .limit(1).fetchOne();

    final String exoplanetName = entdeckerdata.get(qNamen).getNamen();
    final int planetId = entdeckerdata.get(qNamen).getDatenid();
    final int jahr = entdeckerdata.get(qDaten.entdeckungsjahr);
    final String beschreibungExtra = holeEntdeckerUndErzeugeZusatzinfo(planetId, exoplanetName);

    return new ExoplanetenJagdtDto(jahr, "webseite_m55",
        this.exoplanetDetailsUrl + exoplanetName, beschreibungExtra);
  }

}
