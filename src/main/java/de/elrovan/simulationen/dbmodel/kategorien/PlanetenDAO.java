/*
 * Answers planet questions from the simulation layer by running Querydsl queries against the
 * shared object data table and turning the rows into counts, point lists, coordinate arrays or
 * DTOs. Nearly every query limits rows to planet type ids and a confirmed-discovery flag. Most
 * also filter on the host reference, either to keep only the Sun's planets or to drop them; the
 * type id lists and the Sun's id come from the id cache. Methods that pair a planet with its host
 * join the table to itself under two named aliases. The habitable-zone methods first collect host
 * ids, then query each host's zone bounds and that host's planets one host at a time. Most
 * failures are logged and turned into an empty or partly filled result, while a few methods let
 * exceptions reach the caller.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.NonUniqueResultException;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.formeln.EarthSimilarityIndexExoplanetCalculator;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.datenbankkern.querydsl5.QHabitableZone;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.basis.CountDto;
import de.elrovan.simulationen.dbmodel.basis.HabitableZoneUtil;
import de.elrovan.simulationen.dbmodel.basis.ICountDAO;
import de.elrovan.simulationen.dbmodel.basis.RockyPlanetUtil;
import de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.PlanetDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.TemperaturParameterDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.TemperaturResultDto;
import de.elrovan.simulationen.diagramme.util.MedianCalculator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Has only final, injected fields. Each method builds its query from scratch through the
 * connector's query factory, so calls do not depend on one another.
 */
public final class PlanetenDAO implements IPlanetenDAO {

	/**
	 * Supplies the planet, moon and star type id lists and the Sun's data id that almost every
	 * filter below is built from.
	 */
	private final IIdCacheDAO idCache;
	private final IDatenbankService datenbankService;
	/**
	 * Generic two-column reader used by the methods that return ErgebnisXYDto lists of orbit
	 * distance against eccentricity or speed.
	 */
	private final IDAOlowAllgemein daoLowAllgemein;
	private final ISterneDAO sterneDAO;
	private final IBrauneZwergeDAO brauneZwergeDAO;
	/**
	 * Resolves a data id to its names; callers here take entry 0 of the BEKANNTHEIT ordering as
	 * the display name.
	 */
	private final IObjektnamenRepository objektnamenRepository;
	private final IDatenbankverbinder datenbankverbinder;
	private final ICountDAO countDao;
	private final ILogging logger;
	/**
	 * Default path for single-table queries. Self-joins create their own named QDaten aliases
	 * instead, because one path cannot stand for both the planet row and its host row in the same
	 * query.
	 */
	private final QDaten qDaten = QDaten.daten;

	@Inject
	public PlanetenDAO(IIdCacheDAO idCache, IDAOlowAllgemein daoLowAllgemein, ISterneDAO sterneDAO,
			IBrauneZwergeDAO brauneZwergeDAO, IDatenbankService datenbankService,
			IObjektnamenRepository objektnamenRepository, IDatenbankverbinder datenbankverbinder, ICountDAO countDao) {
		this.idCache = idCache;
		this.daoLowAllgemein = daoLowAllgemein;
		this.sterneDAO = sterneDAO;
		this.brauneZwergeDAO = brauneZwergeDAO;
		logger = LoggingFactory.getLoggerForClass(this.getClass());
		this.datenbankService = datenbankService;
		this.objektnamenRepository = objektnamenRepository;
		this.datenbankverbinder = datenbankverbinder;
		this.countDao = countDao;

		// Runs two extra queries during construction, and only when debug logging is on. The
		// connector and id cache are assigned above because both getters use them. A getter that
		// fails returns an empty list, and an empty list is skipped, so the median is only
		// computed when there are values.
		if (logger.isDebugEnabled()) {
			List<Double> listPlanetPeriods = this.getPlanetPeriods();
			if (!listPlanetPeriods.isEmpty()) {
				double medianPeriod = MedianCalculator.calculateMedian(listPlanetPeriods);
				logger.debug("median confirmed exoplanet period in days: " + medianPeriod);
			}

			List<Double> listPlanetRadius = this.getPlanetRadius();
			if (!listPlanetRadius.isEmpty()) {
				double medianRadius = MedianCalculator.calculateMedian(listPlanetRadius);
				logger.debug("median confirmed exoplanet radius in Rjup: " + medianRadius);
			}

		}
	}

