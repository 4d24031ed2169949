/*
 * Builds the same plot points and training calls as the file-based service, but from QueryDSL
 * queries on a single data table. Stars and planets are rows told apart by object type ids from
 * idCacheDao, and a planet points to its star through zugehoerigkeit, which matches the star row's
 * id. Star queries are filtered in memory against the star ids of confirmed planets. Planet
 * methods look up their star with one extra query per planet. Training uses planets discovered up
 * to the previous year and plotting up to the current year; most failures are logged and rethrown
 * as DataAccessException.
 */
package de.elrovan.neuronalnet.core;

import com.querydsl.core.Tuple;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.neuronalnet.api.DataPoint;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class TrainingSetDbService implements TrainingSetService {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(TrainingSetDbService.class);

	/**
	 * Set once at construction to the year before the current one, and kept even if the calendar
	 * year changes while the service lives.
	 */
	private final int defaultUntilDiscoveryYear;
	private final IDatenbankverbinder dbVerbinder;
	private final IIdCacheDAO idCacheDao;

	/**
	 * QueryDSL path for the data table, shared by all queries; its columns also serve as keys for
	 * reading Tuple values.
	 */
	private final QDaten qDaten = QDaten.daten;

	public TrainingSetDbService(final IDatenbankverbinder dbVerbinder, final IIdCacheDAO idCacheDao) {
		this.defaultUntilDiscoveryYear = LocalDate.now().getYear() - 1;
		this.dbVerbinder = dbVerbinder;
		this.idCacheDao = idCacheDao;
	}

	@Override
	public List<DataPoint> getStarMassStarMetal() throws DataAccessException {

		try {
			final List<Tuple> result = dbVerbinder.getQueryFactory()
					.select(qDaten.id, qDaten.masse, qDaten.metallizitaet)
					.from(qDaten)
					.where(qDaten.objektid.in(idCacheDao.getObjekttypenidsSterne())
							.and(qDaten.masse.isNotNull())
							.and(qDaten.masse.ne(0d))
							.and(qDaten.metallizitaet.isNotNull())
							.and(qDaten.metallizitaet.ne(-100d)))
					.fetch();
			// Adding one gives the current year, so planets confirmed this year also mark their
			// star.
			final Set<Integer> starIdsWithPlanets = findStarIdsWithConfirmedPlanets(defaultUntilDiscoveryYear + 1);

			// The star query is not joined with planets; each star row is kept only if its id is
			// in the set.
			return result.stream()
					.filter(tuple -> starIdsWithPlanets.contains(tuple.get(qDaten.id)))
					.map(tuple -> {
						double massJup = 0;
						double radiusJup = 0;

						final DataPoint dataPoint = new DataPoint();
						dataPoint.setName("TODO name (" + massJup + " Mjup, " + radiusJup + " Djup)");
						dataPoint.setX(tuple.get(qDaten.metallizitaet));
						dataPoint.setY(tuple.get(qDaten.masse));
						return dataPoint;
					}).collect(Collectors.toList());
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	@Override
	public List<DataPoint> getAllDataPointsAbsMagTEff() throws DataAccessException {
		try {
			final List<Tuple> result = dbVerbinder.getQueryFactory()
					.select(qDaten.id, qDaten.ah, qDaten.temperatur)
					.from(qDaten)
					.where(qDaten.objektid.in(idCacheDao.getObjekttypenidsSterne())
							.and(qDaten.ah.isNotNull())
							.and(qDaten.ah.ne(-100d))
							.and(qDaten.temperatur.isNotNull())
							.and(qDaten.temperatur.gt(0d)))
					.fetch();
			// 2100 as the bound keeps planets of any year up to it, so every star with a confirmed
			// planet qualifies.
			final Set<Integer> starIdsWithPlanets = findStarIdsWithConfirmedPlanets(2100);

			return result.stream()
					.filter(tuple -> starIdsWithPlanets.contains(tuple.get(qDaten.id)))
					.map(tuple -> {
						final DataPoint ladi = new DataPoint();
						ladi.setName("TODO");
						ladi.setX(tuple.get(qDaten.temperatur));
						// ah is used unscaled here, while learnAbsMagTEff multiplies it by 1000.
						ladi.setY(tuple.get(qDaten.ah));
						return ladi;
					}).collect(Collectors.toList());
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	@Override
	public List<DataPoint> getPlMassStarMetal() throws DataAccessException {

		final List<Tuple> result = findConfirmedPlanets(defaultUntilDiscoveryYear + 1);

		// One query per planet fetches its star's metallicity by id, and fetchFirst yields null
		// when no row matches.
		return result.stream().map(planet -> {
			try {
				// Unboxing a null mass throws, and the handler below catches it, so such a planet
				// is logged and dropped like one with mass 0 or no usable metallicity.
				final double plMass = planet.get(qDaten.masse);
				final Double starMetal = dbVerbinder.getQueryFactory()
						.select(qDaten.metallizitaet)
						.from(qDaten)
						.where(qDaten.id.eq(planet.get(qDaten.zugehoerigkeit)))
						.fetchFirst();
				if (starMetal == null || starMetal == -100d || plMass == 0d) {
					return null;
				}

				final DataPoint dataPoint = new DataPoint();
				dataPoint.setName("TODO");
				dataPoint.setX(starMetal);
				dataPoint.setY(plMass);
				return dataPoint;
			} catch (final Exception e) {
				LOGGER.error("Fehler beim Verarbeiten von planet id " + planet.get(qDaten.id), e);
				// Null results are removed by the filter after map, so one failing planet does not
				// fail the whole list.
				return null;
			}
		}).filter(dataPoint -> dataPoint != null).collect(Collectors.toList());
	}

	@Override
	public void learnAbsMagTEff(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {
		try {
			final List<Tuple> result = dbVerbinder.getQueryFactory()
					.select(qDaten.id, qDaten.ah, qDaten.temperatur)
					.from(qDaten)
					.where(qDaten.objektid.in(idCacheDao.getObjekttypenidsSterne())
							.and(qDaten.ah.isNotNull())
							.and(qDaten.ah.ne(-100d))
							.and(qDaten.temperatur.isNotNull())
							.and(qDaten.temperatur.gt(0d)))
					.fetch();
			// Training uses the previous year as its bound, one less than getStarMassStarMetal and
			// getPlMassStarMetal.
			final Set<Integer> starIdsWithConfirmedPlanets = findStarIdsWithConfirmedPlanets(defaultUntilDiscoveryYear);
			final List<Tuple> filteredResult = result.stream()
					.filter(tuple -> starIdsWithConfirmedPlanets.contains(tuple.get(qDaten.id)))
					.collect(Collectors.toList());

			int counter = 0;
			for (final Tuple star : filteredResult) {
				final double temperature = star.get(qDaten.temperatur);
				final Double ah = star.get(qDaten.ah);
				// Y is ah times 1000, so 0.5 becomes 500; ah cannot be null here because the query
				// excludes null rows.
				final double magnitude = ah * 1000;

				neuronalNetwork.learn(temperature, magnitude, true);
				counter++;
			}
			LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
			// learn outside of diagram
			neuronalNetwork.learn(100000.0, -1000.0, false);
			// These fixed negative samples are added after the data, even when no star matched.
			neuronalNetwork.learn(30000.0, -10000.0, false);
			neuronalNetwork.learn(4000.0, 20000.0, false);
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	@Override
	public void learnPlMassStarMassEarthlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {
		try {
			int counter = 0;
			final List<Tuple> confirmedPlanets = findConfirmedPlanets(defaultUntilDiscoveryYear);
			for (final Tuple planet : confirmedPlanets) {
				final Double plMass = planet.get(qDaten.masse);
				// Planets without a positive mass are skipped before any star lookup.
				if (plMass == null || plMass <= 0d) {
					continue;
				}

				// The star mass comes from the row whose id equals the planet's zugehoerigkeit; a
				// missing star or a mass of 0 or less skips the planet.
				final Double starMass = dbVerbinder.getQueryFactory()
						.select(qDaten.masse)
						.from(qDaten)
						.where(qDaten.id.eq(planet.get(qDaten.zugehoerigkeit)))
						.fetchFirst();
				if (starMass == null || starMass <= 0d) {
					continue;
				}

				// Times 318 gives Earth masses, as in learnStarMassMetalEarthlike. For example,
				// 0.02 gives 6.36 and is a positive sample, while 0.05 gives 15.9 and is a
				// negative one.
				if ((plMass * 318) > 10) {
					neuronalNetwork.learn(plMass, starMass, false);
				} else {
					neuronalNetwork.learn(plMass, starMass, true);
					counter++;
				}
			}

			LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}

	}

	@Override
	public void learnPlMassStarMassJupiterlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {
		try {
			int counter = 0;
			final List<Tuple> confirmedPlanets = findConfirmedPlanets(defaultUntilDiscoveryYear);
			for (final Tuple planet : confirmedPlanets) {
				final Double plMass = planet.get(qDaten.masse);
				if (plMass == null || plMass <= 0d) {
					continue;
				}

				final Double starMass = dbVerbinder.getQueryFactory()
						.select(qDaten.masse)
						.from(qDaten)
						.where(qDaten.id.eq(planet.get(qDaten.zugehoerigkeit)))
						.fetchFirst();
				if (starMass == null || starMass <= 0d) {
					continue;
				}

				// The flags are swapped against learnPlMassStarMassEarthlike, so planets above 10
				// Earth masses are the positive samples.
				if ((plMass * 318) > 10) {
					neuronalNetwork.learn(plMass, starMass, true);
					counter++;
				} else {
					neuronalNetwork.learn(plMass, starMass, false);
				}
			}

			LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	@Override
	public void learnPlMassStarMetal(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {
		try {
			int counter = 0;
			final List<Tuple> confirmedPlanets = findConfirmedPlanets(defaultUntilDiscoveryYear);
			for (final Tuple planet : confirmedPlanets) {
				final Double plMass = planet.get(qDaten.masse);
				if (plMass == null || plMass <= 0d) {
					continue;
				}

				final Double starMetal = dbVerbinder.getQueryFactory()
						.select(qDaten.metallizitaet)
						.from(qDaten)
						.where(qDaten.id.eq(planet.get(qDaten.zugehoerigkeit)))
						.fetchFirst();
				if (starMetal == null || starMetal == -100d) {
					continue;
				}

				// The threshold is 5 Earth masses and X is the star's metallicity. For example,
				// 0.01 gives 3.18 and is a positive sample.
				if ((plMass * 318) > 5) {
					neuronalNetwork.learn(starMetal, plMass, false);
				} else {
					neuronalNetwork.learn(starMetal, plMass, true);
					counter++;
				}
			}

			LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	@Override
	public void learnStarMassMetalEarthlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {
		try {
			final List<Tuple> confirmedPlanets = findConfirmedPlanets(defaultUntilDiscoveryYear);

			final List<Tuple> earthlikePlanets = confirmedPlanets.stream()
					.filter(planet -> {
						final Double plMass = planet.get(qDaten.masse);
						final Double plDiameter = planet.get(qDaten.durchmesser);

						// A positive mass decides on its own, so the diameter is only checked for
						// planets without usable mass. For example, a mass of 0.05 gives 15.9 and
						// rejects the planet even if its diameter is small.
						if(plMass != null && plMass > 0d) {
							// Planetenmasse in Erdmasse
							final double plMassEarth = plMass * 318d;
							// Bewohnbar
							return plMassEarth > 0d && plMassEarth <= 10d;
						}
						// Diameter times 11 gives Earth diameters; for example, 0.15 gives 1.65,
						// which is within 2.
						if(plDiameter != null && plDiameter > 0d) {
							// Planetendurchmesser in Erddurchmesser
							final double plDiameterEarth = plDiameter * 11d;
							// Bewohnbar
							return plDiameterEarth > 0d && plDiameterEarth <= 2d;
						}

						return false;
					})
					.collect(Collectors.toList());

			for (final Tuple earthlikePlanet : earthlikePlanets) {
				// This cannot be null because findConfirmedPlanets requires zugehoerigkeit to be
				// set.
				final int starId = earthlikePlanet.get(qDaten.zugehoerigkeit);

				// A star is learned once per earthlike planet, so a star with two such planets is
				// fed twice. Stars without a positive mass or usable metallicity return null and
				// are skipped.
				final Tuple starMassAndMetal = dbVerbinder.getQueryFactory()
						.select(qDaten.masse, qDaten.metallizitaet)
						.from(qDaten)
						.where(qDaten.id.eq(starId)
								.and(qDaten.masse.isNotNull())
								.and(qDaten.masse.gt(0d))
								.and(qDaten.metallizitaet.isNotNull())
								.and(qDaten.metallizitaet.ne(-100d)))
						.fetchFirst();

				if(starMassAndMetal != null) {
					final double starMass = starMassAndMetal.get(qDaten.masse);
					final double starMetal = starMassAndMetal.get(qDaten.metallizitaet);
					neuronalNetwork.learn(starMetal, starMass, true);
				}
			}

			LOGGER.debug("NNW hat " + neuronalNetwork.getSize() + " Neutronen");
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Maps confirmed planets to their star ids; the Set collapses stars with several planets into
	 * one entry.
	 */
	private Set<Integer> findStarIdsWithConfirmedPlanets(final int untilDiscoveryYear) throws DataAccessException {
		final List<Tuple> confirmedPlanets = findConfirmedPlanets(untilDiscoveryYear);
		return confirmedPlanets.stream()
				.map(tuple -> tuple.get(qDaten.zugehoerigkeit))
				.collect(Collectors.toSet());
	}

	private List<Tuple> findConfirmedPlanets(final int untilDiscoveryYear) throws DataAccessException {
		try {
			// Only confirmed planet rows with a non-empty discovery date and a star reference are
			// fetched. The year bound is applied afterwards in Java because the date is read as a
			// String.
			final List<Tuple> confirmedPlanets = dbVerbinder.getQueryFactory()
					.select(qDaten.id, qDaten.zugehoerigkeit, qDaten.entdeckungsdatum, qDaten.masse, qDaten.durchmesser)
					.from(qDaten)
					.where(qDaten.objektid.in(idCacheDao.getObjekttypenidsPlaneten())
							.and(qDaten.entdeckungbestaetigt.eq(true))
							.and(qDaten.entdeckungsdatum.isNotNull())
							.and(qDaten.entdeckungsdatum.isNotEmpty())
							.and(qDaten.zugehoerigkeit.isNotNull()))
					.fetch();

			return confirmedPlanets.stream()
					.filter(tuple -> {
						final String discoveryDate = tuple.get(qDaten.entdeckungsdatum);
						// The year is the last four characters of a ten-character value, and any
						// other length is logged and dropped. A non-numeric year throws inside
						// this try and becomes a DataAccessException.
						if(discoveryDate != null && discoveryDate.length() == 10) {
							final int discoveryYear = Integer.parseInt(discoveryDate.substring(6, 10));
							return discoveryYear <= untilDiscoveryYear;
						}
						LOGGER.warn("ungültiges Entdeckungsdatum '"+discoveryDate+"'");
						return false;
					})
					.collect(Collectors.toList());
		} catch (final Exception e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

}
