/*
 * Reads planets, moons, brown dwarfs and stars with a known diameter through Querydsl and turns
 * each row into a display object for the comparison windows. Both finders first fetch the proper
 * names of their object group, then use them as a filter in a second query ordered by diameter and
 * then name. Rows are collected in a LinkedHashMap keyed by data id, so query order is kept, and a
 * repeated id keeps its first position but takes the later row's values. The star finder also
 * thins the list by diameter and fills in constellation names in the current language.
 */
package de.elrovan.simulationen.diameter;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.impl.Sternbild;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Database repository for diameter window
 */
public final class DiameterRepository {

	private final ILogging logger;
	/**
	 * Supplies the object-type id sets that decide whether a row counts as planet, moon, brown
	 * dwarf or star, both in the queries and when choosing the ObjectType.
	 */
	private final IIdCacheDAO idCache;
	private final IDatenbankverbinder dbVerbinder;
	private final IDatenbankService datenbankService;
	private final ISternbilderRepository sternbilderRepository;

	public DiameterRepository(
			final IIdCacheDAO idCache,
			final IDatenbankverbinder dbVerbinder,
			final IDatenbankService datenbankService,
			final ISternbilderRepository sternbilderRepository) {
		this.idCache = idCache;
		this.dbVerbinder = dbVerbinder;
		this.datenbankService = datenbankService;
		this.logger = LoggingFactory.getLoggerForClass(this.getClass());
		this.sternbilderRepository = sternbilderRepository;
	}

	/**
	 * The result is ordered by the raw database diameter; moon diameters are converted only after
	 * the query.
	 */
	public Collection<PlanetCompareDto> findPlanetsComparisionOrderedByDiameter() throws IOException {
		final LinkedHashMap<Integer, PlanetCompareDto> planetsWithDiameter = new LinkedHashMap<Integer, PlanetCompareDto>();

		final QDaten qDaten = QDaten.daten;
		final QNamen qNamen = QNamen.namen1;
		// Eigennamen der Planeten vorab holen
		final List<String> deutscheNamenVonPlaneten = dbVerbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
				.leftJoin(qDaten).on(qNamen.datenid.eq(qDaten.id).and(qNamen.iseigenname.isTrue()))
				.where(qNamen.iseigenname.isTrue().and(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())))
				.fetch();

