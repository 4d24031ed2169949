/*
 * Gathers star cluster statistics from the daten table: value pairs as double[][], a count,
 * labelled name lists and discoverer tallies. Cluster object type ids come from the injected id
 * cache. Most methods loop over those ids, build SQL strings and run them through
 * IDatenbankService, while getAnzahlSternhaufen uses a QueryDSL query instead. The pair methods
 * collect a flat list in which each pair's two values sit next to each other, then pass it to
 * Konverter.convertListToArray. An SQLException is logged and turns into an empty array, an empty
 * name array or unchanged output lists; the count method also catches any other exception and
 * returns zero.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.api.tabellenspalten.Daten;
import de.elrovan.datenbankkern.api.tabellenspalten.ITabellenspalten;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QSternhaufenform;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SternhaufenDAO extends Tabellenstruktur implements ISternhaufenDAO {

	private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
	private final IIdCacheDAO idCache;
	private final IZwischentabellenRepository zwischentabellenRepository;
	private final IObjektnamenRepository objektnamenRepository;
	private final IDatenbankService datenbankService;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public SternhaufenDAO(IIdCacheDAO idCache, IZwischentabellenRepository zwischentabellenRepository,
			IObjektnamenRepository objektnamenRepository, IDatenbankService datenbankService,
			IDatenbankverbinder datenbankverbinder) {
		this.idCache = idCache;
		this.zwischentabellenRepository = zwischentabellenRepository;
		this.objektnamenRepository = objektnamenRepository;
		this.datenbankService = datenbankService;
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * With einzelneSternhaufen each cluster becomes one point built from the averages of its
	 * member rows (zugehoerigkeit equal to the cluster id); otherwise each cluster row contributes
	 * its own bv and ah.
	 */
	@Override
	public double[][] getBVundAHSternhaufen(boolean einzelneSternhaufen) {
		try {
			List<Double> werte = new ArrayList<>();
			if (einzelneSternhaufen) {
				for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
					List<Integer> sternhaufenIds = getDatenbankService().getListeMitInt("SELECT id FROM daten WHERE objektid=" + id + ";", "id");
					for (Integer sternhaufenId : sternhaufenIds) {
						// Example: members with bv 0.4, 0.6 and -100.0 average to 0.5, because the
						// condition bv>-100.0 drops the last one.
						Double helligkeitsindex = getDatenbankService().getDouble("SELECT AVG(bv) AS a FROM daten WHERE zugehoerigkeit="
								+ sternhaufenId + " AND bv>-100.0;", "a");
						// A cluster without qualifying members gives no average and is skipped
						// without running the ah query; a pair is added only when both averages
						// exist, which keeps the list in strict bv, ah order.
						if (helligkeitsindex != null) {
							Double magnitude = getDatenbankService().getDouble("SELECT AVG(ah) AS m FROM daten WHERE zugehoerigkeit="
									+ sternhaufenId + " AND ah>-100.0;", "m");
							if (magnitude != null) {
								werte.add(helligkeitsindex);
								werte.add(magnitude);
							}
						}
					}
				}

			} else {
				List<ITabellenspalten> spalten = new ArrayList<>(2);
				spalten.add(Daten.BV);
				spalten.add(Daten.ABSOLUTE_HELLIGKEIT);

				double helligkeitsindex;
				double magnitude;
				String sql;
				for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
					// NULL values fail both comparisons in SQL, so the unboxing of map.get below
					// only sees rows that carry both values.
					sql = "SELECT bv, ah FROM daten WHERE objektid=" + id + " AND bv>-100.0 AND ah>-100.0;";
					for (Map<ITabellenspalten, Double> map : getDatenbankService().getListeMitDouble(sql, spalten)) {
						helligkeitsindex = map.get(Daten.BV);
						magnitude = map.get(Daten.ABSOLUTE_HELLIGKEIT);
						werte.add(helligkeitsindex);
						werte.add(magnitude);
					}
				}
			}

			return Konverter.convertListToArray(werte);
		} catch (SQLException e) {
			logging.error("getBVundAH(" + einzelneSternhaufen + ")", e);
			return new double[0][0];
		}
	}

	@Override
	public double[][] getAlterUndMetalSternhaufen(boolean einzelneSternhaufen) {
		try {
			List<Double> werte = new ArrayList<>();
			if (einzelneSternhaufen) {
				for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
					List<Integer> sternhaufenIds = getDatenbankService().getListeMitInt("SELECT id FROM daten WHERE objektid=" + id + ";", "id");
					for (Integer sternhaufenId : sternhaufenIds) {
						// Mittleres Alter der zum Sternhaufen gehörenden Objekte
						Double alterSecondaryTable = getDatenbankService().getDouble(
								"SELECT AVG(alter) AS a FROM objektalter WHERE datenid IN (SELECT id FROM daten WHERE zugehoerigkeit="
								+ sternhaufenId + ");", "a");
						// Without a positive mean age the metallicity query is not run at all.
						if (alterSecondaryTable != null && alterSecondaryTable > 0.0) {
							// Muss nicht berechnet werden, wenn es kein Alter gibt
							Double metall = getDatenbankService().getDouble("SELECT AVG(metallizitaet) AS m FROM daten WHERE zugehoerigkeit="
									+ sternhaufenId + " AND metallizitaet>-100.0;", "m");
							// A mean metallicity of exactly -1.0 is also left out.
							if (metall != null && metall != -1.0) {
								werte.add(metall);
								werte.add(alterSecondaryTable);
							}
						}
					}
				}

			} else {
				String sql;
				// This column order matches the metallicity-then-age order the other branch
				// appends.
				String[] spalten = { "metallizitaet", "alter" };
				List<Double> daten;
				for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
					// Joins each cluster row with its objektalter rows, so a cluster with several
					// age rows yields several pairs.
					sql = "SELECT D.metallizitaet, A.alter FROM daten AS D, objektalter AS A WHERE D.objektid=" + id
							+ " AND A.datenid=D.id AND D.metallizitaet>-100.0;";
					daten = getDatenbankService().getListeMitDoubleOld(sql, spalten);
					werte.addAll(daten);
				}
			}

			return Konverter.convertListToArray(werte);
		} catch (SQLException e) {
			logging.error("getAlterUndMetal(" + einzelneSternhaufen + ")", e);
			return new double[0][0];
		}
	}

	@Override
	public int getAnzahlSternhaufen(String sternhaufenFormMagnitudenname, int klasse) {
		try {
			int anzahl;
			QDaten daten = QDaten.daten;
			QSternhaufenform sternhaufenform = QSternhaufenform.sternhaufenform;
			// The subquery picks the sternhaufenform id with the given form name and oid equal to
			// klasse; fetchCount then counts the daten rows that reference it.
			anzahl = (int) ( datenbankverbinder.getQueryFactory().selectFrom(daten).where(daten.sternhaufenform.eq(
					SQLExpressions.select(sternhaufenform.id).from(sternhaufenform).where(sternhaufenform.form.eq(sternhaufenFormMagnitudenname).and(sternhaufenform.oid.eq(klasse)))))).fetchCount();
			return anzahl;
		} catch (Exception e) {
			logging.error("getAnzahlSternhaufen(" + sternhaufenFormMagnitudenname + "," + klasse + ")", e);
			return 0;
		}
	}

	// FHD = Farben-Helligkeits-Diagramm; HRD = Hertzsprung-Russell-Diagramm
	@Override
	public String[] getSternhaufenMitSternen(String modus) {
		// Stays empty for a null mode or a failed query.
		String[] ergebnis = {};

		if (modus == null) {
			return ergebnis;
		}

		try {
			// Sterne
			String sternGalaxieOhneSterne = getObjekttypenIdsVonSternen();
			String sternhaufen = getObjekttypenIdsVonSternhaufen();

			// Modus
			String sqlStellarHeader = "";
			// FHD requires a bv value; HRD requires a known spectral class and spektralklasse2
			// above -1.0. Any other mode adds no condition, leaving only the AH filter and the
			// star type filter; the header ends in " AND " so it can sit directly before the
			// objektid clause.
			if ("FHD".equals(modus)) {
				sqlStellarHeader = "bv>-100.0 AND ";
			} else if ("HRD".equals(modus)) {
				sqlStellarHeader = "spektralklasse!=(SELECT id FROM spektraltyp WHERE kid=(SELECT id FROM kategorie WHERE name='"
						+ ObjektKategorie.STERNE.getKategorienName()
						+ "') AND typ='unbekannt') AND spektralklasse2>-1.0 AND ";
			}
			// Alle Sternhaufen auswählen
			String sql = "SELECT id FROM daten WHERE objektid IN (" + sternhaufen + ");";
			List<Integer> sternhaufenIds = getDatenbankService().getListeMitInt(sql, "id");

			// Zu diesen Sternhaufen die einzelnen Sterne suchen
			int anzahl;
			List<String> namenListe = new ArrayList<>();
			Integer anzahlI;
			for (Integer i : sternhaufenIds) {
				// Counts the member stars of one cluster whose object type is one of the star
				// types.
				sql = "SELECT COUNT(id) AS c FROM daten WHERE Zugehoerigkeit=" + i + " AND AH>-100.0 AND "
						+ sqlStellarHeader + "objektid IN (" + sternGalaxieOhneSterne + ");";
				// Anzahl der Sterne zählen
				anzahlI = getDatenbankService().getInt(sql, "c");
				// A null count is treated as zero, and clusters with no counted stars are left out
				// of the list.
				if (anzahlI != null) {
					anzahl = anzahlI;
				} else {
					anzahl = 0;
				}
				if (anzahl > 0) {
					// The label is the cluster's first name in alphabetical order, followed in
					// parentheses by the count and the localized ps_sterne text.
					namenListe.add(objektnamenRepository.getNamenByDatenId(i, ObjektnamenSortierung.ALPHABETISCH).get(0) + " (" + anzahl + " "
							+ SprachcontainerFabrik.getSprachcontainer().getString("ps_sterne") + ")");
				}
			}

			// In String[]-Array konvertieren
			ergebnis = namenListe.toArray(new String[namenListe.size()]);
		} catch (SQLException e) {
			logging.error("getSternhaufenMitSternen(" + modus + ")", e);
		}

		return ergebnis;
	}

	/**
	 * Builds the comma-separated id list for an SQL IN clause; ids 3 and 7 give "3, 7" once the
	 * trailing ", " is cut off. It needs at least one id: with none, substring gets an end of -2
	 * and throws.
	 */
	private String getObjekttypenIdsVonSternhaufen() {
		StringBuilder sBuilder = new StringBuilder();
		for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
			sBuilder.append(id.intValue()).append(", ");
		}
		String sternhaufen = sBuilder.substring(0, sBuilder.length() - 2);
		return sternhaufen;
	}

	/**
	 * Same construction for the star object type ids, with the same need for at least one id.
	 */
	private String getObjekttypenIdsVonSternen() {
		StringBuilder sBuilder = new StringBuilder();
		for (Integer id : idCache.getObjekttypenidsSterne()) {
			sBuilder.append(id.intValue()).append(", ");
		}
		String ungebundeneSterne = sBuilder.substring(0, sBuilder.length() - 2);
		return ungebundeneSterne;
	}

	@Override
	public double[][] getHelligkeitUndEntfernungSternhaufen(String sternhaufenNamen, double maximaleEntfernung) {
		try {
			// Entfernung und scheinbare Helligkeit der Daten mit gewünschtem Typ suchen
			String[] spalten = { "entfernung", "sh" };
			// Hochkommas im Typnamen für das SQL-Literal maskieren
			String typ = sternhaufenNamen == null ? null : sternhaufenNamen.replace("'", "''");
			// Keeps rows whose distance lies strictly between 0 and maximaleEntfernung and whose
			// sh is above -100.0; maximaleEntfernung enters the SQL through Java's
			// double-to-string conversion.
			return Konverter.convertListToArray(getDatenbankService().getListeMitDoubleOld(
					"SELECT Entfernung, sh FROM daten WHERE objektid IN (SELECT id FROM objekttypen WHERE Typ='"
					+ typ + "') AND Entfernung>0.0 AND Entfernung<" + maximaleEntfernung + " AND sh>-100.0;", spalten));
		} catch (SQLException e) {
			logging.error("getHelligkeitUndEntfernungSternhaufen(" + sternhaufenNamen + "," + maximaleEntfernung + ")", e);
			double[][] liste = new double[0][0];
			return liste;
		}
	}

	@Override
	public void getEntdeckerVonSternhaufen(List<String> namenIntegerAbgekuerzt, List<Integer> entdeckerCounts) {
		try {
			String sql;
			List<Integer> datenids = new ArrayList<>();
			for (Integer id : idCache.getObjekttypenidsSternhaufen()) {
				sql = "SELECT id FROM daten WHERE objektid=" + id + ";";
				datenids.addAll(getDatenbankService().getListeMitInt(sql, "id"));
			}
			zwischentabellenRepository.getEntdeckerFuerObjektIds(datenids, namenIntegerAbgekuerzt, entdeckerCounts);
		} catch (SQLException e) {
			logging.error(e);
		}
	}

	/**
	 * Every string-based query in this class goes through this accessor to the injected service.
	 */
	private IDatenbankService getDatenbankService() {
		return datenbankService;
	}
}
