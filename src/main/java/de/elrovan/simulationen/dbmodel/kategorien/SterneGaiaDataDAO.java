/*
 * Reads Gaia measurements for stars and pairs two values per star as ErgebnisXYDto points. It uses
 * QueryDSL joins of daten, the Gaia table (through datenid) and objekttypen. The exoplanet methods
 * start from confirmed planet rows and follow each planet's zugehoerigkeit to its host star, so
 * the type filter applies to the star while the planet type ids come from the injected id cache.
 * The ForAll methods query stars of one type directly, with no planet join. Each method runs one
 * fetch and maps every tuple, in fetch order, into a new list; calls share nothing but the
 * injected connector and cache.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneGaiaDataDAO;

import java.util.ArrayList;
import java.util.List;

public class SterneGaiaDataDAO implements ISterneGaiaDataDAO {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final IDatenbankverbinder datenbankverbinder;
	private final IIdCacheDAO idCache;

	@Inject
	public SterneGaiaDataDAO(IDatenbankverbinder datenbankverbinder, IIdCacheDAO idCache) {
		super();
		this.datenbankverbinder = datenbankverbinder;
		this.idCache = idCache;
	}

	@Override
	public List<ErgebnisXYDto> getRvErrorAndVmagForExoplanets(List<StarObjectType> objekt) {

		// Two aliases of the same daten table let one query join a planet row to the star row it
		// belongs to; the alias strings become the SQL table aliases.
		QDaten daten1 = new QDaten( "stars");
		QDaten daten2 = new QDaten( "planets");
		QObjekttypen objekttyp = QObjekttypen.objekttypen;
		QGaiaStars gaiaStars = QGaiaStars.gaiaStars;

		// Only the type names reach the query, where they are matched against objekttypen.typ with
		// IN.
		List<String> objekttypen = objekt.stream().map(obj -> obj.getTypeName()).toList();
		// A host star is returned once per matching planet, so a star with three confirmed planets
		// contributes three identical points.
		List<Tuple> result = datenbankverbinder.getQueryFactory().select(daten1.sh, gaiaStars.rvError, daten2.zugehoerigkeit)
				.from( daten2).join( daten1).on(daten2.zugehoerigkeit.eq(daten1.id))
				.join( gaiaStars).on(gaiaStars.datenid.eq(daten1.id))
				.join( objekttyp).on(daten1.objektid.eq(objekttyp.id))
				.where(daten2.objektid.in(idCache.getObjekttypenidsPlaneten()).and(daten2.entdeckungbestaetigt.isTrue())
						.and(objekttyp.typ.in(objekttypen)).and(gaiaStars.rvError.isNotNull()).and(daten1.sh.gt(-100.0))
						)
				.fetch();

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple row : result) {
			Double rverror = row.get(gaiaStars.rvError);
			// x is the host's sh value, y is rvError; sh is filtered for the -100.0 marker in
			// the query, as in the "ForAll" variants.
			ergebnis.add(new ErgebnisXYDto(row.get(daten1.sh), rverror));
		}

		return ergebnis;
	}

	@Override
	public List<ErgebnisXYDto> getRuweAndAstroExNoiseSigForExoplanets(List<StarObjectType> objekt) {

		QDaten daten1 = new QDaten( "stars");
		QDaten daten2 = new QDaten( "planets");
		QObjekttypen objekttyp = QObjekttypen.objekttypen;
		QGaiaStars gaiaStars = QGaiaStars.gaiaStars;

		List<String> objekttypen = objekt.stream().map(obj -> obj.getTypeName()).toList();
		// Both Gaia values must be non-null, but no sh threshold applies because sh is not part of
		// this result.
		List<Tuple> result = datenbankverbinder.getQueryFactory().select(gaiaStars.ruwe, gaiaStars.astroExNoiseSig, daten2.zugehoerigkeit)
				.from( daten2).join( daten1).on(daten2.zugehoerigkeit.eq(daten1.id))
				.join( gaiaStars).on(gaiaStars.datenid.eq(daten1.id))
				.join( objekttyp).on(daten1.objektid.eq(objekttyp.id))
				.where(daten2.objektid.in(idCache.getObjekttypenidsPlaneten()).and(daten2.entdeckungbestaetigt.isTrue())
						.and(objekttyp.typ.in(objekttypen)).and(gaiaStars.ruwe.isNotNull())
						.and(gaiaStars.astroExNoiseSig.isNotNull()))
				.fetch();

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple row : result) {
			ergebnis.add(new ErgebnisXYDto(row.get(gaiaStars.ruwe), row.get(gaiaStars.astroExNoiseSig)));
		}

		return ergebnis;
	}

	@Override
	public List<ErgebnisXYDto> getRuweAndAstroExNoiseSigForAll(StarObjectType objekt) {

		QDaten daten1 = new QDaten( "stars");
		QObjekttypen objekttyp = QObjekttypen.objekttypen;
		QGaiaStars gaiaStars = QGaiaStars.gaiaStars;

		// Matches a single type with eq instead of IN; x is ruwe and y is astroExNoiseSig, as in
		// the exoplanet variant.
		List<Tuple> result = datenbankverbinder.getQueryFactory().select(gaiaStars.ruwe, gaiaStars.astroExNoiseSig)
				.from( daten1).join( gaiaStars).on(gaiaStars.datenid.eq(daten1.id))
				.join( objekttyp).on(daten1.objektid.eq(objekttyp.id))
				.where(objekttyp.typ.eq(objekt.getTypeName()).and(gaiaStars.ruwe.isNotNull()).and(gaiaStars.astroExNoiseSig.isNotNull()))
				.fetch();
		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple row : result) {
			ergebnis.add(new ErgebnisXYDto(row.get(gaiaStars.ruwe), row.get(gaiaStars.astroExNoiseSig)));
		}

		return ergebnis;
	}

	@Override
	public List<ErgebnisXYDto> getRvErrorAndVmagForAll(StarObjectType objekt) {

		QDaten daten1 = new QDaten( "stars");
		QObjekttypen objekttyp = QObjekttypen.objekttypen;
		QGaiaStars gaiaStars = QGaiaStars.gaiaStars;

		// Same filters as the exoplanet rvError query minus the planet conditions, so each star of
		// the type appears at most once per Gaia row.
		List<Tuple> result = datenbankverbinder.getQueryFactory().select(daten1.sh, gaiaStars.rvError)
				.from( daten1).join(gaiaStars).on(gaiaStars.datenid.eq(daten1.id))
				.join( objekttyp).on(daten1.objektid.eq(objekttyp.id))
				.where(objekttyp.typ.eq(objekt.getTypeName()).and(gaiaStars.rvError.isNotNull()).and(daten1.sh.gt(-100.0)))
				.fetch();

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple row : result) {
			Double rverror = row.get(gaiaStars.rvError);
			ergebnis.add(new ErgebnisXYDto(row.get(daten1.sh), rverror));
		}

		return ergebnis;
	}

	@Override
	public List<ErgebnisXYDto> getAstroExNoiseSigAndVmagForAll(StarObjectType objekt) {

		QDaten daten1 = new QDaten( "stars");
		QObjekttypen objekttyp = QObjekttypen.objekttypen;
		QGaiaStars gaiaStars = QGaiaStars.gaiaStars;

		// Values are read from the tuple by expression, not by position, so the select order
		// (astroExNoiseSig first) does not decide the axes: x is still sh and y is
		// astroExNoiseSig.
		List<Tuple> result = datenbankverbinder.getQueryFactory().select(gaiaStars.astroExNoiseSig, daten1.sh)
				.from( daten1).join(gaiaStars).on(gaiaStars.datenid.eq(daten1.id))
				.join( objekttyp).on(daten1.objektid.eq(objekttyp.id))
				.where(objekttyp.typ.eq(objekt.getTypeName()).and(gaiaStars.astroExNoiseSig.isNotNull()).and(daten1.sh.gt(-100.0)))
				.fetch();

		List<ErgebnisXYDto> ergebnis = new ArrayList<>();
		for (Tuple row : result) {
			ergebnis.add(new ErgebnisXYDto(row.get(daten1.sh), row.get(gaiaStars.astroExNoiseSig)));
		}

		return ergebnis;
	}
}
