/*
 * Answers catalog questions about the names in the namen table by building SQL text and running it
 * through BeanFactory or a Querydsl query factory. A catalog name is first stripped of a trailing
 * catalog word. It is then mapped to a LIKE condition, either fixed for well-known catalogs or
 * derived from the catalog file loaded by KatalogService and from probe queries. Counting methods
 * return -1 on SQL errors, while lookups return an empty list or string.
 */
package de.elrovan.datenbank.dbmodel.menuextras;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.KatalogService;
import de.elrovan.datenbank.api.GrichischesAlphabet;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KatalogDAO implements IKatalogDAO {

	private final ILogging logging;
	private final IDatenbankverbinder datenbankverbinder;
	private final IObjektnamenRepository objektnamenRepository;

	@Inject
	public KatalogDAO(final IDatenbankverbinder datenbankverbinder,
			final IObjektnamenRepository objektnamenRepository) {
		logging = LoggingFactory.getLoggerForClass(this.getClass());
		this.datenbankverbinder = datenbankverbinder;
		this.objektnamenRepository = objektnamenRepository;
	}

	@Override
	public List<String> getNamenFuerKatalog(final String katalog) {
		try {
			// The condition from nenneRegulaerenAusdruck joins namen N with daten D on datenid, so
			// only names with a data row are listed, sorted by name.
			return BeanFactory.getInstance()
					.getListeMitStrings("SELECT N.Namen FROM namen AS N, daten AS D WHERE "
							+ nenneRegulaerenAusdruck(katalog) + " ORDER BY N.Namen;", "Namen");
		} catch (SQLException e) {
			logging.error("Fehler in getNamenFuerKatalog(" + katalog + "): " + e.toString(), e);
			return new ArrayList<>();
		}
	}

	/**
	 * Returns a WHERE condition for the catalog, or an empty string when the catalog file or a
	 * probe query fails. The fixed branches compare case-sensitively after cutCatalogName, so "HIP
	 * Katalog" becomes "HIP" and takes the HIP/HIC branch.
	 */
	private String nenneRegulaerenAusdruck(final String kat) {
		String oKat = cutCatalogName(kat);
		String erg = "";
		if ("Bayer".equals(oKat)) {
			erg = "(N.Namen LIKE 'Alpha %' OR N.Namen LIKE 'Beta %' OR N.Namen LIKE 'Gamma %' OR N.Namen LIKE 'Delta "
					+ "%' OR N.Namen LIKE 'Epsilon %' OR N.Namen LIKE 'Zeta %' OR N.Namen LIKE 'Eta %' OR N.Namen LIKE "
					+ "'Theta %' OR N.Namen LIKE 'Iota %' OR N.Namen LIKE 'Kappa %' OR N.Namen LIKE 'Lambda %' OR N.Namen "
					+ "LIKE 'My %' OR N.Namen LIKE 'Ny %' OR N.Namen LIKE 'Xi %' OR N.Namen LIKE 'Ksi %' OR N.Namen LIKE "
					+ "'Omikron %' OR N.Namen LIKE 'Omicron %' OR N.Namen LIKE 'Pi %' OR N.Namen LIKE 'Rho %' OR N.Namen "
					+ "LIKE 'Sigma %' OR N.Namen LIKE 'Tau %' OR N.Namen LIKE 'Ypsilon %' OR N.Namen LIKE 'Upsilon %' OR "
					+ "N.Namen LIKE 'Ups %' OR N.Namen LIKE 'Phi %' OR N.Namen LIKE 'Chi %' OR N.Namen LIKE 'Psi %' OR "
					+ "N.Namen LIKE 'Omega %') AND (N.datenid=D.Id)";
		} else if ("Flamesteed".equals(oKat)) {
			erg = "(N.Namen LIKE '1%' OR N.Namen LIKE '2%' OR N.Namen LIKE '3%' OR N.Namen LIKE '4%' OR N.Namen LIKE "
					+ "'5%' OR N.Namen LIKE '6%' OR N.Namen LIKE '7%' OR N.Namen LIKE '8%' OR N.Namen LIKE '9%') "
					+ "AND (N.datenid=D.Id)";
		} else if ("HR".equals(oKat) || "BSC".equals(oKat)) {
			erg = "(N.Namen LIKE 'BSC %' OR N.Namen LIKE 'HR %') AND (N.datenid=D.Id)";
		} else if ("HIP".equals(oKat) || "HIC".equals(oKat)) {
			erg = "(N.Namen LIKE 'HIP %' OR N.Namen LIKE 'HIC %') AND (N.datenid=D.Id)";
		} else if ("Messier Catalogue".equals(oKat)) {
			erg = "(N.Namen LIKE 'M %') AND (N.datenid=D.Id)";
		} else if (oKat.startsWith("John")) {
			// Herschel 1 / John Herschels Katalog
			erg = "(N.Namen LIKE 'h %') AND (N.datenid=D.Id)";
		} else if (oKat.startsWith("William")) {
			// Herschel 2 / William Herschels Katalog
			erg = "(N.Namen LIKE 'H %') AND (N.datenid=D.Id)";
		} else if ("VDB".equals(oKat)) {
			erg = "(N.Namen LIKE 'VDB %') AND (N.datenid=D.Id)";
		} else {
			try {
				List<String> katDatei = new KatalogService().ladeKatalogDatei();
				// Unknown catalogs are looked up in the catalog file, whose lines hold a prefix
				// and an abbreviation separated by commas. Either column may match, ignoring case
				// and the given name's surrounding spaces.
				oKat = oKat.toLowerCase().trim();
				for (String zeile : katDatei) {
					String[] oZ = zeile.split(",");
					if (oZ[0].toLowerCase().equals(oKat) || oZ[1].toLowerCase().equals(oKat)) {
						// Wenn es das Präfix+Haupt-OKZ gibt (V854-Cen), es aber keine Suchtreffer sind,
						// dann verwende Haupt-OKZ, falls es einen geben sollte
						String praefix = maskiereLiteral(oZ[0].toUpperCase());
						String kuerzel = maskiereLiteral(oZ[1].toUpperCase());
						// Probes run in order: names with the prefix followed by + or -, then the
						// abbreviation followed by a space, else the prefix followed by a space.
						// LIMIT 2 keeps each probe to an existence test.
						List<String> testtreffer = BeanFactory.getInstance().getListeMitStrings(
								"SELECT namen FROM namen WHERE UPPER(namen) LIKE '" + praefix
										+ "+%' OR UPPER(namen) LIKE '" + praefix + "-%' LIMIT 2",
								"namen");
						if (testtreffer.size() > 0) {
							return "(UPPER(N.Namen) LIKE '" + praefix + "+%' OR UPPER(N.Namen) LIKE '"
									+ praefix + "-%') AND (N.datenid=D.Id)";
						}
						testtreffer = BeanFactory.getInstance().getListeMitStrings(
								"SELECT namen FROM namen WHERE UPPER(namen) LIKE '" + kuerzel + " %' LIMIT 2",
								"namen");
						if (!testtreffer.isEmpty()) {
							return "(UPPER(N.Namen) LIKE '" + kuerzel + " %') AND (N.datenid=D.Id)";
						}
						return "(UPPER(N.Namen) LIKE '" + praefix + " %') AND (N.datenid=D.Id)";
					}
				}
				// When no file line matched, the lowercased name is used as a plain LIKE prefix.
				erg = "(N.Namen LIKE '" + maskiereLiteral(oKat) + "%') AND (N.datenid=D.Id)";
			} catch (SQLException ioex) {
				logging.error("Fehler in nenneRegulaerenAusdruck(" + oKat + "): " + ioex.toString(), ioex);
			} catch (IOException ioex) {
				logging.error("Fehler in nenneRegulaerenAusdruck(" + oKat + "): " + ioex.toString(), ioex);
			}
		}

		return erg;
	}

	private static String maskiereLiteral(final String wert) {
		return String.valueOf(wert).replace("'", "''");
	}

	/**
	 * Strips a trailing " Katalog" or " catalog" (8 characters) or " catalogue" (10 characters).
	 * The check is case-sensitive, so "Messier Catalogue" stays whole and matches its own branch.
	 */
	private String cutCatalogName(final String kat) {
		String erg = kat;
		if (kat.endsWith(" Katalog") || kat.endsWith(" catalog")) {
			erg = kat.substring(0, kat.length() - 8).trim();
		} else if (kat.endsWith(" catalogue")) {
			erg = kat.substring(0, kat.length() - 10).trim();
		}

		return erg;
	}

	@Override
	public int zaehleAnzahlObjekteFlamesteed() {
		try {
			int anz = 0;
			// Runs one count query per constellation and sums the counts, skipping null results.
			// For the genitive Orionis the condition is namen LIKE '1% Orionis%' OR ... up to '9%
			// Orionis%'.
			List<String> nebenquartiere = BeanFactory.getInstance()
					.getSternbilderNamen(SternbildSprache.LATEINISCH_GENITIV);
			for (String nebenquartier : nebenquartiere) {
				StringBuilder b = new StringBuilder(20);
				for (int i = 1; i < 10; i++) {
					b.append("namen LIKE '" + i + "% " + nebenquartier + "%' OR ");
				}
				// letztes " OR " abschneiden
				String f = b.substring(0, b.length() - 4);
				String sql = "SELECT COUNT(namen) AS c FROM namen WHERE " + f + ";";
				Integer erg = BeanFactory.getInstance().getInt(sql, "c");
				if (erg != null) {
					anz += erg;
				}
			}
			return anz;
		} catch (SQLException e) {
			logging.error("Fehler in zaehleAnzahlObjekteFlamesteed(): " + e.toString(), e);
			return -1;
		}
	}

	@Override
	public int zaehleAnzahlObjekteBayer() {
		try {
			// All Greek letter prefixes go into one condition of a single COUNT, so a name is
			// counted once even if several prefixes fit.
			StringBuilder b = new StringBuilder(24);
			List<String> griechAlphabet = GrichischesAlphabet.getListe();
			for (String bg : griechAlphabet) {
				b.append("namen LIKE '" + bg + " %' OR ");
			}
			// letztes " OR " abschneiden
			String f = b.substring(0, b.length() - 4);
			String sql = "SELECT COUNT(namen) AS c FROM namen WHERE " + f + ";";
			return (BeanFactory.getInstance().getInt(sql, "c"));
		} catch (SQLException e) {
			logging.error("Fehler in zaehleAnzahlObjekteBayer(): " + e.toString(), e);
			return -1;
		}
	}

	@Override
	public String getBeispielInKatalog(final String katalogName) {
		String beispiel = "";
		try {
			String kat = maskiereLiteral(katalogName);
			// The MINUS removes names made only of the prefix, a space and a constellation's
			// genitive. When nothing is left, a name with the prefix followed by + or - is taken
			// instead.
			beispiel = BeanFactory.getInstance()
					.getString("(SELECT Namen FROM namen WHERE Namen LIKE '" + kat + " %') MINUS " + "(SELECT ('"
							+ kat + " ' + latgenitiv) FROM Sternbilder) LIMIT 1;", "Namen");
			if (beispiel.isEmpty()) {
				beispiel = BeanFactory.getInstance()
						.getString("SELECT Namen FROM namen WHERE (Namen LIKE '" + kat + "+%') OR (Namen LIKE '"
								+ kat + "-%') LIMIT 1;", "Namen");
			}
		} catch (SQLException ex) {
			logging.error("Fehler in getBeispielInKatalog(" + katalogName + ")", ex);
		}
		return beispiel;
	}

	@Override
	public int getAnzahlObjekteInKatalog(final String katalogName) {
		try {
			int erg = 0;
			String kat = maskiereLiteral(katalogName);
			List<String> anz = BeanFactory.getInstance().getListeMitStrings("(SELECT Namen FROM namen WHERE Namen LIKE '"
					+ kat + " %') MINUS (SELECT ('" + kat + " ' + latgenitiv) FROM sternbilder);",
					"namen");
			// The row count of the set difference is used when it is non-empty. Otherwise the +
			// and - forms are counted, and a null count becomes 0.
			if (anz.size() >= 1) {
				erg = anz.size();
			} else {
				Integer oDrin = BeanFactory.getInstance()
						.getInt("SELECT COUNT(Namen) AS c FROM namen WHERE (Namen LIKE '" + kat
								+ "+%') OR (Namen LIKE '" + kat + "-%');", "c");
				erg = (oDrin == null) ? 0 : oDrin;
			}
			return erg;
		} catch (SQLException e) {
			logging.error("Fehler in zaehleAnzahlObjekte(" + katalogName + "): " + e.toString(), e);
			return -1;
		}
	}

	@Override
	public int zaehleAnzahlGCVSCatalog() {
		try {
			AtomicInteger counter = new AtomicInteger(0);
			List<String> sternkonstellationen = BeanFactory.getInstance()
					.getSternbilderNamen(SternbildSprache.LATEINISCH_GENITIV);

			// "V" + Nummer + Sternbild (Genitiv), z.B. V1234 Orionis
			QNamen qNamen1 = QNamen.namen1;
			// matches() needs the whole name to fit. "V1234 Orionis" passes: V, four digits, a
			// space, then "O" for [A-Z]+ and "rionis" for [a-zA-Z]{2,12}. A five-digit number
			// fails.
			Pattern p = Pattern.compile("^V[0-9]{1,4} [A-Z]+[a-zA-Z]{2,12}( [A-Z]+[a-z]{5,11})?");
			for (String sternkonstellation : sternkonstellationen) {
				// The database narrows the candidates per constellation to names starting with V
				// and ending with its genitive, so a name is counted once for each constellation
				// it ends with.
				List<String> namen = datenbankverbinder.getQueryFactory().select(qNamen1.namen).from(qNamen1)
						.where(qNamen1.namen.startsWith("V").and(qNamen1.namen.endsWith(sternkonstellation))).fetch();
				for (String objektname : namen) {
					Matcher m = p.matcher(objektname);
					if (m.matches()) {
						counter.incrementAndGet();
					}
				}
			}

			return counter.get();
		} catch (SQLException e) {
			logging.error("Fehler in zaehleAnzahlGCVSCatalog(): " + e.toString(), e);
			return -1;
		}
	}

	@Override
	public int zaehleAnzahlGCVS2Catalog() {
		try {
			// An AtomicInteger holds the count because the lambda below cannot assign to a local
			// variable.
			AtomicInteger counter = new AtomicInteger(0);
			List<String> sternkonstellationen = BeanFactory.getInstance()
					.getSternbilderNamen(SternbildSprache.LATEINISCH_GENITIV);
			// Zwei Großbuchstaben + Sternbild (Genitiv), optional mit Komponente A-D
			Pattern p = Pattern.compile("^[A-Z]{2} [A-Z]+[a-zA-Z]{2,12}( [A-Z]+[a-z]{5,11})?( [A-D]{1,2})?");
			objektnamenRepository.findAllForCategory(ObjektKategorie.STERNE.getKategorienName())
					.forEach((String objektname) -> {
						Matcher m = p.matcher(objektname);
						if (m.matches()) {
							for (String sternkonstellation : sternkonstellationen) {
								if (objektname.toLowerCase().contains(sternkonstellation.toLowerCase())) {
									counter.incrementAndGet();
								}
							}
						}
					});
			return counter.get();

		} catch (SQLException e) {
			logging.error("Fehler in zaehleAnzahlGCVS2Catalog(): " + e.toString(), e);
		}
		// This line is reached only after a logged SQLException, because the try block returns on
		// success.
		return -1;
	}

}