		// A row is kept when it is a confirmed planet that has a proper name and a positive
		// diameter, has positive diameter and mass and a temperature between -273 and 500, or has
		// the largest or smallest positive planet diameter. Other rows pass only as the smallest
		// brown dwarf, the smallest brown dwarf above 7, or the largest moon. The join with names
		// gives one row per name, so these rows need not carry a proper name.
		final SQLQuery<Tuple> query = dbVerbinder.getQueryFactory()
			.select(qDaten.id, qDaten.durchmesser, qDaten.masse, qDaten.temperatur,
					qDaten.objektid, qNamen.namen)
			.from(qDaten).join(qNamen).on(qDaten.id.eq(qNamen.datenid))
			.where(
			// planeten
			qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
			// deutsche Namen finden oder alle Planeten im Durchmesser-Range
			.and(qNamen.namen.in(deutscheNamenVonPlaneten)
					.and(qDaten.durchmesser.gt(0d))
					.or(qDaten.durchmesser.gt(0d) // 0=unbekannt, >-273 ist eine Mindesttemperatur
					.and(qDaten.masse.gt(0d)).and(qDaten.temperatur.between(-273d, 500)))
					// kleinsten und groessten trotzdem anzeigen, auch wenn sie ggf. keinen deutschen Namen haben
					.or(qDaten.durchmesser.eq(SQLExpressions.select(qDaten.durchmesser.max()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()))))
					.or(qDaten.durchmesser.eq(SQLExpressions.select(qDaten.durchmesser.min()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(qDaten.durchmesser.gt(0d)))))
					)
			.and(qDaten.entdeckungbestaetigt.isTrue()) // bestaetigt
					// kleinsten Braunen Zwerg trotzdem anzeigen
					.or(qDaten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
							.and(qDaten.durchmesser.eq(SQLExpressions.select(qDaten.durchmesser.min()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()).and(qDaten.durchmesser.gt(0d))))))
					// kleinsten Braunen Zwerg mit Durchmesser ueber 7 trotzdem anzeigen
					.or(qDaten.objektid.in(idCache.getObjekttypenidsBraunezwerge())
							.and(qDaten.durchmesser.eq(SQLExpressions.select(qDaten.durchmesser.min()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()).and(qDaten.durchmesser.gt(7d))))))
					// groessten Mond trotzdem anzeigen, auch wenn er keinen deutschen Namen hat
					.or(qDaten.objektid.in(idCache.getObjekttypenidsMonde())
							.and(qDaten.durchmesser.eq(SQLExpressions.select(qDaten.durchmesser.max()).from(qDaten).where(qDaten.objektid.in(idCache.getObjekttypenidsMonde())))))
					)
			.orderBy(qDaten.durchmesser.asc(), qNamen.namen.asc());
		final List<Tuple> planetsData = query.fetch();

		for (final Tuple planetData : planetsData) {
			// Several name rows of one object share this id and collapse into one map entry.
			// Because names sort ascending within equal diameters, the entry ends up with the
			// alphabetically last name.
			final int objektId = planetData.get(qDaten.id);
			final String planetName = planetData.get(qNamen.namen);
			// alles in Jupiter
			final double diamInPlanetJup = planetData.get(qDaten.durchmesser);
			Double planetMassInPlanetJup = planetData.get(qDaten.masse);
			Double planetTemperatureInKelvin = planetData.get(qDaten.temperatur);

			// A mass of 0 and a temperature of exactly -273.15 both mean "unknown" and are shown
			// as empty.
			if (planetMassInPlanetJup != null && planetMassInPlanetJup == 0d) {
				planetMassInPlanetJup = null;
			}
			// 0d - 273.15 is the same double as the literal -273.15, so only that exact stored
			// value is cleared; a stored -273.0 stays.
			if (planetTemperatureInKelvin != null && planetTemperatureInKelvin == 0d - 273.15) {
				planetTemperatureInKelvin = null;
			}

			PlanetCompareDto dto;
			final Integer dbId = planetData.get(qDaten.objektid);

			// The brown dwarf test runs first, so an id present in both the brown dwarf and moon
			// sets is treated as a brown dwarf.
			if (idCache.getObjekttypenidsBraunezwerge().contains(dbId)) {
				logger.debug("brauner zwerg entdeckt: " + planetName);
				dto = new PlanetCompareDto(planetName, diamInPlanetJup, planetMassInPlanetJup, planetTemperatureInKelvin, ObjectType.BROWN_DWARF);
			} else if (idCache.getObjekttypenidsMonde().contains(dbId)) {
				logger.debug("mond entdeckt: " + planetName);
				// Only moons are divided by 142984, for example 5268 becomes about 0.0368. Planet
				// and brown dwarf diameters are taken as stored.
				final double diamInJup = diamInPlanetJup / 142984;
				if (planetMassInPlanetJup != null) {
					// For example, a stored 1.48e23 becomes about 7.8e-5.
					planetMassInPlanetJup = planetMassInPlanetJup / 1.898e27; // durch Jupitermasse in kg
				}
				dto = new PlanetCompareDto(planetName, diamInJup, planetMassInPlanetJup, planetTemperatureInKelvin, ObjectType.MOON);
			} else {
				dto = new PlanetCompareDto(planetName, diamInPlanetJup, planetMassInPlanetJup, planetTemperatureInKelvin, ObjectType.PLANET);
			}
			planetsWithDiameter.put(objektId, dto);
		}

		// A view of the map's values in insertion order, which follows the query's diameter order.
		return planetsWithDiameter.values();
	}

	public Collection<StarDto> findStarsOrderedByDiameter() throws IOException, SQLException {
		final SternbildFinder sternbildFinder = new SternbildFinder();
		final QDaten qDaten = QDaten.daten;
		final QNamen qNamen = QNamen.namen1;
		final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;
		final QZt qZt = QZt.zt;

		// Eigennamen der Sterne vorab holen
		final List<String> deutscheNamenVonSternen = dbVerbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
				.leftJoin(qDaten).on(qNamen.datenid.eq(qDaten.id).and(qNamen.iseigenname.isTrue()))
				.where(qNamen.iseigenname.isTrue().and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())))
				.fetch();
		// A row is kept when its name is a star proper name and it has a spectral class, a
		// diameter above 0 and a type other than "unbekannt". It is also kept when it is a star of
		// diameter at least 100 with such a type. The inner join to the type table drops rows
		// without a matching spectral class. The left join to names lets unnamed stars through
		// with a null name.
		final List<Tuple> starsData = dbVerbinder.getQueryFactory()
			.select(qDaten.id, qDaten.durchmesser, qDaten.ra, qDaten.decl, qSpektraltyp.typ, qNamen.namen, qZt.sternbildid)
			.from(qDaten).leftJoin(qNamen).on(qDaten.id.eq(qNamen.datenid))
			.join(qSpektraltyp).on(qDaten.spektralklasse.eq(qSpektraltyp.id))
			.leftJoin(qZt).on(qZt.datenid.eq(qDaten.id))
			.where(
			// deutsche Namen finden oder alle Sterne im Durchmesser-Range
            qNamen.namen.in(deutscheNamenVonSternen)
            .and(qDaten.spektralklasse.isNotNull())
            .and(qDaten.durchmesser.gt(0d)) // 0=unbekannt
			.and(qSpektraltyp.typ.ne("unbekannt"))
			.or(qDaten.durchmesser.goe(100d) // moeglicherweise ein Riesenstern
            .and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
            .and(qDaten.spektralklasse.isNotNull())
			.and(qSpektraltyp.typ.ne("unbekannt")))
			)
			.orderBy(qDaten.durchmesser.asc(), qNamen.namen.asc())
			.fetch();

		logger.debug(starsData.size() + " sterne mit durchmesser gefunden");

		// sternbilder nach id holen
		final Map<Integer, ISternbild> sternbildById = sternbilderRepository.findAll()
				.stream()
				.collect(Collectors.toMap(ISternbild::getId, sternbild -> sternbild));

		final LinkedHashMap<Integer, StarDto> daten = new LinkedHashMap<>();
		// Thinning state: a row is taken if it is the first row or if it exceeds the threshold,
		// which then grows by a fixed factor of 1.3, not to the row's diameter. For example, with
		// many rows of 0.02 the threshold goes 0.01, 0.013, 0.0169, 0.022, so the first three are
		// kept and the rest skipped.
		double schwellenwert = 0.01;
		boolean naechstenNehmen = true;
		for (final Tuple starData : starsData) {
			final String sternName = starData.get(qNamen.namen);
			// Named radius, but read from the diameter column.
			final double radius = starData.get(qDaten.durchmesser);

			// überspringe kleine sterne
			if (radius > schwellenwert) {
				naechstenNehmen = true;
				// aktuellem stern doch noch hinzufügen
				// (das ist der nächste stern, der größer als der schwellenwert bis dahin ist)
				schwellenwert *= 1.3;
			}
			if (!naechstenNehmen) {
				continue;	// diesen Stern ueberspringen
			} else {
				naechstenNehmen = false;	// diesen nicht noch mal nehmen
			}

			final StarDto dto = new StarDto(sternName, radius, starData.get(qSpektraltyp.typ));

			// Without a stored constellation id, the constellation code is derived from right
			// ascension and declination and loaded into a new Sternbild. Otherwise the
			// constellation is looked up in the map built above.
			final Integer constellationIdFromDb = starData.get(qZt.sternbildid);
			if (constellationIdFromDb == null) {
				final Double ra = starData.get(qDaten.ra);
				final Double de = starData.get(qDaten.decl);
				final String sternbildCode = sternbildFinder.getSternbildCodeFuerKoordinate(ra, de);

				final Sternbild sternbild = new Sternbild();
				datenbankService.getAllDataSternbild(sternbild, sternbildCode);
				final String constellationName = getSternbildNameFuerAktuelleSprache(sternbild);
				dto.setConstellation(constellationName);
			} else {
				final ISternbild sternbild = sternbildById.get(constellationIdFromDb);
				final String constellationName = getSternbildNameFuerAktuelleSprache(sternbild);
				dto.setConstellation(constellationName);

			}

			// Extra rows for the same id, from several names or constellation rows, replace the
			// entry's value but keep its first position.
			daten.put(starData.get(qDaten.id), dto);

		}

		logger.debug("sterne mit durchmesser auf " + daten.size() + " sterne reduziert");

		return daten.values();
	}

	/**
	 * Asks the global language container on each call, so a language switch takes effect on the
	 * next query.
	 */
	private String getSternbildNameFuerAktuelleSprache(final ISternbild sternbild) {
		if (SprachcontainerFabrik.getSprachcontainer().isAktuelleSpracheDeutsch()) {
			return sternbild.getSternbildDTBezeichnung();
		} else {
			return sternbild.getSternbildENGBezeichnung();
		}
	}

}
