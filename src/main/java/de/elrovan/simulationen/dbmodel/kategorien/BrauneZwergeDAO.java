/*
 * Serves brown-dwarf queries: a type check, discoverer lookup, counts per discovery method,
 * mass-versus-distance data and distance/temperature pairs. Most methods identify brown dwarfs by
 * the cached object-type ids. The two temperature queries instead look up the objekttypen row
 * whose typ text matches. Counting and plotting work is delegated to the discovery-method DAO, the
 * general low-level DAO and the intermediate-table repository. Plain SQL strings go through
 * IDatenbankService and typed queries through the QueryDSL factory of IDatenbankverbinder. Methods
 * that meet an SQLException log it and fall back to false, untouched output lists or an empty
 * list.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public final class BrauneZwergeDAO implements IBrauneZwergeDAO {

	private final ILogging logger;
	private final IPlanetenEntdeckungsmethodeDAO planetenEntdeckungsmethodenDao;
	private final IDAOlowAllgemein daoLowAllgemein;
	private final IIdCacheDAO idCache;
	private final IZwischentabellenRepository zwischentabellenRepository;
	private final IDatenbankService datenbankService;

	private final IDatenbankverbinder datenbankverbinder;
			
	@Inject
	public BrauneZwergeDAO(IIdCacheDAO idCache, IDAOlowAllgemein daoLowAllgemein,
			IPlanetenEntdeckungsmethodeDAO planetenEntdeckungsmethodenDao,
			IZwischentabellenRepository zwischentabellenRepository, IDatenbankService datenbankService,
			IDatenbankverbinder datenbankverbinder) {
		this.idCache = idCache;
		this.daoLowAllgemein = daoLowAllgemein;
		this.planetenEntdeckungsmethodenDao = planetenEntdeckungsmethodenDao;
		this.logger = LoggingFactory.getLoggerForClass(getClass());
		this.zwischentabellenRepository = zwischentabellenRepository;
		this.datenbankService = datenbankService;
		
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public boolean isBraunerZwerg(final int id) {
		try {
			Integer objektTypIdObjekt = datenbankService
					.getInt("SELECT objektid FROM daten WHERE id=" + id, "objektid");
			return idCache.getObjekttypenidsBraunezwerge().contains(objektTypIdObjekt);
		} catch (SQLException e1) {
			logger.error("isBraunerZwerg(" + id + ")", e1);
			return false;
		}
	}

	/**
	 * Returns nothing and instead fills the two caller-supplied lists. It gathers every daten id
	 * of each brown-dwarf type, one query per type id, then passes the combined ids and both lists
	 * on to the repository.
	 */
	@Override
	public void getEntdeckerVonBraunenZwergen(final List<String> nachnamen,
			final List<Integer> entdeckerIds) {
		try {
			List<Integer> objektIds = new ArrayList<Integer>();
			Iterator<Integer> iterator = idCache.getObjekttypenidsBraunezwerge()
					.iterator();
			while (iterator.hasNext()) {
				Integer objektTypId = iterator.next();
				String sqlBrauneZwerge = "SELECT id FROM daten WHERE objektid=" + objektTypId + ";";
				List<Integer> tempObjektIds = getDatenbankService().getListeMitInt(sqlBrauneZwerge, "id");
				objektIds.addAll(tempObjektIds);
			}
			// If an SQLException interrupts the loop, this call is skipped and the output lists
			// stay as the caller passed them.
			zwischentabellenRepository.getEntdeckerFuerObjektIds(objektIds,
					nachnamen, entdeckerIds);
		} catch (SQLException e1) {
			logger.error(e1);
		}
	}

	@Override
	public List<String> getAnzahlBrauneZwergeProEntdeckungsmethode() {
		return planetenEntdeckungsmethodenDao
				.getAnzahlObjekteProEntdeckungsmethode(idCache.getObjekttypenidsBraunezwerge());
	}

	@Override
	public List<ErgebnisXYDto> getMasseUndBahnabstand(final double exponent) {
		try {
			// Passes distance and mass as the two columns, together with the fixed values 0.001,
			// 10.0, 100.0 and false and the caller's exponent; their meaning is defined by
			// getDatenFuerSpalten.
			return daoLowAllgemein.getDatenFuerSpalten(
					idCache.getObjekttypenidsBraunezwerge(), QDaten.daten.entfernung, QDaten.daten.masse,
					0.001, 10.0, exponent, 100.0, false);
		} catch (SQLException e1) {
			logger.error(e1);
		}
		// Reached only after an SQLException; returns an immutable empty list.
		return Collections.emptyList();
	}

	/**
	 * Both raw-SQL paths obtain the service through this accessor.
	 */
	private IDatenbankService getDatenbankService() {
		return this.datenbankService;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO#getDistanceAndTemperatureWithoutHostStar()
	 */
	@Override
	public List<Pair<Double, Double>> getDistanceAndTemperatureWithoutHostStar() {
		QDaten daten = QDaten.daten;
		QObjekttypen oType = QObjekttypen.objekttypen;
		
		// Brown dwarfs without a host star are chosen through a subquery on the objekttypen text,
		// and the eq comparison expects that subquery to yield a single id. Rows with non-positive
		// distance or temperature are excluded. Unlike the methods above, neither temperature
		// query catches exceptions, so query failures reach the caller.
		List<Tuple> rows = datenbankverbinder.getQueryFactory().select(daten.entfernung, daten.temperatur)
			.from(daten)
			.where(daten.objektid.eq(SQLExpressions.select(oType.id)
					.from(oType).where(oType.typ.eq("Brauner Zwerg ohne Stern")))
					.and(daten.entfernung.gt(0d)).and(daten.temperatur.gt(0d))
					)
			.fetch();		
		 
		List<Pair<Double, Double>> ergebnis = new ArrayList<Pair<Double, Double>>();
		for(Tuple row : rows){
			// Each pair holds (distance, temperature) in that order.
			ergebnis.add(Pair.of(row.get(daten.entfernung), row.get(daten.temperatur)));
		}
		return ergebnis;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO#getDistanceAndTemperatureWithHostStar()
	 */
	@Override
	public List<Pair<Double, Double>> getDistanceAndTemperatureWithHostStar() {		
		// Two aliases of the same daten table are needed because one brown-dwarf row is joined to
		// the row of its host star.
		QDaten bzDaten = new QDaten("br_zwerg");
		QDaten sternDaten = new QDaten("stern");
		QObjekttypen oType = QObjekttypen.objekttypen;
		
		/*SELECT s.Entfernung, b.Temperatur FROM daten b 
			INNER JOIN daten s ON b.Zugehoerigkeit = s.id
			WHERE b.objektid =(SELECT id FROM objekttypen WHERE Typ="Brauner Zwerg")
			AND b.Zugehoerigkeit IS NOT NULL
			AND s.Entfernung > 0
			AND b.Temperatur > 0
		 */
		
		List<Tuple> rows = datenbankverbinder.getQueryFactory()
				.select(sternDaten.entfernung, bzDaten.temperatur)
				.from(bzDaten)
				.innerJoin(sternDaten).on(bzDaten.zugehoerigkeit.eq(sternDaten.id))
				.where(bzDaten.objektid.eq(SQLExpressions.select(oType.id)
						.from(oType).where(oType.typ.eq("Brauner Zwerg")))
						.and(bzDaten.zugehoerigkeit.isNotNull())
						.and(sternDaten.entfernung.gt(0d)).and(bzDaten.temperatur.gt(0d))						
						)
				.fetch();
		
		List<Pair<Double, Double>> ergebnis = new ArrayList<Pair<Double, Double>>();
		for(Tuple row : rows){
			ergebnis.add(Pair.of(row.get(sternDaten.entfernung), row.get(bzDaten.temperatur)));
		}
		return ergebnis;		
	}
}