	/**
	 * Returns the durchmesser values of confirmed planets outside the solar system, keeping only
	 * values above zero and sorting them ascending. A SQLException is logged and yields an empty
	 * list.
	 */
	@Override
	public List<Double> getPlanetRadius() {
		try {
			return datenbankverbinder.getQueryFactory().select(qDaten.durchmesser).from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.durchmesser.gt(0.0)).and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne())))
					.orderBy(qDaten.durchmesser.asc()).fetch();
		} catch (SQLException e) {
			logger.error(e);
			return List.of();
		}
	}

	/**
	 * Same filter and ordering as the diameter query, applied to umlaufszeit; also returns an
	 * empty list on a SQLException.
	 */
	@Override
	public List<Double> getPlanetPeriods() {
		try {
			return datenbankverbinder.getQueryFactory().select(qDaten.umlaufszeit).from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.umlaufszeit.gt(0.0)).and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne())))
					.orderBy(qDaten.umlaufszeit.asc()).fetch();
		} catch (SQLException e) {
			logger.error(e);
			return List.of();
		}
	}

	/**
	 * The signature takes the maximum first, but the counter receives 0.0, then the minimum, then
	 * the maximum, so callers must not rely on positional symmetry.
	 */
	@Override
	public CountDto getMasseJupiteraehnlicherPlaneten(double massemax, double massemin) throws SQLException {
		return this.countDao.countObjects(ObjektKategorie.PLANETEN, this.qDaten.masse, 0.0, massemin, massemax);
	}

	/**
	 * Same delegation as the mass count, on the exzentritaet column, with the minimum passed
	 * before the maximum.
	 */
	@Override
	public CountDto getExzentritaetJupiteraehnlicherPlaneten(double exzentritaetmax, double exzentritaetmin)
			throws SQLException {
		return this.countDao.countObjects(ObjektKategorie.PLANETEN, this.qDaten.exzentritaet, 0.0, exzentritaetmin,
				exzentritaetmax);
	}

	/**
	 * Same delegation on the entfernung column.
	 */
	@Override
	public CountDto getAEJupiteraehnlicherPlaneten(double aemax, double aemin) throws SQLException {
		return this.countDao.countObjects(ObjektKategorie.PLANETEN, this.qDaten.entfernung, 0.0, aemin, aemax);
	}

	/**
	 * Builds one row per host whose kind matches objekttyp: 3 means the Sun only, 2 hosts
	 * recognised as stars, and 1 hosts recognised as brown dwarfs. Any other value produces an
	 * empty array. Each row holds the host's mass and the summed mass of every confirmed object
	 * that refers to that host, collected first as flat pairs in a list.
	 */
	@Override
	@Deprecated
	public double[][] getSonnenmasseUndPlanetenmassen(int objekttyp) {

		try {

			List<Double> list = new ArrayList<>();

			// ermittle mögliche Zugehörigkeiten

			Set<Integer> zugehoerigkeiten = new HashSet<>();
			// For 3 the only candidate is the Sun. Otherwise the candidates are the distinct hosts
			// of confirmed planets, with the Sun left out.
			if (objekttyp == 3) {
				zugehoerigkeiten.add(idCache.getDatenIdSonne());

			} else {
				zugehoerigkeiten.addAll(
						this.datenbankverbinder.getQueryFactory().selectDistinct(qDaten.zugehoerigkeit).from(qDaten)
								.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
										.and(qDaten.entdeckungbestaetigt.isTrue())
										.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne()))
								).fetch()
				);

			}


			for (Integer zugehoerigkeit : zugehoerigkeiten) {

				// The type lookups run only for objekttyp 2 or 1; for 3 every candidate passes
				// without a lookup.
				if ((objekttyp == 2 && sterneDAO.isStern(zugehoerigkeit))
						|| ((objekttyp == 1 && brauneZwergeDAO.isBraunerZwerg(zugehoerigkeit)))
						|| objekttyp == 3) {

					double mst;
					// The boxed result of fetchOne is unboxed into a double. A missing row or a
					// null mass throws, and the catch of Exception below turns that into an empty
					// array for the whole call.
					mst = this.datenbankverbinder.getQueryFactory().select(qDaten.masse).from(qDaten)
							.where(qDaten.id.eq(zugehoerigkeit)).fetchOne();

					double summe = this.datenbankverbinder.getQueryFactory().select(qDaten.masse.sum()).from(qDaten)
							.where(qDaten.zugehoerigkeit.eq(zugehoerigkeit)
									.and(qDaten.entdeckungbestaetigt.isTrue())).fetchOne();

					// A host with zero mass or zero summed mass adds nothing, so values always
					// enter the list as complete mass and sum pairs.
					if (mst > 0 && summe > 0) {
						// For a brown dwarf host, the stored mass is divided by 1048.45 before it
						// is added; star and Sun masses are added unchanged.
						if (brauneZwergeDAO.isBraunerZwerg(zugehoerigkeit)) {
							mst = mst / 1048.45;
						}
						list.add(mst);
						list.add(summe);
					}

				}

			}

			// For example, the list [1.0, 0.002, 0.8, 0.01] gives a 2×2 array with rows {1.0,
			// 0.002} and {0.8, 0.01}. The list size is always even, so stepping by two up to size
			// minus one reads every pair.
			double[][] ret = new double[list.size() / 2][2];
			int idx = 0;
			for (int i = 0; i < list.size() - 1; i += 2) {
				ret[idx][0] = list.get(i);
				ret[idx][1] = list.get(i + 1);
				idx++;
			}
			return ret;

		} catch (Exception e) {
			logger.error(e);
			return new double[0][0];
		}

	}

	/**
	 * Passes planet type ids with entfernung as x in 0..maxBahnAbstand and exzentritaet as y in
	 * 0..2, plus the confirmation flag. Any exception is logged and gives an empty list.
	 */
	@Override
	public List<ErgebnisXYDto> getExzentritaetUndBahnabstand(double maxBahnAbstand, boolean konfirmierte) {
		try {
			return this.daoLowAllgemein
					.getDatenFuerSpalten(idCache.getObjekttypenidsPlaneten(), QDaten.daten.entfernung, QDaten.daten.exzentritaet, 0, maxBahnAbstand,
							0, 2, konfirmierte);
		} catch (Exception e) {
			logger.error("getExzentritaetUndBahnabstand(" + konfirmierte + ")", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Joins each confirmed planet whose distance is strictly between 0 and maxBahnAbstand to its
	 * host. It drops the Sun and any host whose ah is not above -100.
	 */
	@Override
	public double[][] getBahnabstandUndAbsoluteHelligkeit(double maxBahnAbstand) {


		try {

			QDaten planeten = new QDaten("planeten");
			QDaten sterne = new QDaten("sterne");

			List<Tuple> data = this.datenbankverbinder.getQueryFactory()
					.select(sterne.ah, planeten.entfernung).from(planeten)
					.join(sterne).on(planeten.zugehoerigkeit.eq(sterne.id))
					.where(planeten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(planeten.entdeckungbestaetigt.isTrue())
							.and(planeten.entfernung.gt(0.0).and(planeten.entfernung.lt(maxBahnAbstand)))
							.and(sterne.id.ne(idCache.getDatenIdSonne()))
							.and(sterne.ah.gt(-100.0))).fetch();

			double[][] ret = new double[data.size()][2];
			int i = 0;
			for (Tuple t : data) {
				// Rows come out as {planet distance, host ah}, although the select lists ah first;
				// values are read by expression, not by position.
				ret[i][0] = t.get(planeten.entfernung);
				ret[i][1] = t.get(sterne.ah);
				i++;
			}

			return ret;

		} catch (SQLException e) {
			logger.error(e);
			return new double[0][0];
		}
	}

	/**
	 * Same self-join as the absolute-magnitude method, but it has no upper distance limit and
	 * filters on host metallizitaet above -100. Rows are {planet distance, host metallicity}.
	 */
	@Override
	public double[][] getBahnabstandUndMetalNurExoplaneten() {

		try {

			QDaten planeten = new QDaten("planeten");
			QDaten sterne = new QDaten("sterne");

			List<Tuple> data = this.datenbankverbinder.getQueryFactory().select(sterne.metallizitaet, planeten.entfernung)
					.from(planeten)
					.join(sterne).on(planeten.zugehoerigkeit.eq(sterne.id))
					.where(planeten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(planeten.entdeckungbestaetigt.isTrue())
							.and(planeten.entfernung.gt(0.0))
							.and(sterne.id.ne(idCache.getDatenIdSonne()))
							.and(sterne.metallizitaet.gt(-100.0)))
					.fetch();

			double[][] ret = new double[data.size()][2];
			int i = 0;
			for (Tuple t : data) {
				ret[i][0] = t.get(planeten.entfernung);
				ret[i][1] = t.get(sterne.metallizitaet);
				i++;
			}

			return ret;

		} catch (SQLException e) {
			logger.error(e);
			return new double[0][0];
		}
	}

	/**
	 * When true, selects the Sun's planets with no confirmation or mass filter. When false,
	 * selects confirmed extrasolar planets with mass above zero whose host metallicity is above
	 * -100. Rows are {host metallicity, planet mass}, the reverse of the distance-first order in
	 * the neighbouring methods.
	 */
	@Override
	public double[][] getMetallizitaetUndMasse(boolean objekttyp) {

		try {

			QDaten planeten = new QDaten("planeten");
			QDaten sterne = new QDaten("sterne");

			List<Tuple> data;
			if (objekttyp) {
				data = this.datenbankverbinder.getQueryFactory()
						.select(sterne.metallizitaet, planeten.masse).from(planeten)
						.join(sterne).on(planeten.zugehoerigkeit.eq(sterne.id))
						.where(planeten.objektid.in(idCache.getObjekttypenidsPlaneten())
								.and(sterne.id.eq(idCache.getDatenIdSonne())))
						.fetch();

			} else {
				data = this.datenbankverbinder.getQueryFactory()
						.select(sterne.metallizitaet, planeten.masse).from(planeten)
						.join(sterne).on(planeten.zugehoerigkeit.eq(sterne.id))
						.where(planeten.objektid.in(idCache.getObjekttypenidsPlaneten())
								.and(planeten.entdeckungbestaetigt.isTrue())
								.and(planeten.masse.gt(0.0))
								.and(sterne.id.ne(idCache.getDatenIdSonne()))
								.and(sterne.metallizitaet.gt(-100.0)))
						.fetch();
			}

			double[][] ret = new double[data.size()][2];
			int i = 0;
			for (Tuple t : data) {
				ret[i][0] = t.get(sterne.metallizitaet);
				ret[i][1] = t.get(planeten.masse);
				i++;
			}

			return ret;

		} catch (SQLException e) {
			logger.error("getMasseUndMetallizitaet(" + objekttyp + ")", e);
			return new double[0][0];
		}
	}

	/**
	 * Both branches need umlaufszeit above 0 and entfernung between 1e-5 and maxEntfernung
	 * inclusive. The true branch keeps only the Sun's planets, without a confirmation check. The
	 * false branch keeps confirmed planets of other hosts.
	 */
	@Override
	public double[][] getEntfernungUndUmlaufszeit(double maxEntfernung, boolean objekttyp) {

		try {

			List<Tuple> data;

			if (objekttyp) { // nur Daten von Sonnensystemplaneten

				data = this.datenbankverbinder.getQueryFactory().select(qDaten.entfernung, qDaten.umlaufszeit).from(qDaten)
						.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
								.and(qDaten.zugehoerigkeit.eq(idCache.getDatenIdSonne()))

								.and(qDaten.umlaufszeit.gt(0.0))
								.and(qDaten.entfernung.between(1e-5, maxEntfernung))).fetch();

			} else {

				data = this.datenbankverbinder.getQueryFactory().select(qDaten.entfernung, qDaten.umlaufszeit).from(qDaten)
						.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
								.and(qDaten.entdeckungbestaetigt.isTrue())
								.and(qDaten.umlaufszeit.gt(0.0))
								.and(qDaten.entfernung.between(1e-5, maxEntfernung))
								.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne()))).fetch();
			}

			double[][] ret = new double[data.size()][2];
			int i = 0;
			for (Tuple t : data) {

				ret[i][0] = t.get(qDaten.entfernung);
				// Converts the period from days to years; for example, 730.5 days becomes 2.0.
				ret[i][1] = t.get(qDaten.umlaufszeit) / 365.25; // Umlaufszeit in Jahren
				i++;
			}

			return ret;

		} catch (SQLException e) {
			logger.error("getEntfernungUndUmlaufszeit(" + maxEntfernung + "," + objekttyp + ")", e);
			return new double[0][0];
		}
	}

	/**
	 * Same delegation as the eccentricity method, with geschwindigkeit as y in 0..1000. Here the
	 * confirmation flag comes first in the signature.
	 */
	@Override
	public List<ErgebnisXYDto> getBahngeschwindigkeitUndBahnabstand(boolean alle, double maxBahnAbstand) {
		try {

			return this.daoLowAllgemein.getDatenFuerSpalten(idCache.getObjekttypenidsPlaneten(), QDaten.daten.entfernung,
					QDaten.daten.geschwindigkeit, 0, maxBahnAbstand, 0, 1000, alle);
		} catch (Exception e) {
			logger.error("getBahngeschwindigkeitUndBahnabstand(" + alle + "," + maxBahnAbstand + ")", e);
			return Collections.emptyList();
		}

	}

	/**
	 * Counts confirmed planets whose host's entfernung lies between 1.0 and maxBahnAbstand
	 * inclusive; the range is tested on the host row, not the planet. There is no catch, so any
	 * exception reaches the caller.
	 */
	@Override
	public int getAnzahlPlaneten(double maxBahnAbstand) {

		QDaten planeten = new QDaten("planeten");
		QDaten sterne = new QDaten("sterne");

		return (int) this.datenbankverbinder.getQueryFactory().select(planeten.id).from(planeten)
				.join(sterne).on(planeten.zugehoerigkeit.eq(sterne.id))
				.where(planeten.objektid.in(idCache.getObjekttypenidsPlaneten())
						.and(planeten.entdeckungbestaetigt.isTrue())
						.and(sterne.entfernung.between(1.0, maxBahnAbstand)))
				.fetchCount();
	}

	/**
	 * Fills three counts. The first counts confirmed planets whose mass, distance or eccentricity
	 * is exactly 0; this query does not drop the Sun's planets. The second counts confirmed
	 * extrasolar planets inside all three ranges, and their ids are stored too. The third is the
	 * remainder. If a query throws, the partly filled dto is returned.
	 */
	@Override
	public CountDto getJupiteraehnlichePlaneten2(double massemin, double massemax, double aemin, double aemax,
			double exzentritaetmin, double exzentritaetmax) {

		CountDto ret = new CountDto();

		try {

			ret.setCountObjectsNoValues(this.datenbankverbinder.getQueryFactory().select(qDaten.id).from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.masse.eq(0.0).or(
									qDaten.entfernung.eq(0.0).or(qDaten.exzentritaet.eq(0.0))
							))).fetchCount());

			List<Integer> jupiterAehnliche = this.datenbankverbinder.getQueryFactory().select(qDaten.id).from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.masse.between(massemin, massemax))
							.and(qDaten.entfernung.between(aemin, aemax))
							.and(qDaten.exzentritaet.between(exzentritaetmin, exzentritaetmax))
							.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne()))
					).fetch();

			ret.setCountObjectsEquals(jupiterAehnliche.size());
			ret.setDatenIdsObjectsEquals(new HashSet<>(jupiterAehnliche));

			// For example, 5000 confirmed extrasolar planets, 40 matches and 1200 without values
			// give 5000 − 40 − 1200 = 3760 non-matching planets.
			ret.setCountObjectsNonEquals(
					getAnzahlBestatigeExoplaneten() - jupiterAehnliche.size() - ret.getCountObjectsNoValues());

			return ret;

		} catch (SQLException e) {
			logger.error("getJupiteraehnlichePlaneten2(" + massemin + "," + massemax + "," + aemin + "," + aemax + ","
					+ exzentritaetmin + "," + exzentritaetmax + ")", e);
			return ret;
		}

	}

	/**
	 * Ermittelt die Anzahl bestätigter Exoplaneten
	 *
	 * @return int
	 */
	private int getAnzahlBestatigeExoplaneten() throws SQLException {

		return (int) this.datenbankverbinder.getQueryFactory().select(qDaten.id).from(qDaten)
				.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
						.and(qDaten.entdeckungbestaetigt.isTrue())
						.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne())))
				.fetchCount();
	}

	/**
	 * Names each distinct host that some moon refers to, using the first name in BEKANNTHEIT
	 * order. A RuntimeException stops the loop, and the names gathered up to that point are
	 * returned.
	 */
	@Override
	public List<String> getPlanetsWithMoons() {

		List<String> list = new ArrayList<>();
		try {
			List<Integer> zugehoerigkeiten = this.datenbankverbinder.getQueryFactory()
					.selectDistinct(qDaten.zugehoerigkeit).from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsMonde())).fetch();

			for (int z : zugehoerigkeiten) {

				list.add(objektnamenRepository.getNamenByDatenId(z, ObjektnamenSortierung.BEKANNTHEIT).get(0));

			}
		} catch (RuntimeException e) {
			logger.error(e);
		}
		return list;
	}

	/**
	 * Builds the filter step by step. Every query takes planet type ids from the database service
	 * rather than the id cache, needs confirmation and drops the Sun's planets. Catching both
	 * exception kinds means any rows already converted are still returned.
	 */
	@Override
	public List<TemperaturResultDto> getOberflaechentemperaturUndBahnabstand(TemperaturParameterDto parameter) {
		List<TemperaturResultDto> ret = new ArrayList<>();

		try {

			List<Integer> objekttypen = datenbankService.getObjekttypenidsPlaneten();

			BooleanExpression where = qDaten.objektid.in(objekttypen)
					.and(qDaten.entdeckungbestaetigt.isTrue())
					.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne()));

			// With nurErdaehnliche set, only the temperature window 273..308 inclusive is added,
			// and the distance and temperature parameters are ignored.
			if (parameter.isNurErdaehnliche()) {
				where = where
						.and(qDaten.temperatur.goe(273.0))
						.and(qDaten.temperatur.loe(308.0));

			} else {

				// A null upper bound adds no condition. A null lower bound still adds a floor of
				// 0.0, so without a minimum, distance and temperature must be at least zero.
				if (parameter.getMaxBahnabstandAE() != null) {
					where = where
							.and(qDaten.entfernung.loe(parameter.getMaxBahnabstandAE()));
				}
				if (parameter.getMinBahnabstandAE() != null) {
					where = where
							.and(qDaten.entfernung.goe(parameter.getMinBahnabstandAE()));
				} else {
					where = where
							.and(qDaten.entfernung.goe(0.0));
				}
				if (parameter.getMaxTemperatur() != null) {
					where = where
							.and(qDaten.temperatur.loe(parameter.getMaxTemperatur()));
				}
				if (parameter.getMinTemperatur() != null) {
					where = where
							.and(qDaten.temperatur.goe(parameter.getMinTemperatur()));
				} else {
					where = where
							.and(qDaten.temperatur.goe(0.0));
				}

			}

			List<Tuple> data = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.id, qDaten.entfernung, qDaten.temperatur).from(qDaten)
					.where(where).fetch();

			// Reads by position, which only works while the select order stays id, entfernung,
			// temperatur; a row without an id is skipped.
			for (Tuple t : data) {
				Integer datenid = t.get(0, Integer.class);
				Double entfernung = t.get(1, Double.class);
				Double temperatur = t.get(2, Double.class);

				if (datenid != null) {
					String name = objektnamenRepository.getNamenByDatenId(datenid, ObjektnamenSortierung.BEKANNTHEIT).get(0);
					TemperaturResultDto result = new TemperaturResultDto();
					result.setBahnabstandAE(entfernung);
					result.setPlanetName(name);
					result.setTemperatur(temperatur);
					ret.add(result);
				}

			}

		} catch (SQLException | RuntimeException e) {
			logger.error(e);
		}

		return ret;

	}

	/**
	 * Keeps confirmed planets whose mass and diameter both fall inside fixed ranges; the Sun's
	 * planets are not excluded. Each result carries only category, id, mass and diameter, still in
	 * the stored Jupiter units.
	 */
	@Override
	public List<ElrovanObjekt> getSupererden() {
		try {
			// Massenbereich in Jupitermassen, Durchmesserbereich in Jupiterradien
			List<Daten> supererden = this.datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(qDaten.objektid.in(
					idCache.getObjekttypenidsPlaneten())
					.and(qDaten.masse.between(0.0034540000000000005, 0.0314))
					.and(qDaten.durchmesser.between(0.1115, 0.1784))
					.and(qDaten.entdeckungbestaetigt.isTrue())
			).fetch();
			List<ElrovanObjekt> elrovanObjekte = new ArrayList<>();
			for (Daten daten : supererden) {
				ElrovanObjekt elrovanObjekt = new ElrovanObjekt();
				elrovanObjekt.setCategory(ObjektKategorie.PLANETEN);
				elrovanObjekt.setDatenid(daten.getId());
				elrovanObjekt.setMasse(daten.getMasse());
				elrovanObjekt.setDurchmesser(daten.getDurchmesser());
				elrovanObjekte.add(elrovanObjekt);
			}
			return elrovanObjekte;
		} catch (RuntimeException e) {
			logger.error("getSupererden()", e);
			return new ArrayList<>();
		}
	}

	/**
	 * Works in three steps: collect the hosts of confirmed candidates, read each host's zone
	 * bounds and temperature, then query that host's candidates again and keep those inside the
	 * zone. A candidate has a mass between minmasse and the upper limit, or a diameter in range
	 * together with a mass below the upper limit.
	 */
	@Override
	public List<ElrovanObjekt> getSupererdenInGruenerZone(double schwellwertGruenerbereich) {
		try {
			List<ElrovanObjekt> supererdenInGruenerZone = new ArrayList<>();
			// Massengrenzen in Jupitermassen, Durchmessergrenzen in Jupiterradien
			double minmasse = 0.0034540000000000005;
			// The threshold is multiplied by ERDMASSEN_IN_JUPITERMASSEN so it can be compared with
			// stored Jupiter-mass values; a threshold of 10 gives ten times that constant.
			double supererdeobergrenze = schwellwertGruenerbereich * Konstanten.ERDMASSEN_IN_JUPITERMASSEN;
			double mindurchmesser = 0.1115;
			double maxdurchmesser = 0.1784;
			QHabitableZone habitableZone = QHabitableZone.habitableZone;
			List<Integer> zugehoerigkeiten = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.zugehoerigkeit).distinct().from(qDaten).where(qDaten.objektid.in(
							idCache.getObjekttypenidsPlaneten())
							.and(qDaten.masse.between(minmasse, supererdeobergrenze)
									.or(qDaten.durchmesser.between(mindurchmesser, maxdurchmesser)
											.and(qDaten.masse.lt(supererdeobergrenze))))
							.and(qDaten.zugehoerigkeit.isNotNull())
							.and(qDaten.entdeckungbestaetigt.isTrue())
					).fetch();
			for (int zugehoerigkeit : zugehoerigkeiten) {
				// Runs one query per host. No zone row gives null and the host is skipped. More
				// than one row raises NonUniqueResultException, which the catch below turns into
				// an empty result for the entire call.
				Tuple data = this.datenbankverbinder.getQueryFactory()
						.select(qDaten.temperatur, habitableZone.innerHz, habitableZone.outerHz)
						.from(habitableZone).innerJoin(qDaten).on(habitableZone.datenid.eq(qDaten.id))
						.where(habitableZone.datenid.eq(zugehoerigkeit)).fetchOne();
				if (data == null) {
					continue;
				}
				Double sterntemperatur = data.get(qDaten.temperatur);
				Double inner_hz = data.get(habitableZone.innerHz);
				Double outer_hz = data.get(habitableZone.outerHz);
				if (inner_hz == null || outer_hz == null || sterntemperatur == null) {
					continue;
				}
				// Repeats the candidate rule from the host query for this one host and adds a
				// positive distance requirement.
				List<Daten> planetenproblmasse = this.datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(
						qDaten.zugehoerigkeit.eq(
								zugehoerigkeit).and(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten()))
								.and(qDaten.entdeckungbestaetigt.isTrue())
								.and(qDaten.masse.between(minmasse, supererdeobergrenze)
										.or(qDaten.durchmesser.between(mindurchmesser, maxdurchmesser)
												.and(qDaten.masse.lt(supererdeobergrenze)))
								).and(qDaten.entfernung.gt(0.0))
				).fetch();
				for (Daten daten : planetenproblmasse) {
					if (HabitableZoneUtil.isInHabitableZone(daten.getEntfernung(), daten.getExzentritaet(),
							inner_hz, outer_hz)) {
						ElrovanObjekt elrovanObjekt = new ElrovanObjekt();
						elrovanObjekt.setDatenid(daten.getId());
						elrovanObjekt.setEntfernung(daten.getEntfernung());
						elrovanObjekt.setUmlaufszeit(daten.getUmlaufszeit());
						// The temperature stored on the result is the host star's temperature from
						// the zone query, not a planet value.
						elrovanObjekt.setTemperatur(sterntemperatur);
						// Applies Kepler's rule a = P^(2/3), with P in years; a period of 365.25
						// days gives 1.0.
						if (daten.getEntfernung() == 0) {
							// Keplersches Abstandsgesetz
							elrovanObjekt.setEntfernung(
									Math.pow((daten.getUmlaufszeit() / 365.25),
											(double) 2 / (double) 3));
						}
						// Umrechnung in Erdmassen bzw. Erdradien
						if (daten.getMasse() > 0) {
							elrovanObjekt.setMasse(daten.getMasse() / Konstanten.ERDMASSEN_IN_JUPITERMASSEN);
						}
						if (daten.getDurchmesser() > 0) {
							elrovanObjekt.setDurchmesser(
									daten.getDurchmesser() / Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER);
						}
						List<String> namen = objektnamenRepository.getNamenByDatenId(daten.getId(),
								ObjektnamenSortierung.BEKANNTHEIT);
						elrovanObjekt.setObjektNamen(new HashSet<>(namen));
						supererdenInGruenerZone.add(elrovanObjekt);
					}
				}
			}
			return supererdenInGruenerZone;
		} catch (NonUniqueResultException e) {
			this.logger.error("getSupererdenInGruenerZone(" + schwellwertGruenerbereich + ")", e);
			return new ArrayList<>();
		}

	}

	/**
	 * Follows the same host-then-planets flow as the super-Earth search, but the caller supplies
	 * the limits in Jupiter units. Candidates qualify by mass in [1e-7, max] or diameter in [1e-6,
	 * max]. Hosts need a temperature above 0, and planets need eccentricity above -100 and must
	 * pass both the zone test and the rocky-planet test. Results keep Jupiter units and the full
	 * list of names, and a NonUniqueResultException from any host empties the result.
	 */
	@Override
	public List<PlanetDto> getPlanetsInHabitableZone(double planetMassMaxInMjup, double maxDurchmesserInJupiterRadii) {
		try {
			List<PlanetDto> planetsInHabitableZoneDtoList = new ArrayList<>();
			QHabitableZone habitableZone = QHabitableZone.habitableZone;

			List<Integer> zugehoerigkeiten = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.zugehoerigkeit).distinct().from(qDaten).where(qDaten.objektid.in(
							idCache.getObjekttypenidsPlaneten())
							.and(qDaten.masse.between(1e-7, planetMassMaxInMjup)
									.or(qDaten.durchmesser.between(1e-6, maxDurchmesserInJupiterRadii)))
							.and(qDaten.zugehoerigkeit.isNotNull())
							.and(qDaten.entdeckungbestaetigt.isTrue())
					).fetch();
			for (int zugehoerigkeit : zugehoerigkeiten) {
				Tuple data = this.datenbankverbinder.getQueryFactory()
						.select(qDaten.temperatur, habitableZone.innerHz, habitableZone.outerHz)
						.from(habitableZone).innerJoin(qDaten).on(habitableZone.datenid.eq(qDaten.id))
						.where(habitableZone.datenid.eq(zugehoerigkeit).and(qDaten.temperatur.gt(0.0)))
						.fetchOne();
				if (data == null) {
					continue;
				}
				Double sterntemperatur = data.get(qDaten.temperatur);
				Double inner_hz = data.get(habitableZone.innerHz);
				Double outer_hz = data.get(habitableZone.outerHz);
				if (inner_hz == null || outer_hz == null || sterntemperatur == null) {
					continue;
				}
				List<Daten> planetenproblmasse = this.datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(
						qDaten.zugehoerigkeit.eq(
								zugehoerigkeit).and(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())) // planets only
								.and(qDaten.masse.between(1e-7, planetMassMaxInMjup)
										.or(qDaten.durchmesser.between(1e-6, maxDurchmesserInJupiterRadii)))  // planets in range
								.and(qDaten.entfernung.gt(0.0))
								.and(qDaten.exzentritaet.gt(-100.0))
								.and(qDaten.entdeckungbestaetigt.isTrue())
				).fetch();
				for (Daten daten : planetenproblmasse) {
					if (HabitableZoneUtil.isInHabitableZone(daten.getEntfernung(), daten.getExzentritaet(),
							inner_hz, outer_hz) && RockyPlanetUtil.isRockyPlanet(daten.getDurchmesser(), daten.getMasse())) {
						PlanetDto planetDto = new PlanetDto();
						planetDto.setPlanetDJup(daten.getDurchmesser());
						planetDto.setPlanetMJup(daten.getMasse());
						planetDto.setPlanetOrbitInDays(daten.getUmlaufszeit());
						planetDto.setStarTemperature(sterntemperatur);
						List<String> planetNames = objektnamenRepository.getNamenByDatenId(daten.getId(),
								ObjektnamenSortierung.BEKANNTHEIT);
						planetDto.setPlanetNames(planetNames);
						planetsInHabitableZoneDtoList.add(planetDto);
					}
				}
			}
			return planetsInHabitableZoneDtoList;
		} catch (NonUniqueResultException e) {
			this.logger.error("getPlanetsInHabitableZone(" + planetMassMaxInMjup +
					"," + maxDurchmesserInJupiterRadii + ")", e);
			return new ArrayList<>();
		}

	}

	private IDatenbankService getDatenbankService() {
		return datenbankService;
	}

	/**
	 * Groups confirmed extrasolar planets by host and keeps the groups whose size equals
	 * anzahlPlaneten; fetchCount then counts those groups. For example, with hosts having 2, 3 and
	 * 2 planets and an argument of 2, the result is 2. A SQLException gives 0.
	 */
	@Override
	public int zaehleAnzahlSterneMitExoplaneten(int anzahlPlaneten) {
		try {
			return (int) this.datenbankverbinder.getQueryFactory()
					.selectDistinct(qDaten.zugehoerigkeit).from(qDaten).where(
							qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
									.and(qDaten.entdeckungbestaetigt.isTrue())
									.and(qDaten.zugehoerigkeit.ne(idCache.getDatenIdSonne()))
					).groupBy(qDaten.zugehoerigkeit)
					.having(qDaten.zugehoerigkeit.count().eq(Long.valueOf(anzahlPlaneten)))
					.fetchCount();
		} catch (SQLException e) {
			this.logger.error(e);
			return 0;
		}
	}

	/**
	 * Collects mass and host for confirmed planets with positive mass and groups the masses by
	 * host. It then fetches the distances of those hosts that are star types with positive
	 * distance. Hosts missing from the second query add nothing. A RuntimeException returns the
	 * points built so far.
	 */
	@Override
	public List<ErgebnisXYDto> getStarDistanceAndPlanetMass() {

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		try {
			// get primaries with planets
			List<Tuple> planetMassTupels = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.masse, qDaten.zugehoerigkeit)
					.from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.masse.gt(0.0))
							.and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.zugehoerigkeit.isNotNull()))
					.fetch();

			Set<Integer> starIds = new HashSet<>();
			Map<Integer, List<Double>> starIdPlanetMassesMap = new HashMap<>();
			for (Tuple tuple : planetMassTupels) {
				Double planetmasse = tuple.get(qDaten.masse);
				Integer starId = tuple.get(qDaten.zugehoerigkeit);
				starIds.add(starId);
				List<Double> currentPlanetMasses = starIdPlanetMassesMap.get(starId);
				if (currentPlanetMasses == null) {
					currentPlanetMasses = new ArrayList<>();
				}
				currentPlanetMasses.add(planetmasse);
				starIdPlanetMassesMap.put(starId, currentPlanetMasses);
			}

			// get star distances
			List<Tuple> starDistanceTuples = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.id, qDaten.entfernung)
					.from(qDaten)
					.where(qDaten.id.in(starIds)
							.and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
							.and(qDaten.entfernung.gt(0.0)))
					.fetch();

			// Each planet of a matching host becomes one point. For example, host 42 at distance
			// 10 with planet masses 1.2 and 0.5 gives (10, 1.2) and (10, 0.5).
			for (Tuple tuple : starDistanceTuples) {
				Integer id = tuple.get(qDaten.id);
				Double distance = tuple.get(qDaten.entfernung);
				List<Double> currentPlanetMasses = starIdPlanetMassesMap.get(id);
				if (currentPlanetMasses != null && distance != null) {
					for (Double masse : currentPlanetMasses) {
						ergebnis.add(new ErgebnisXYDto(distance, masse));
					}
				}
			}
		} catch (RuntimeException e) {
			logger.error("getStarDistanceAndPlanetMass()", e);
		}
		return ergebnis;
	}

	/**
	 * Same two-query grouping as the mass method, applied to planet durchmesser with values above
	 * zero. Each point pairs a host distance with one planet diameter.
	 */
	@Override
	public List<ErgebnisXYDto> getStarDistanceAndPlanetDiameter() {

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		try {
			// get primaries with planets
			List<Tuple> planetDiameterTupels = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.durchmesser, qDaten.zugehoerigkeit)
					.from(qDaten)
					.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
							.and(qDaten.durchmesser.gt(0.0))
							.and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.zugehoerigkeit.isNotNull()))
					.fetch();

			Set<Integer> starIds = new HashSet<>();
			Map<Integer, List<Double>> starIdPlanetDiametersMap = new HashMap<>();
			for (Tuple tuple : planetDiameterTupels) {
				Double planetmasse = tuple.get(qDaten.durchmesser);
				Integer starId = tuple.get(qDaten.zugehoerigkeit);
				starIds.add(starId);
				List<Double> currentPlanetDiameters = starIdPlanetDiametersMap.get(starId);
				if (currentPlanetDiameters == null) {
					currentPlanetDiameters = new ArrayList<>();
				}
				currentPlanetDiameters.add(planetmasse);
				starIdPlanetDiametersMap.put(starId, currentPlanetDiameters);
			}

			// get star distances
			List<Tuple> starDistanceTuples = this.datenbankverbinder.getQueryFactory()
					.select(qDaten.id, qDaten.entfernung)
					.from(qDaten)
					.where(qDaten.id.in(starIds).and(qDaten.objektid.in(idCache.getObjekttypenidsSterne()))
							.and(qDaten.entfernung.gt(0.0)))
					.fetch();

			for (Tuple tuple : starDistanceTuples) {
				Integer id = tuple.get(qDaten.id);
				Double distance = tuple.get(qDaten.entfernung);
				List<Double> currentPlanetMasses = starIdPlanetDiametersMap.get(id);
				if (currentPlanetMasses != null && distance != null) {
					for (Double durchmesser : currentPlanetMasses) {
						ergebnis.add(new ErgebnisXYDto(distance, durchmesser));
					}
				}
			}
		} catch (RuntimeException e) {
			logger.error("getStarDistanceAndPlanetDiameter()", e);
		}
		return ergebnis;
	}

	/**
	 * Turns the requested star types into type names. It then joins planet to host, host to its
	 * Gaia row and host to its type row. It keeps confirmed planets with positive mass whose host
	 * type name is listed and whose rv error is not null. Each planet becomes one point (planet
	 * mass, rv error). There is no catch.
	 */
	@Override
	public List<ErgebnisXYDto> getStarsWithPlanetMassAndRvError(List<StarObjectType> starObjektTypes) {
		QDaten sterneTable = new QDaten("stars");
		QDaten planetenTable = new QDaten("planets");
		QObjekttypen objekttypenTable = QObjekttypen.objekttypen;
		QGaiaStars gaiastarsTable = QGaiaStars.gaiaStars;

		List<String> typeNames = starObjektTypes.stream()
				.map(starObjectType -> starObjectType.getTypeName()).toList();

		List<Tuple> result = this.datenbankverbinder.getQueryFactory()
				.select(planetenTable.masse, sterneTable.id, gaiastarsTable.rvError)
				.from(planetenTable)
				.join(sterneTable)
				.on(planetenTable.zugehoerigkeit.eq(sterneTable.id))
				.join(gaiastarsTable)
				.on(gaiastarsTable.datenid.eq(sterneTable.id))
				.join(objekttypenTable)
				.on(sterneTable.objektid.eq(objekttypenTable.id))
				.where(planetenTable.objektid.in(idCache.getObjekttypenidsPlaneten())
						.and(planetenTable.entdeckungbestaetigt.isTrue())
						.and(planetenTable.masse.gt(0.0))
						.and(objekttypenTable.typ.in(typeNames))
						.and(gaiastarsTable.rvError.isNotNull()))
				.fetch();
		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple tuple : result) {
			Double rvError = tuple.get(gaiastarsTable.rvError);
			ergebnis.add(new ErgebnisXYDto(tuple.get(planetenTable.masse), rvError));
		}
		return ergebnis;
	}

	@Override
	public List<ErgebnisXYDto> getEsiAndDistanceInLy() {
		// get data
		QDaten sterne = new QDaten("stars");
		QDaten planets = new QDaten("planets");

		// Keeps confirmed planets with a diameter between 1e-4 and 0.3, a period above 5 and a
		// positive orbit distance. Their hosts need ah above -100 and a positive distance,
		// temperature and diameter.
		List<Tuple> result = this.datenbankverbinder.getQueryFactory()
				.select(planets.id, planets.durchmesser, planets.entfernung, planets.umlaufszeit,
						sterne.entfernung, sterne.ah, sterne.temperatur, sterne.durchmesser)
				.from(planets)
				.join(sterne)
				.on(planets.zugehoerigkeit.eq(sterne.id))
				.where(planets.objektid.in(idCache.getObjekttypenidsPlaneten())
						.and(planets.entdeckungbestaetigt.isTrue())
						.and(planets.durchmesser.between(1e-4, 0.3))
						.and(planets.umlaufszeit.gt(5.0))
						.and(planets.entfernung.gt(0.0))
						.and(sterne.ah.gt(-100.0))
						.and(sterne.entfernung.gt(0.0))
						.and(sterne.temperatur.gt(0.0))
						.and(sterne.durchmesser.gt(0.0)))
				.fetch();
		logger.debug("found " + result.size() + " exoplanets for ESI calculation");

		// calculate ESI
		var esiCalc = new EarthSimilarityIndexExoplanetCalculator();
		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple tuple : result) {
			Integer datenid = tuple.get(planets.id);
			Double planetDiameter = tuple.get(planets.durchmesser);
			Double planetDistance = tuple.get(planets.entfernung);
			Double planetPeriod = tuple.get(planets.umlaufszeit);
			Double starDistance = tuple.get(sterne.entfernung);
			Double starAbsoluteMagnitude = tuple.get(sterne.ah);
			Double starTemperature = tuple.get(sterne.temperatur);
			Double starDiameter = tuple.get(sterne.durchmesser);

			// The host distance is not passed to the calculator. An empty Optional, or an ESI of
			// 0.75 or less, drops the planet; a kept planet gives the point (host distance, ESI)
			// tagged with its data id.
			Optional<Double> oEsi = esiCalc.calcESI(planetDiameter, planetDistance, planetPeriod,
					starAbsoluteMagnitude, starTemperature, starDiameter);
			if (oEsi.isPresent() && oEsi.get() > 0.75) {
				ergebnis.add(new ErgebnisXYDto(starDistance, oEsi.get(), datenid));
			}
		}

		return ergebnis;
	}

}
