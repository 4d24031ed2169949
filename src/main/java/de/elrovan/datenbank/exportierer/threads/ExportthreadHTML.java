/*
 * Exports a chosen set of database objects into one UTF-8 HTML file on a background thread, driven
 * by an export dialog. run disables the dialog's button and shows a wait cursor, then checks which
 * selection mode the dialog reports and passes the matching ExportOption and selection string to
 * exportiereHTML. It hands the result to the dialog through exportEnde and afterwards restores the
 * button and cursor. exportiereHTML asks a DatenIdSammler for the object ids and reads each
 * object. It turns the object's filled fields into label/value pairs and writes them as a
 * two-column table, optionally copying the object's images into a folder next to the file. After
 * each object it reports progress and remaining time to the dialog.
 */
package de.elrovan.datenbank.exportierer.threads;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.api.IExportDialog;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Thread für den DB Export als HTML.
 * 
 */
public class ExportthreadHTML extends Thread {
	/**
	 * Language container that supplies every label, unit text and status message by key.
	 */
	private final ISprachcontainer sprache;
	private final ILogging logging;
	private final File datei;
	/**
	 * Export dialog, which may be null when exportiereHTML is called directly. In that case notes
	 * and images are always exported and no progress is shown.
	 */
	private final IExportDialog ijf;
	private final ITimestampDAO timestampDAO;
	private final INotizenService notizRepository;
	private final IElrovanObjektRepository elrovanObjektRepository;
	private final IObjektnamenRepository objektnamenRepository;
	private final IKategorienRepository kategorienRepository;
	private final IDatenbankService datenbankService;
	private final KonfigurationDTO globaleKonfig;

	/**
	 * Konstruktor für Klasse ExportthreadHTML. Allgemeiner Elrovan HTML Export aus Datenbank.
	 * 
	 * @param datei
	 *            Parameter für die Speicherdatei des Exportthreads
	 * @param ijf
	 *            Parameter für das Exportdialogfenster
	 */
	public ExportthreadHTML(final File datei, final IExportDialog ijf, final ParameterDto dto,
			final InjectionDto injection, final KonfigurationDTO globaleKonfig) {
		// The constructor only copies references. A null dto or injection fails here with a
		// NullPointerException because their getters are called immediately.
		this.datei = datei;
		this.ijf = ijf;
		sprache = dto.getSprache();
		logging = LoggingFactory.getLoggerForClass(getClass());
		timestampDAO = injection.getTimestampDAO();
		notizRepository = injection.getNotizenService();
		elrovanObjektRepository = injection.getElrovanObjektRepository();
		objektnamenRepository = injection.getObjektnamenRepository();
		kategorienRepository = injection.getKategorienRepository();
		datenbankService = injection.getDatenbankService();
		this.globaleKonfig = globaleKonfig;
	}

	/**
	 * Exportthread starten. Prüfung, welcher Elrovan HTML Export stattfinden soll.
	 */
	@Override
	public void run() {
		// Without a target file or a dialog the thread ends at once, without touching the button
		// or cursor.
		if (datei == null || ijf == null) {
			return;
		}
		// The button stays disabled and the wait cursor stays on until the export returns, so the
		// dialog cannot start a second export meanwhile.
		ijf.setButtonEnable(false);
		ijf.setCursurWait(true);
		try {
			boolean ergebnis = false;
			// The checks run in a fixed priority: object, category, author, day, period. If none
			// is selected, ergebnis stays false and exportEnde is still called with false.
			if (ijf.objektIsSelected()) {
				ergebnis = exportiereHTML(ExportOption.EINZELNES_OBJEKT, ijf.getAuswahlObjekt());
			} else if (ijf.kategorieIsSelected()) {
				// Eintrag db_m250: alle Datensaetze werden exportiert
				if (!ijf.getAuswahlKategorie().equals(sprache.getString("db_m250"))) {
					ergebnis = exportiereHTML(ExportOption.KATEGORIE, ijf.getAuswahlKategorie());
				} else {
					// The all-objects mode takes an empty selection string.
					ergebnis = exportiereHTML(ExportOption.ALLE_OBJEKTE, "");
				}
			} else if (ijf.autorIsSelected()) {
				ergebnis = exportiereHTML(ExportOption.OBJEKTE_VON_AUTOR, ijf.getAuswahlAutor());
			} else if (ijf.tagIsSelected()) {
				ergebnis = exportiereHTML(ExportOption.OBJEKTE_FUER_DATUM, ijf.getAuswahlTag());
			} else if (ijf.zeitraumIsSelected()) {
				ergebnis = exportiereHTML(ExportOption.OBJEKTE_NACH_DATUM, ijf.getAuswahlZeitraum());
			}
			// exportEnde is reached only when no RuntimeException escaped. IOException and
			// SQLException never arrive here because exportiereHTML turns them into false.
			ijf.exportEnde(ergebnis, sprache.getString("db_m256_1"), datei);
		} catch (final RuntimeException e) {
			// The dialog shows the db_f96_titel message instead of calling exportEnde.
			loggAndShowException(e);
		}
		// Runs after both a finished export and a caught RuntimeException, so the dialog is
		// unlocked in either case.
		ijf.setButtonEnable(true);
		ijf.setCursurWait(false);
	}

