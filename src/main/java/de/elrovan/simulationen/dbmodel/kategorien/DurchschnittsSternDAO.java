/*
 * Computes average star properties: the masse, metallizitaet and bv columns, age, and the ah
 * column, either for stars that host planets or for stars that do not. A star counts as a host
 * when another daten row names its id as zugehoerigkeit. getDurchschnittsstern tests this in raw
 * SQL per star object type and sums the values in Java. The age path instead first collects the
 * host ids of confirmed planets with QueryDSL and lets the database average. Lower bounds of 0 and
 * -100 keep placeholder values out of the averages. Failures return 0 or -100 depending on the
 * method, except getDurchschnittssternAlter, which logs and rethrows.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektalterRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.Objektalter;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class DurchschnittsSternDAO extends Tabellenstruktur implements IDurchschnittsSternDAO {

	private final ILogging logger;
	private final IIdCacheDAO idCache;
	private final IDatenbankService datenbankService;

	private final IObjekttypenRepository objekttypenRepository;
	private final IObjektalterRepository objektalterRepository;
	private final IDatenbankverbinder datenbankverbinder;
	
	@Inject
	public DurchschnittsSternDAO(IIdCacheDAO idCache, IDatenbankService datenbankService, IObjekttypenRepository objekttypenRepository, IObjektalterRepository objektalterRepository,
			IDatenbankverbinder datenbankverbinder) {
		super();
		this.idCache = idCache;
		this.logger = LoggingFactory.getLoggerForClass(getClass());
		this.datenbankService = datenbankService;
		this.objekttypenRepository = objekttypenRepository;
		this.objektalterRepository = objektalterRepository;
		
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public double getDurchschnittssternMasse(boolean sterneMitPlaneten) {
		// Only masses greater than 0 count.
		return getDurchschnittsstern(sterneMitPlaneten, "masse", 0d);
	}

	@Override
	public double getDurchschnittssternMetal(boolean sterneMitPlaneten) {
		// Only values above -100 are averaged. -100 is also what getDurchschnittBV and
		// getDurchschnittAHFuerBVUndLK return when they have no result.
		return getDurchschnittsstern(sterneMitPlaneten, "metallizitaet", -100d);
	}

	@Override
	public double getDurchschnittssternBV(boolean sterneMitPlaneten) {
		return getDurchschnittsstern(sterneMitPlaneten, "bv", -100d);
	}

	@Override
	public Double getDurchschnittssternAlter(boolean sterneMitPlaneten) {
		Double alterDurchschnittstern = null;
		try{
			// Both branches need the host ids, one through IN and the other through NOT IN. An
			// empty list ends the method with an IllegalArgumentException, which the catch below
			// logs and rethrows.
			List<Integer> sternIdsMitExoplaneten = findeSternIdsMitPlaneten();
			
			if(Check.isEmpty(sternIdsMitExoplaneten)){
				throw new IllegalArgumentException("keine Sterne mit Exoplaneten gefunden");
			}
			
			QObjektalter qOAlter = QObjektalter.objektalter;
			QDaten qDaten = QDaten.daten;
			
			long start = System.currentTimeMillis();
			if(sterneMitPlaneten){
				// Starting from objektalter means only stars with an age row contribute. SQL AVG
				// over no rows is NULL, and that null is returned to the caller.
				alterDurchschnittstern = datenbankverbinder.getQueryFactory()
					.select(qOAlter.alter.avg())
					.from(qOAlter)
					.leftJoin(qDaten)
					.on(qOAlter.datenid.eq(qDaten.id))
					.where(qDaten.id.in(sternIdsMitExoplaneten)
							.and(qDaten.objektid.in(idCache.getObjekttypenidsSterne())))
					.fetchOne();
			}else{
				// Stars of a star type whose id is not among the confirmed-planet hosts.
				alterDurchschnittstern = datenbankverbinder.getQueryFactory()
					.select(qOAlter.alter.avg())
					.from(qOAlter)
					.leftJoin(qDaten)
					.on(qOAlter.datenid.eq(qDaten.id))
					.where(qDaten.objektid.in(idCache.getObjekttypenidsSterne())
							.and(qDaten.id.notIn(sternIdsMitExoplaneten)))
					.fetchOne();
			}
			
			long ende = System.currentTimeMillis();
			
			logger.debug("query durchschnittsstern alter benötigte "+(ende-start)+" ms; sterneMitPlaneten? "+sterneMitPlaneten);
		}catch (RuntimeException e) {
			logger.error("getDurchschnittssternAlter("+sterneMitPlaneten+")", e);
			throw e;
		}
		return alterDurchschnittstern;
	}
	
	private List<Integer> findeSternIdsMitPlaneten(){
		QDaten qDaten = QDaten.daten;
		
		long start = System.currentTimeMillis();
		// Collects the distinct zugehoerigkeit values of planet rows with a confirmed discovery.
		// An unconfirmed planet therefore does not make its star count as a host.
		List<Integer> sternIdsMitPlaneten =  datenbankverbinder.getQueryFactory().selectDistinct(qDaten.zugehoerigkeit)
				.from(qDaten)
				.where(qDaten.objektid.in(idCache.getObjekttypenidsPlaneten())
						.and(qDaten.zugehoerigkeit.isNotNull())
						.and(qDaten.entdeckungbestaetigt.isTrue()))
				.fetch();
		
		long ende = System.currentTimeMillis();
		logger.debug("sterne mit exoplaneten ermitteln dauerte "+(ende-start)+" ms");
		return sternIdsMitPlaneten;
	}

	/**
	 * Ermittelt den Durchschnittswert einer Spalte über alle Sterne (ohne die Sonne).
	 * 
	 * @param sterneMitPlaneten
	 *            wenn true, werden nur Sterne mit zugehörigen Objekten betrachtet,
	 *            sonst nur Sterne ohne zugehörige Objekte
	 * @param spalte
	 *            Spalte
	 * @param grenze
	 *            Grenzwert im WHERE-Statement
	 * @return Durchschnittswert, 0 wenn keine Werte gefunden wurden
	 */
	@Override
	public double getDurchschnittsstern(boolean sterneMitPlaneten, String spalte, double grenze) {
		// Loops over the star object-type ids. Each pass loads the qualifying values into liste,
		// adds its size to anzahlSterne and its values to summe. The result is one mean over all
		// types together, weighted per star rather than per type. Example: type A yields 1.0 and
		// 2.0 and type B yields 4.0, giving (1+2+4)/3 = 2.33.
		double ergebnis = 0d;
		try {
			List<Integer> objektIds = idCache.getObjekttypenidsSterne();
			double summe = 0d;
			int anzahlSterne = 0;
			for (int i = 0; i < objektIds.size(); i++) {
				List<Double> liste = new ArrayList<Double>();
				if (sterneMitPlaneten) {
					// Age takes its own path because ages live in objektalter and are read one row
					// per star. Stars without an age row are skipped, and grenze is not applied.
					if("alter".equals(spalte)){
						List<Integer> datenIds = getDatenbankService().getListeMitInt("SELECT id FROM daten WHERE objektid="
								+ objektIds.get(i)
								+ " AND id!="
								+ idCache.getDatenIdSonne()
								+ " AND id IN (SELECT zugehoerigkeit FROM daten WHERE zugehoerigkeit>0);", "id");
						for(int datenId : datenIds){
							Objektalter objektalter = objektalterRepository.read(datenId);
							if(objektalter!=null){
								liste.add(objektalter.getAlter());
							}
						}
					}else{
						// For other columns the value itself must exceed grenze. Because spalte is
						// inserted as a column name, it must be a column of daten.
						liste = getDatenbankService().getListeMitDouble(
								"SELECT " + spalte + " FROM daten WHERE objektid=" + objektIds.get(i) + " AND "
										+ spalte + ">" + grenze + " AND id!=" + idCache.getDatenIdSonne()
										+ " AND id IN (SELECT zugehoerigkeit FROM daten WHERE zugehoerigkeit>0);",
								spalte);
					}
				} else {
					if("alter".equals(spalte)){
						List<Integer> datenIds = getDatenbankService().getListeMitInt("SELECT id FROM daten WHERE objektid="
								+ objektIds.get(i)
								+ " AND id!="
								+ idCache.getDatenIdSonne()
								+ " AND id NOT IN (SELECT zugehoerigkeit FROM daten WHERE zugehoerigkeit>0);", "id");
						for(int datenId : datenIds){
							Objektalter objektalter = objektalterRepository.read(datenId);
							if(objektalter!=null){
								liste.add(objektalter.getAlter());
							}
						}
					}else{
						liste = getDatenbankService().getListeMitDouble(
								"SELECT " + spalte + " FROM daten WHERE objektid=" + objektIds.get(i) + " AND "
										+ spalte + ">" + grenze + " AND id!=" + idCache.getDatenIdSonne()
										+ " AND id NOT IN (SELECT zugehoerigkeit FROM daten WHERE zugehoerigkeit>0);",
								spalte);
					}
				}
				anzahlSterne += liste.size();
				for (int j = 0; j < liste.size(); j++) {
					summe += liste.get(j);
				}
			}
			// With no values at all the result stays 0 rather than dividing by zero.
			if (anzahlSterne > 0) {
				ergebnis = summe / anzahlSterne;
			}
		} catch (SQLException e1) {
			logger.error("getDurchschnittsstern(" + sterneMitPlaneten + "," + spalte + ")", e1);
			// Any partial sum is discarded and 0 is returned.
			ergebnis = 0d;
		}
		return ergebnis;
	}

	@Override
	public double getDurchschnittBV(String typ) {
		double ergebnis = -100d;
		try {
			// Averages bv over rows whose spektralklasse is the spektraltyp with this typ text in
			// the stars category, ignoring bv at or below -100. The same -100 marks failure.
			ergebnis = getDatenbankService().getDouble(
					"SELECT AVG(bv) AS x FROM daten WHERE spektralklasse=(SELECT id FROM spektraltyp WHERE Typ='"
							+ maskiereSqlText(typ) + "' AND kid=(SELECT id FROM kategorie WHERE Name='"
							+ ObjektKategorie.STERNE.getKategorienName() + "')) AND bv>-100.0;", "x");
		} catch (SQLException e1) {
			logger.error("getDurchschnittBV(" + typ + ")", e1);
			ergebnis = -100d;
		}
		return ergebnis;
	}

	@Override
	public double getDurchschnittsAlter(String typ) {
		try{
			QDaten qDaten = QDaten.daten;
			QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
			QKategorie qKategorie = QKategorie.kategorie;
			QObjektalter qOAlter = QObjektalter.objektalter;
			
			// Nested subqueries find the object type with this typ text inside the stars category.
			// Ages of the matching daten rows are then averaged.
			Double alterDurchschnittstern = datenbankverbinder.getQueryFactory()
				.select(qOAlter.alter.avg())
				.from(qOAlter)
				.leftJoin(qDaten)
				.on(qOAlter.datenid.eq(qDaten.id))
				.where(qDaten.objektid.eq(SQLExpressions.select(qObjekttypen.id)
						.from(qObjekttypen)
						.where(qObjekttypen.typ.eq(typ)
								.and(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id)
				.from(qKategorie)
				.where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName())))))))
				.fetchOne();
			// When no row matches, AVG gives null, which becomes 0.
			return alterDurchschnittstern == null ? 0d : alterDurchschnittstern;			
		}catch (RuntimeException e) {
			logger.error("getDurchschnittsAlter("+typ+")", e);
			return 0d;
		}
	}
	
	@Override
	public double getDurchschnittAHFuerBVUndLK(double bvWert, String lk) {
		double ergebnis = -100d;
		try {
			// Counts first, using a bv window of ±0.05 with both ends excluded: for bvWert 1.0,
			// rows need 0.95 < bv < 1.05, ah > -100 and the lumin row whose typ equals lk.
			Integer count = getDatenbankService().getInt(
					"SELECT COUNT(ah) AS c FROM daten WHERE ah>-100.0 " + "AND bv>" + (bvWert - 0.05) + " AND bv<"
							+ (bvWert + 0.05) + " AND lumin=(" + "SELECT id FROM lumin WHERE typ='" + maskiereSqlText(lk) + "');", "c");
			// A null count or fewer than two ah values yields -100, so no average built from a
			// single row is reported.
			if (count == null || count < 2) {
				ergebnis = -100d;
			} else {
				// Runs with the same filter as the count, so the average covers exactly the
				// counted rows.
				ergebnis = getDatenbankService().getDouble(
						"SELECT AVG(ah) AS a FROM daten WHERE ah>-100.0 " + "AND bv>" + (bvWert - 0.05) + " AND bv<"
								+ (bvWert + 0.05) + " AND lumin=(" + "SELECT id FROM lumin WHERE typ='" + maskiereSqlText(lk) + "');", "a");
			}
		} catch (SQLException e1) {
			logger.error("getDurchschnittAHFuerBVUndLK(" + bvWert + "," + lk + ")", e1);
			ergebnis = -100d;
		}
		return ergebnis;
	}

	private IDatenbankService getDatenbankService() {
		return datenbankService;
	}

	/**
	 * Verdoppelt einfache Anführungszeichen, damit der Text sicher in ein SQL-Stringliteral eingesetzt werden kann.
	 */
	private static String maskiereSqlText(String text) {
		// Null is passed through as null; "it's" becomes "it''s".
		return text == null ? null : text.replace("'", "''");
	}
}
