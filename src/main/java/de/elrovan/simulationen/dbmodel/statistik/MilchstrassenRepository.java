/*
 * Estimates how many planets of various kinds exist in the Milky Way by counting confirmed planets
 * in the object table through QueryDSL and scaling the sample up to an assumed number of stars.
 * getAnzahlPlaneten gives the base estimate: the average number of confirmed planets per star that
 * has any, times ANZAHL_STERNE. The habitable-zone and rocky-planet estimates take their share of
 * all confirmed planets (counted by zaehleAnzahlPlanetenAktuell) and multiply it by that base,
 * while the sun-like estimate applies a percentage of G stars instead. Object types come from the
 * id cache, and the zone bounds come from the zone repository or table. The zone and rocky tests
 * come from the utility classes, and each call re-runs all of its queries.
 */
package de.elrovan.simulationen.dbmodel.statistik;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.SubQueryExpression;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QHabitableZone;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.basis.HabitableZoneUtil;
import de.elrovan.simulationen.dbmodel.basis.RockyPlanetUtil;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public class MilchstrassenRepository {

	/**
	 * Angenommene Anzahl Sterne in der Milchstraße.
	 */
	private static final long ANZAHL_STERNE = 100_000_000_000L;

	private final ILogging logger;
	private final IDatenbankverbinder datenbankverbinder;
	private final IIdCacheDAO idCacheDAO;
	private final IHabitableZoneRepository habitableZoneRepository;
	private final ISterneDAO sterneDAO;

	/**
	 * Default aliases for the object, habitable-zone and spectral-type tables, shared by every
	 * query; queries that need the object table twice (planet and host star) create their own
	 * extra QDaten aliases.
	 */
	private final QDaten qDaten = QDaten.daten;
	private final QHabitableZone qHabitableZone = QHabitableZone.habitableZone;
	private final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;

	@Inject
	public MilchstrassenRepository(IDatenbankverbinder datenbankverbinder,
			IIdCacheDAO idCacheDAO, IHabitableZoneRepository habitableZoneRepository,
			ISterneDAO sterneDAO) {
		this.datenbankverbinder = datenbankverbinder;
		this.idCacheDAO = idCacheDAO;
		this.habitableZoneRepository = habitableZoneRepository;
		// The logger is bound to the runtime class, so a subclass logs under its own name.
		logger = LoggingFactory.getLoggerForClass(getClass());
		this.sterneDAO = sterneDAO;
	}

	/**
	 * Worked example: 5,000 confirmed planets spread over 4,000 host stars give 1.25 planets per
	 * star, so the result is 1.25 × 100,000,000,000 = 125,000,000,000. If no star has a confirmed
	 * planet, the double division yields Infinity, or NaN when there are also no planets, and
	 * Math.round turns these into Long.MAX_VALUE or 0.
	 */
	public long getAnzahlPlaneten() {
		long anzahlPlanetenGesamt = zaehleAnzahlPlanetenAktuell();
		logger.debug("anzahl bekannte planeten: " + anzahlPlanetenGesamt);
		// The subquery collects the zugehoerigkeit of every confirmed planet, so this counts star
		// rows that host at least one confirmed planet, each star once no matter how many planets
		// it has.
		long sterneMitPlaneten = datenbankverbinder.getQueryFactory()
				.select(qDaten.id.count()).from(qDaten)
				.where(qDaten.id.in(SQLExpressions.select(qDaten.zugehoerigkeit)
						.from(qDaten)
						.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten()).and(qDaten.entdeckungbestaetigt.isTrue())))
						.and(qDaten.objektid.in(idCacheDAO.getObjekttypenidsSterne())))
				.fetchCount();
		logger.debug("anzahl sterne mit planeten: " + sterneMitPlaneten);
		double planetenProStern = 1.0 * anzahlPlanetenGesamt / sterneMitPlaneten;
		logger.debug("durchschnittliche planetenanzahl je stern: "
				+ planetenProStern);
		return Math.round(planetenProStern * ANZAHL_STERNE);
	}
	
	/**
	 * Denominator for every ratio below; it includes confirmed planets that lack mass, diameter or
	 * orbit data, which the numerators exclude.
	 */
	private long zaehleAnzahlPlanetenAktuell() {
		return datenbankverbinder.getQueryFactory()
				.select(qDaten.id.count()).from(qDaten).where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(qDaten.entdeckungbestaetigt.isTrue()))
				.fetchCount();
	}

	/**
	 * Estimates the G-star share of stars with entfernung between 1 and 34 and applies it to
	 * getAnzahlPlaneten. Example: 10 classified G stars become 11, plus 3 assigned to G by
	 * temperature, over 199 stars that become 200, gives 14 × 100 / 200 = 7 percent of the planet
	 * estimate.
	 */
	public long getAnzahlPlanetenUmSonnenaehnlicheSterne() {

		long allesamt_sonnenaehnlich = datenbankverbinder.getQueryFactory()
				.select(qDaten.id.count()).from(qDaten)
				.where(qDaten.entfernung.between(1.0, 34.0)
						.and(qDaten.objektid.in(idCacheDAO.getObjekttypenidsSterne())))
				.fetchCount();

		// The returned map must contain a "G" entry, because the Integer is unboxed in the sum
		// below.
		Integer havenichtbestimmt = sterneDAO.getUnbekannteSpektraltypenNachTemperatur(34.0)
				.get("G");

		int habenbestimmt = sterneDAO.getAnzahlSpektraltypenIn34Ly("G");

		// Both the numerator and the total are raised by one, which keeps the denominator at least
		// 1 even when no star lies in the range.
		habenbestimmt++;

		long allesamt = allesamt_sonnenaehnlich;

		allesamt++;

		//und wir haben Prozente!
		double prozent_g_sterne = (habenbestimmt + havenichtbestimmt) * 100.0 / allesamt;

		logger.debug("Anzahl G-Sterne: " + habenbestimmt + " + Anzahl G-Sterne nach Temperatur: " + havenichtbestimmt + " zu Gesamtanzahl Sterne: " + allesamt+" ergibt "+prozent_g_sterne+"%");

		// Dividing by 100 turns the percentage back into a fraction of the planet estimate.
		long planetenundSonnenaehnlicheSterne = Math.round((double) getAnzahlPlaneten() / 100 * prozent_g_sterne);

		return planetenundSonnenaehnlicheSterne;
	}

	/**
	 * Collects the distinct host stars of confirmed planets that have a positive distance and an
	 * eccentricity between 0.000001 and 0.5. It sums the planets inside each star's habitable
	 * zone, then scales that count by its share of all confirmed planets. Stars for which the
	 * repository yields no zone bounds are only logged and add nothing.
	 */
	public long getAnzahlPlanetenInHabitablerZone() {

		List<Integer> sterneNachObjektid = datenbankverbinder.getQueryFactory()
				.selectDistinct(qDaten.zugehoerigkeit)
				.from(qDaten)
				.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(qDaten.entfernung.gt(0.0))
						.and(qDaten.exzentritaet.between(0.000001, 0.5))
						.and(qDaten.zugehoerigkeit.isNotNull())
						.and(qDaten.entdeckungbestaetigt.isTrue()))
				.fetch();

		logger.debug("anzahl sterne für getAnzahlPlanetenInHabitablerZone: "+sterneNachObjektid.size());

		int anzahlPlanetenInHabitablerZone = 0;

		for (Integer sternId : sterneNachObjektid) {
			// Left is the inner and right the outer edge of the zone.
			Optional<Pair<Double,Double>> habitableZoneDTO = habitableZoneRepository.getInnerAndOuterHZ(sternId);
			if (habitableZoneDTO.isPresent()) {
				double innerHZ = habitableZoneDTO.get().getLeft();
				double outerHZ = habitableZoneDTO.get().getRight();
				anzahlPlanetenInHabitablerZone += getAnzahlExoplaneten(sternId, innerHZ, outerHZ);
			} else {
				logger.debug("Kann keine HZ berechnen für Stern mit id "+sternId);
			}
		}

		// Example: 50 zone planets out of 5,000 confirmed planets, with an estimate of
		// 125,000,000,000, give 1,250,000,000.
		return Math.round(1.0 * anzahlPlanetenInHabitablerZone / zaehleAnzahlPlanetenAktuell() * getAnzahlPlaneten());
	}

	/**
	 * Reads stored zone bounds straight from the habitable-zone table, keeping only host stars
	 * chosen by the same planet filter as getAnzahlPlanetenInHabitablerZone. A star counts as
	 * sun-like if its spectral type is G or its temperature lies between 5100 and 6000. The
	 * spectral join is a left join, so stars without a spectral class can still qualify by
	 * temperature.
	 */
	public long getAnzahlPlanetenInHabitablerZoneUmSonnenaehnlicheSterne() {
		//Ich will Sterne. Wenn ich das von daten in planeten id bekomme,
		//habe ich die verknüpfdte Sonnennummer
		List<Tuple> sterneNachObjektid = datenbankverbinder.getQueryFactory()
				.select(qHabitableZone.datenid, qHabitableZone.innerHz, qHabitableZone.outerHz)
				.from(qHabitableZone)
				.innerJoin(qDaten).on(qHabitableZone.datenid.eq(qDaten.id))
				.leftJoin(qSpektraltyp).on(qDaten.spektralklasse.eq(qSpektraltyp.id))
				.where(qHabitableZone.datenid.in(
						SQLExpressions.selectDistinct(qDaten.zugehoerigkeit)
								.from(qDaten)
								.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
										.and(qDaten.entfernung.gt(0.0))
										.and(qDaten.exzentritaet.between(0.000001, 0.5))
										.and(qDaten.zugehoerigkeit.isNotNull())
										.and(qDaten.entdeckungbestaetigt.isTrue())))
						.and(qSpektraltyp.typ.eq("G")
								.or(qDaten.temperatur.between(5100.0, 6000.0))))
				.fetch();

		logger.debug("anzahl sterne für getAnzahlPlanetenInHabitablerZoneUmSonnenaehnlicheSterne: "+sterneNachObjektid.size());

		int anzahlPlanetenInHabitablerZone = 0;

		for (Tuple inclauslesen : sterneNachObjektid) {
			// Both bounds are unboxed to double, so every matching zone row must have inner and
			// outer values.
			double innerHZ = inclauslesen.get(qHabitableZone.innerHz);
			double outerHZ = inclauslesen.get(qHabitableZone.outerHz);
			anzahlPlanetenInHabitablerZone += getAnzahlExoplaneten(inclauslesen.get(qHabitableZone.datenid), innerHZ, outerHZ);
		}

		return Math.round(1.0 * anzahlPlanetenInHabitablerZone / zaehleAnzahlPlanetenAktuell() * getAnzahlPlaneten());
	}

	/**
	 * Takes confirmed planets with a host star and with mass and diameter inside the given ranges.
	 * RockyPlanetUtil decides which are rocky, and the rocky share of all confirmed planets is
	 * scaled to the Milky Way.
	 */
	public long getAnzahlFelsplaneten() {
		List<Tuple> exoplaneten = datenbankverbinder
				.getQueryFactory()
				.select(qDaten.masse, qDaten.durchmesser)
				.from(qDaten)
				.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(qDaten.masse.between(0.0000001, 0.5))
						.and(qDaten.durchmesser.between(0.000001, 0.5))
						.and(qDaten.entdeckungbestaetigt.isTrue())
						.and(qDaten.zugehoerigkeit.isNotNull()))
				.fetch();

		logger.debug(exoplaneten.size()+" exoplaneten für getAnzahlFelsplaneten gefunden");

		return Math.round(1.0 * getAnzahlFelsplanetenAktuell(exoplaneten) / zaehleAnzahlPlanetenAktuell()*getAnzahlPlaneten());
	}

	/**
	 * Only the durchmesser and masse columns are read from each tuple, so callers must select
	 * both, passed to RockyPlanetUtil in that order.
	 */
	private long getAnzahlFelsplanetenAktuell(List<Tuple> exoplaneten) {
		long anzahlFelsplaneten = 0;
		for (Tuple planet:exoplaneten) {
			if (RockyPlanetUtil.isRockyPlanet(planet.get(qDaten.durchmesser), planet.get(qDaten.masse))) {
				anzahlFelsplaneten++;
			}
		}
		return anzahlFelsplaneten;
	}

	/**
	 * Same as getAnzahlFelsplaneten, but the host must be a star row that is G-typed or has a
	 * temperature between 5100 and 6000. The inner select uses the shared alias, and it is a
	 * separate subquery, so it filters host rows rather than the planets.
	 */
	public long getAnzahlFelsplanetenUmSonnenaehnlicheSterne() {
		List<Tuple> exoplaneten = datenbankverbinder
				.getQueryFactory()
				.select(qDaten.masse, qDaten.durchmesser)
				.from(qDaten)
				.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(qDaten.masse.between(0.0000001, 0.5))
						.and(qDaten.durchmesser.between(0.000001, 0.5))
						.and(qDaten.entdeckungbestaetigt.isTrue())
						.and(qDaten.zugehoerigkeit.isNotNull())
						.and(qDaten.zugehoerigkeit.in(
								SQLExpressions.select(qDaten.id)
										.from(qDaten)
										.leftJoin(qSpektraltyp).on(qDaten.spektralklasse.eq(qSpektraltyp.id))
										.where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsSterne())
												.and(qSpektraltyp.typ.eq("G")
														.or(qDaten.temperatur.between(5100.0, 6000.0)))
										)))
				)
				.fetch();

		logger.debug(exoplaneten.size()+ " exoplaneten für getAnzahlFelsplaneten gefunden");

		return Math.round(1.0 * getAnzahlFelsplanetenAktuell(exoplaneten) / zaehleAnzahlPlanetenAktuell()*getAnzahlPlaneten());
	}

	public long getAnzahlFelsplanetenInHabitablerZone() {
		// Planets and their host stars are rows of the same table, so two distinct aliases are
		// needed to join a planet to its star and the star to its zone.
		QDaten sterne = new QDaten("sterne");
		QDaten exoplaneten = new QDaten("planeten");

		List<Tuple> habitableObjekte = datenbankverbinder
				.getQueryFactory()
				.select(qHabitableZone.innerHz, qHabitableZone.outerHz,
						exoplaneten.masse, exoplaneten.durchmesser, exoplaneten.entfernung, exoplaneten.exzentritaet)
				.from(exoplaneten)
				.innerJoin(sterne).on(exoplaneten.zugehoerigkeit.eq(sterne.id))
				.innerJoin(qHabitableZone).on(sterne.id.eq(qHabitableZone.datenid))
				.where(exoplaneten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(exoplaneten.masse.between(0.0000001, 0.5))
						.and(exoplaneten.durchmesser.between(0.000001, 0.5))
						.and(exoplaneten.entfernung.gt(0.0))
						.and(exoplaneten.exzentritaet.between(0.000001, 0.5))
						.and(exoplaneten.entdeckungbestaetigt.isTrue())
						.and(sterne.objektid.in(idCacheDAO.getObjekttypenidsSterne())))
				.fetch();

		logger.debug(habitableObjekte.size()+" exoplaneten für getAnzahlFelsplanetenInHabitablerZone gefunden");

		long anzahlFelsplanetenInHabitablerZone = 0;
		for (Tuple planet:habitableObjekte) {
			Double planetenMasse = planet.get(exoplaneten.masse);
			Double planetenDurchmesser = planet.get(exoplaneten.durchmesser);
			Double entfernung = planet.get(exoplaneten.entfernung);
			Double exzentritaet = planet.get(exoplaneten.exzentritaet);
			Double innerHz = planet.get(qHabitableZone.innerHz);
			Double outerHz = planet.get(qHabitableZone.outerHz);
			// A planet counts only if it passes both the zone test, based on distance and
			// eccentricity, and the rocky test.
			if (HabitableZoneUtil.isInHabitableZone(entfernung, exzentritaet, innerHz, outerHz)
					&& RockyPlanetUtil.isRockyPlanet(planetenDurchmesser, planetenMasse)) {
				anzahlFelsplanetenInHabitablerZone++;
			}
		}

		return Math.round(1.0 * anzahlFelsplanetenInHabitablerZone / zaehleAnzahlPlanetenAktuell() * getAnzahlPlaneten());
	}

	/**
	 * Combines getAnzahlFelsplanetenInHabitablerZone with the sun-like filter on the host star
	 * alias. As in the other queries, the spectral type is left-joined so that temperature alone
	 * can qualify a star.
	 */
	public long getAnzahlFelsplanetenInHabitablerZoneUmSonnenaehnlicheSterne() {
		QDaten sterne = new QDaten("sterne");
		QDaten exoplaneten = new QDaten("planeten");
		List<Tuple> habitableObjekte = datenbankverbinder
				.getQueryFactory()
				.select(qHabitableZone.innerHz, qHabitableZone.outerHz,
						exoplaneten.masse, exoplaneten.durchmesser, exoplaneten.entfernung, exoplaneten.exzentritaet)
				.from(exoplaneten)
				.innerJoin(sterne).on(exoplaneten.zugehoerigkeit.eq(sterne.id))
				.innerJoin(qHabitableZone).on(sterne.id.eq(qHabitableZone.datenid))
				.leftJoin(qSpektraltyp).on(sterne.spektralklasse.eq(qSpektraltyp.id))
				.where(exoplaneten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
						.and(exoplaneten.masse.between(0.0000001, 0.5))
						.and(exoplaneten.durchmesser.between(0.000001, 0.5))
						.and(exoplaneten.entfernung.gt(0.0))
						.and(exoplaneten.exzentritaet.between(0.000001, 0.5))
						.and(exoplaneten.entdeckungbestaetigt.isTrue())
						.and(qSpektraltyp.typ.eq("G")
								.or(sterne.temperatur.between(5100.0, 6000.0)))
						.and(sterne.objektid.in(idCacheDAO.getObjekttypenidsSterne())))
				.fetch();

		logger.debug(habitableObjekte.size()+" exoplaneten für getAnzahlFelsplanetenInHabitablerZoneUmSonnenaehnlicheSterne gefunden");

		long anzahlFelsplanetenInHabitablerZone = 0;
		for (Tuple planet:habitableObjekte) {
			Double planetenMasse = planet.get(exoplaneten.masse);
			Double planetenDurchmesser = planet.get(exoplaneten.durchmesser);
			Double entfernung = planet.get(exoplaneten.entfernung);
			Double exzentritaet = planet.get(exoplaneten.exzentritaet);
			Double innerHz = planet.get(qHabitableZone.innerHz);
			Double outerHz = planet.get(qHabitableZone.outerHz);
			if (HabitableZoneUtil.isInHabitableZone(entfernung, exzentritaet, innerHz, outerHz)
					&& RockyPlanetUtil.isRockyPlanet(planetenDurchmesser, planetenMasse)) {
				anzahlFelsplanetenInHabitablerZone++;
			}
		}

		return Math.round(1.0 * anzahlFelsplanetenInHabitablerZone / zaehleAnzahlPlanetenAktuell() * getAnzahlPlaneten());
	}

	/**
	 * Loads the full rows of the given star's confirmed planets that have a positive distance and
	 * an eccentricity between 0.000001 and 0.5. It counts those that HabitableZoneUtil places
	 * between the given bounds. This runs once for every star in the loop of
	 * getAnzahlPlanetenInHabitablerZone and
	 * getAnzahlPlanetenInHabitablerZoneUmSonnenaehnlicheSterne.
	 */
	private int getAnzahlExoplaneten(int sternid, double innerHabitableZone, double outerHabitableZone) {
		int anzahlExoplaneten = 0;
		List<Daten> exoplaneten = datenbankverbinder.getQueryFactory()
				.selectFrom(qDaten)
				.where(qDaten.zugehoerigkeit.eq(sternid)
						.and(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten()))
						.and(qDaten.entfernung.gt(0.0))
						.and(qDaten.exzentritaet.between(0.000001, 0.5))
						.and(qDaten.entdeckungbestaetigt.isTrue()))
				.fetch();
		for (Daten exoplanet : exoplaneten) {
			if (HabitableZoneUtil.isInHabitableZone(exoplanet.getEntfernung(), exoplanet.getExzentritaet(), innerHabitableZone, outerHabitableZone)) {
				anzahlExoplaneten++;
			}
		}
		return anzahlExoplaneten;
	}

}