	private void loggAndShowException(final Exception e) {
		ijf.setAusgabe(sprache.getString("db_f96_titel"));
		logging.error(e);
	}

	/**
	 * Replaces the five HTML-special characters with entities, for example `a<b & "c"` becomes
	 * `a&lt;b &amp; &quot;c&quot;`. A null input returns null, which string concatenation later
	 * writes as "null".
	 */
	private static String htmlText(final String text) {
		if (text == null) {
			return null;
		}
		// The capacity is only a starting size; the builder grows when entities make the text
		// longer.
		final StringBuilder sb = new StringBuilder(text.length());
		for (final char c : text.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Elrovan HTML Exportfunktion. Übergabe der zu exportierenden Kategorie.
	 * 
	 * @param option
	 *            Auswahl des Exportmodus (Alle Daten oder nur bestimmte)
	 * @param auswahl
	 *            Parameter für die Auswahl (z.B. Kategorie)
	 * @return Boolean, ob der Export erfolgreich war (true) oder abgebrochen bzw. fehlgeschlagen ist (false)
	 */
	public boolean exportiereHTML(final ExportOption option, final String auswahl) {
		// A new collector is built on each call from the injected repositories.
		final DatenIdSammler idSammler = new DatenIdSammler(timestampDAO, objektnamenRepository, kategorienRepository,
				datenbankService);
		try {
			// The ids are collected before the file is opened, so a failure here leaves an
			// existing file untouched.
			final List<Integer> datenIdsForExportOption = idSammler.getDatenIdsForExportOption(option, auswahl);
			// Opening with append=false overwrites the file. Try-with-resources closes the writer
			// even when an object fails midway, leaving a partial file without the closing html
			// tag.
			try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(datei, false),
					Charset.forName("UTF-8")))) {
				writer.write("<html>");
				writer.newLine();
				writer.write("<b>Elrovan HTML Export Version 1.3</b><br><br>");
				writer.newLine();
				writer.write(sprache.getString("autor") + "<br>");
				writer.newLine();
				writer.write("Homepage: <a href=\"https://www." + globaleKonfig.getHomepageHostname() + "\">https://www."
						+ globaleKonfig.getHomepageHostname() + "</a><br><br>");
				writer.newLine();
				writer.write("Beachten Sie die Urheberrechte des Autors und der Fotografen!<br><br><br>");
				writer.newLine();
				// Start time for the remaining-time estimate computed after each object.
				final long time = System.currentTimeMillis();
				for (int i = 0; i < datenIdsForExportOption.size(); i++) {
					final IElrovanObjekt objekt = elrovanObjektRepository
							.read(datenIdsForExportOption.get(i));
					final String kategorie = objekt.getKategorie();
					if (ijf != null) {
						// Shows the first name of the object as progress text in the dialog.
						ijf.setAusgabe(sprache.getString("db_m259") + " " + objekt.getObjektNamen().get(0) + " ...");
					}
					// datensatz holds a label at each even index and its value at the following
					// odd index. Every branch below adds exactly one such pair, which the table
					// loop relies on.
					final List<String> datensatz = new ArrayList<>(100);
					final StringBuilder stringB = new StringBuilder(objekt.getObjektNamen().size());
					for (final String name : objekt.getObjektNamen()) {
						stringB.append(name);
						stringB.append(", ");
					}
					datensatz.add(sprache.getString("db_m129"));
					// Joins all names and cuts the trailing separator, for example
					// ["M31","Andromeda"] gives "M31, Andromeda".
					datensatz.add(stringB.substring(0, stringB.length() - 2));
					datensatz.add(sprache.getString("db_m70"));
					datensatz.add(kategorie);
					datensatz.add(sprache.getString("db_m71"));
					datensatz.add(objekt.getObjekttyp());
					// Optional fields are written only when they differ from their empty marker:
					// an empty string, "unbekannt", zero, or a value at or below a lower bound
					// such as -100.
					if (!"".equals(objekt.getSternbildDTBezeichnung())) {
						datensatz.add(sprache.getString("db_m288"));
						datensatz.add(objekt.getSternbildDTBezeichnung());
					}
					if (objekt.getRA() != 0) {
						datensatz.add(sprache.getString("db_m286"));
						datensatz.add(Double.toString(objekt.getRA()));
					}
					if (objekt.getDECL() != 0) {
						datensatz.add(sprache.getString("db_m287"));
						datensatz.add(Double.toString(objekt.getDECL()));
					}
					if (!"unbekannt".equals(objekt.getSpektralklasse())) {
						datensatz.add(sprache.getString("db_m54"));
						datensatz.add(objekt.getSpektralklasse() + " " + objekt.getSpektralklasse2());
					}
					if (!"unbekannt".equals(objekt.getLeuchtkraftklasse())) {
						datensatz.add(sprache.getString("sim_m26"));
						datensatz.add(objekt.getLeuchtkraftklasse());
					}
					if (!objekt.getSternhaufenform().isEmpty()) {
						datensatz.add(sprache.getString("db_m238"));
						datensatz.add(objekt.getSternhaufenform());
					}
					if (!objekt.getNebelform().isEmpty()) {
						datensatz.add(sprache.getString("db_m238"));
						datensatz.add(objekt.getNebelform());
					}
					if (!objekt.getGalaxienart().isEmpty()) {
						datensatz.add(sprache.getString("sim_m62"));
						datensatz.add(objekt.getGalaxienart());
					}
					if (!objekt.getGalaxienform().isEmpty()) {
						datensatz.add(sprache.getString("sim_m64"));
						datensatz.add(objekt.getGalaxienform());
					}
					// The distance unit depends on the category: "Ly" by default, "Km" for Monde,
					// and a language text for the solar-system categories listed.
					String tempString = "Ly"; // Entfernung in Ly
					if ("Monde".equals(kategorie)) {
						tempString = "Km";
					} else if ("Planeten".equals(kategorie) || "Asteroiden".equals(kategorie)
							|| "Kometen".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
						tempString = sprache.getString("db_m83");
					}
					if (objekt.getEntfernung() > 0) {
						// The unit is appended to the label, so a moon's row is labelled with the
						// db_m85 text followed by "Km".
						datensatz.add(sprache.getString("db_m85") + tempString);
						datensatz.add(Double.toString(objekt.getEntfernung()));
					}
					if (objekt.getScheinbareHelligkeit() > -100) {
						datensatz.add(sprache.getString("sim_m69"));
						datensatz.add(Double.toString(objekt.getScheinbareHelligkeit()));
					}
					if (objekt.getAbsoluteHelligkeit() > -100) {
						datensatz.add(sprache.getString("db_m110"));
						datensatz.add(Double.toString(objekt.getAbsoluteHelligkeit()));
					}
					if (objekt.getBV() > -100) {
						datensatz.add(sprache.getString("db_m412"));
						datensatz.add(Double.toString(objekt.getBV()));
					}
					if (objekt.getFlaechenhelligkeit() > -100) {
						datensatz.add(sprache.getString("db_m109"));
						datensatz.add(Double.toString(objekt.getFlaechenhelligkeit()));
					}
					// The diameter unit follows the same pattern: "'" by default, then "Km", a
					// language text, or another language text depending on the category.
					tempString = "'"; // Durchmesser in Winkelminuten
					if ("Monde".equals(kategorie) || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie)
							|| "Meteoriten und Krater".equals(kategorie)) {
						tempString = "Km";
					} else if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
						tempString = sprache.getString("db_m99");
					} else if ("Sterne".equals(kategorie)) {
						tempString = sprache.getString("db_m98");
					}
					if (objekt.getDurchmesser() > 0) {
						datensatz.add(sprache.getString("sim_m14") + " in " + tempString);
						datensatz.add(Double.toString(objekt.getDurchmesser()));
					}
					if (objekt.getGalaxienDurchmesserInLy() > 0) {
						datensatz.add(sprache.getString("sim_m14") + " in Ly (" + sprache.getString("db_m100") + ")");
						datensatz.add(Double.toString(objekt.getGalaxienDurchmesserInLy()));
					}
					// The mass unit is "Kg" unless the category maps to one of two language texts.
					tempString = "Kg";
					if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
						tempString = sprache.getString("db_m102");
					} else if ("Sterne".equals(kategorie) || "Sternhaufen".equals(kategorie)
							|| "Galaxien und Nebel".equals(kategorie) || "Galaxienhaufen".equals(kategorie)
							|| "Sonstiges".equals(kategorie)) {
						tempString = sprache.getString("db_m101");
					}
					if (objekt.getMasse() > 0) {
						datensatz.add(sprache.getString("db_m103") + " in " + tempString);
						datensatz.add(Double.toString(objekt.getMasse()));
					}
					if (objekt.getUmlaufszeit() > 0) {
						datensatz.add(sprache.getString("db_m220"));
						datensatz.add(Double.toString(objekt.getUmlaufszeit()));
					}
					if (objekt.getExzentritaet() > 0) {
						datensatz.add(sprache.getString("db_m111"));
						datensatz.add(Double.toString(objekt.getExzentritaet()));
					}
					if (objekt.getAlbedo() > 0) {
						datensatz.add(sprache.getString("db_m115"));
						datensatz.add(Double.toString(objekt.getAlbedo()));
					}
					// Temperatures are written only above -273.15. The unit is Kelvin for Sterne,
					// Braune Zwerge and Planeten and °C for all other categories.
					if (objekt.getTemperatur() > -273.15) {
						tempString = "°C";
						if ("Sterne".equals(kategorie) || "Braune Zwerge".equals(kategorie) || "Planeten".equals(kategorie)) {
							tempString = "Kelvin";
						}
						datensatz.add(sprache.getString("db_m112") + " in " + tempString);
						datensatz.add(Double.toString(objekt.getTemperatur()));
					}
					if (objekt.getGeschwindigkeit() != 0) {
						// The label key is chosen by category, while the value is the same field
						// either way.
						datensatz.add(sprache.getString("Sterne".equals(kategorie) || "Sternhaufen".equals(kategorie)
								|| "Galaxien und Nebel".equals(kategorie) ? "db_m236" : "sim_m78"));
						datensatz.add(Double.toString(objekt.getGeschwindigkeit()));
					}
					if (objekt.getMetallizitaet() > -100) {
						datensatz.add(sprache.getString("sim_m124"));
						datensatz.add(Double.toString(objekt.getMetallizitaet()));
					}
					if (objekt.getAlterInMrdJahre() > 0) {
						datensatz.add(sprache.getString("sim_m86"));
						datensatz.add(Double.toString(objekt.getAlterInMrdJahre()));
					}
					if (objekt.getSternentstehung() > 0) {
						datensatz.add(sprache.getString("db_m122"));
						datensatz.add(Integer.toString(objekt.getSternentstehung()));
					}
					if (objekt.getRotverschiebung() > -10) {
						datensatz.add(sprache.getString("db_m123"));
						datensatz.add(Double.toString(objekt.getRotverschiebung()));
					}
					// Entdeckung
					if (!objekt.getEntdeckungsdatum().isEmpty()) {
						datensatz.add(sprache.getString("db_m127"));
						datensatz.add(objekt.getEntdeckungsdatum());
					}
					if (!objekt.getEntdeckungsmethode().isEmpty()) {
						datensatz.add(sprache.getString("db_m126"));
						datensatz.add(objekt.getEntdeckungsmethode());
						datensatz.add(sprache.getString("db_m451"));
						// The boolean is turned into "true" or "false" and then looked up as a
						// language key.
						datensatz.add(sprache.getString("" + objekt.isEntdeckungBestaetigt()));
					}
					if (!objekt.getEntdeckerMitNachnamenVornamen().isEmpty()) {
						final StringBuilder stringB2 = new StringBuilder(objekt.getEntdeckerMitNachnamenVornamen()
								.size());
						// Only the map's keys are listed, joined with ", " and without the
						// trailing separator.
						for (final String name : objekt.getEntdeckerMitNachnamenVornamen().keySet()) {
							stringB2.append(name);
							stringB2.append(", ");
						}
						datensatz.add(sprache.getString("db_m128"));
						datensatz.add(stringB2.substring(0, stringB2.length() - 2));
					}
					if (!objekt.getUmkreistObjekt().isEmpty()) {
						datensatz.add(sprache.getString("db_m421"));
						datensatz.add(objekt.getUmkreistObjekt());
					}
					// Metadaten
					datensatz.add(sprache.getString("db_m138"));
					datensatz.add(objekt.getAutor());
					datensatz.add(sprache.getString("db_m139"));
					datensatz.add(objekt.getStamp().toString());
					// Notizen
					if ((ijf == null || ijf.isNotizenExportieren()) && !objekt.getNotiz().isEmpty()) {
						// getNotiz only decides whether a note exists; the written text is fetched
						// separately by the object's datenid.
						final String notiz = notizRepository.getByDatenid(objekt.getDatenid());
						datensatz.add(sprache.getString("db_m284"));
						datensatz.add(notiz);
					}
					// Each object becomes its own table, one row per label/value pair.
					writer.write("<table border=\"1\">");
					writer.newLine();
					for (int j = 0; j < datensatz.size(); j = j + 2) {
						writer.write("<tr>");
						writer.newLine();
						writer.write("<td>" + datensatz.get(j) + "</td>");
						writer.newLine();
						// Only values pass through htmlText; labels come from the language
						// container and are written as they are.
						writer.write("<td>" + htmlText(datensatz.get(j + 1)) + "</td>");
						writer.newLine();
						writer.write("</tr>");
						writer.newLine();
					}
					writer.write("</table>");
					writer.newLine();
					if (ijf == null || ijf.isBilderExportieren()) {
						// Bilderordner: Pfad der Exportdatei ohne die letzten 5 Zeichen (Endung ".html")
						final String ordnerName = datei.getAbsolutePath().substring(0,
								datei.getAbsolutePath().length() - 5);
						// The folder is checked or created once per image. If it can be neither
						// found nor created, images are skipped with a warning, but the export
						// continues.
						final File dbPicsExp = new File(ordnerName);
						for (final String bild : objekt.getBilder()) {
							if (dbPicsExp.exists() || dbPicsExp.mkdir()) {
								// Sources are read from "pics" relative to the working directory.
								// An IOException from the copy aborts the whole export, which then
								// returns false.
								FileUtils.copyFile(new File("pics" + File.separator + bild), new File(ordnerName
										+ File.separator + bild));
								// The image path uses only the folder's name, so it resolves
								// relative to the HTML file's own directory.
								writer.write("<img src=\"" + htmlText(dbPicsExp.getName() + File.separator + bild)
										+ "\" alt=\"\" border=0><br>");
							} else {
								logging.warn("Bild '" + bild + "' konnte nicht in Ordner '" + dbPicsExp.getName()
										+ "' kopiert werden, da dieser nicht erstellt werden konnte!");
							}
						}
					}
					writer.write("<br><br>");
					writer.newLine();
					// Flushing after each object puts the finished tables into the file while the
					// export is still running.
					writer.flush();
					if (ijf != null) {
						// Progress counts the objects finished before this one, for example 25
						// when i is 1 of 4 objects.
						ijf.setStatus(i * 100 / datenIdsForExportOption.size());
						final long timeD = System.currentTimeMillis() - time;
						// Remaining seconds are the average time per finished object times the
						// objects left. For example, 3000 ms after three of ten objects gives 1000
						// * 7 / 1000 = 7.
						ijf.setRestzeit(timeD / (i + 1)
								* (datenIdsForExportOption.size() - (i + 1))
								/ 1000L);
					}
				}
				writer.write("</html>");
				writer.newLine();
			}
		} catch (final IOException e) {
			// The log entry records option and selection, and false tells run that the export
			// failed.
			logging.error("exportiereHTML(" + option + "," + auswahl + ")", e);
			return false;
		} catch (final SQLException e) {
			logging.error("exportiereHTML(" + option + "," + auswahl + ")", e);
			return false;
		}
		// An empty id list also returns true, leaving a file with only the header and the closing
		// tag.
		return true;
	}
}
