/*
 * Runs a CSV export on its own thread: run() reads which selection the export dialog holds, maps
 * it to an ExportOption and a search value, and calls exportiereCSV. exportiereCSV fetches the
 * matching data IDs through DatenIdSammler, reads each object from the repository and writes one
 * semicolon-separated line per object after a block of header lines that start with "//". Notes
 * come from the notes service. Images are copied into a folder beside the target file when the
 * dialog asks for them, or always when there is no dialog. While the export runs, the dialog is
 * locked with a wait cursor and gets per-object progress and remaining-time estimates.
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
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Exportiert eine .csv File.
 */
public final class ExportthreadCSV extends Thread {

    /**
     * Language container; all user-visible texts and most header column titles are looked up in it
     * by key.
     */
    private final ISprachcontainer sprache;

	/**
	 * Target CSV file; each export overwrites it. Its absolute path, minus the last five
	 * characters, also names the folder that exported images are copied into.
	 */
	private final File datei;

	/**
	 * Export dialog that supplies the selection and receives progress; run() does nothing when it
	 * is null, while exportiereCSV then exports notes and images without asking.
	 */
	private final IExportDialog ijf;
    private final KonfigurationDTO globaleKonfig;
    private final ITimestampDAO timestampDAO;
    private final INotizenService notizService;
    private final IElrovanObjektRepository elrovanObjektRepository;
    private final IObjektnamenRepository objektnamenRepository;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankService datenbankService;
    private final ILogging logging;

    /**
     * @param ijf           Schnittstelle zum Fenster für Statusupdates
     */
    public ExportthreadCSV(final File datei, final IExportDialog ijf,
                           final ParameterDto parameterDto,
                           final InjectionDto injectionDto,
                           final KonfigurationDTO globaleKonfig) {
        super();
        this.datei = datei;
        this.ijf = ijf;
        // Collaborators are taken from the two DTOs once, at construction, and kept in final
        // fields for the whole export.
        this.sprache = parameterDto.getSprache();
        this.timestampDAO = injectionDto.getTimestampDAO();
        this.notizService = injectionDto.getNotizenService();
        this.elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
        this.objektnamenRepository = injectionDto.getObjektnamenRepository();
        this.kategorienRepository = injectionDto.getKategorienRepository();
        this.datenbankService = injectionDto.getDatenbankService();
        this.logging = LoggingFactory.getLoggerForClass(getClass());
        this.globaleKonfig = globaleKonfig;
	}

	/**
	 * Arbeitet den Ablauf ab, wählt die entsprechende Exportmethode und resettet
	 * anschließend die Anzeige.
	 */
	@Override
	public void run() {
		// Both the target file and the dialog are required; if either is null the thread ends
		// without exporting or touching the UI.
		if (datei != null && ijf != null) {
			// Locks the dialog for the duration of the export; the matching unlock below runs both
			// after the normal path and after a caught RuntimeException.
			ijf.setButtonEnable(false);
			ijf.setCursurWait(true);

			try {
                boolean erfolgreich = false;

				// The checks run in a fixed order, so the first selected choice wins; if none is
				// selected, erfolgreich stays false and exportEnde still reports a failed export.
				if (ijf.objektIsSelected()) {
					erfolgreich = exportiereCSV(ExportOption.EINZELNES_OBJEKT, ijf.getAuswahlObjekt());
				} else if (ijf.kategorieIsSelected()) {
					// A category equal to the localized text under key db_m250 is exported as
					// ALLE_OBJEKTE with an empty search value, which DatenIdSammler does not use
					// for that option.
					if (!ijf.getAuswahlKategorie().equals(sprache.getString("db_m250")))
                        erfolgreich = exportiereCSV(ExportOption.KATEGORIE, ijf.getAuswahlKategorie());
					else
						// alle Kategorien
                        erfolgreich = exportiereCSV(ExportOption.ALLE_OBJEKTE, "");
				} else if (ijf.autorIsSelected()) {
                    erfolgreich = exportiereCSV(ExportOption.OBJEKTE_VON_AUTOR, ijf.getAuswahlAutor());
				} else if (ijf.tagIsSelected()) {
                    erfolgreich = exportiereCSV(ExportOption.OBJEKTE_FUER_DATUM, ijf.getAuswahlTag());
				} else if (ijf.zeitraumIsSelected()) {
                    erfolgreich = exportiereCSV(ExportOption.OBJEKTE_NACH_DATUM, ijf.getAuswahlZeitraum());
				}

				// Reports the outcome together with the target file; exportiereCSV returns false
				// only for IO or SQL errors, which it has already logged.
				ijf.exportEnde(erfolgreich, sprache.getString("db_m258"), datei);

			} catch (final RuntimeException e1) {
				// A runtime failure skips exportEnde; the user sees only the error text set by
				// loggAndShowException, and the exception goes to the log.
				loggAndShowException(e1);
			}

			ijf.setButtonEnable(true);
			ijf.setCursurWait(false);
		}
	}

	/**
	 * Zeigt eine Fehlermeldung an und loggt die übergebene Exception.
	 *
	 * @param e Exception, die geloggt wird.
	 */
    private void loggAndShowException(final Exception e) {
		// Only a fixed localized message reaches the dialog; the exception details appear only in
		// the log.
		ijf.setAusgabe(sprache.getString("db_f96_titel"));
        logging.error(e);
	}

	/**
	 * Exportiert in eine CSV Datei
	 *
	 * @param option   verwendet diese Option für den Export. siehe ExportOption.
     * @param suchwert String, der durch eine Suche in der DB gefunden wird. Kategorie/Objektname/Autor/Timestamp
	 * @return War die Erstellung erfolgreich?
	 */
    public boolean exportiereCSV(final ExportOption option, final String suchwert) {
        // Set only after the header is written, so the remaining-time estimate measures just the
        // per-object work.
        final long startTime;
        try {
            // IDs are fetched before the file is opened, so a SQLException here leaves an existing
            // target file untouched; an empty ID list produces a file with only the header lines.
            final List<Integer> datenIds =
                    new DatenIdSammler(timestampDAO, objektnamenRepository, kategorienRepository, datenbankService)
                            .getDatenIdsForExportOption(option, suchwert);

            // Append is false, so an existing file is truncated; UTF-8 is used whatever the
            // platform default. Try-with-resources closes the writer even when a line fails
            // mid-export, which leaves a partial file.
            try (BufferedWriter out = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(datei, false), Charset.forName("UTF-8")))) {
                // Each header line starts with "//" so header lines can be told apart from data
                // lines: four such lines, the column list and a closing "//".
                out.write("//Elrovan CSV Export Version 1.3");
                out.newLine();
                out.write("//" + sprache.getString("autor"));
                out.newLine();
                out.write("//Homepage: https://www." + globaleKonfig.getHomepageHostname());
                out.newLine();
                out.write("//"); // Kommentarzeilen
                out.newLine();
                // Column titles are joined with semicolons, with 37 titles after the bracketed
                // name column, matching the 37 fields the loop appends after the names; RA and
                // DECL sit at the same positions as in the data lines, and the last two bracketed
                // titles stand for notes and images.
                out.write("//[Name1, Name2, ...];" + sprache.getString("db_m16") + ";" + sprache.getString("db_m71")
                        + ";" + sprache.getString("sim_gui79") + ";" + sprache.getString("db_m97") + ";"
                        + sprache.getString("db_m100") + ";" + sprache.getString("db_m103") + ";"
                        + sprache.getString("db_m104") + ";" + sprache.getString("db_m111") + ";"
                        + sprache.getString("db_m115") + ";" + sprache.getString("db_m112") + ";"
                        + sprache.getString("db_m116") + "/" + sprache.getString("db_m117") + ";"
                        + sprache.getString("db_m108") + ";" + sprache.getString("db_m127") + ";"
                        + sprache.getString("db_m126") + ";" + sprache.getString("db_m451") + ";"
                        + sprache.getString("db_m54") + ";" + sprache.getString("sim_m26") + ";"
                        + sprache.getString("db_m120") + ";" + sprache.getString("db_m110") + ";"
                        + sprache.getString("db_m412") + ";" + sprache.getString("db_m238") + ";"
                        + sprache.getString("db_m238") + ";" + sprache.getString("sim_m62") + ";"
                        + sprache.getString("sim_m64") + ";" + sprache.getString("db_m122") + ";"
                        + sprache.getString("db_m123") + ";" + sprache.getString("db_m124") + ";"
                        + sprache.getString("db_m288") + ";" + "RA" + ";" + "DECL" + ";"
                        + sprache.getString("db_m109") + ";" + sprache.getString("db_m128") + ";"
                        + sprache.getString("db_m421") + ";" + sprache.getString("db_m138") + ";"
                        + sprache.getString("db_m139") + ";" + "[" + sprache.getString("db_m284") + "];" + "["
                        + sprache.getString("db_m210") + "];");
                out.newLine();
                out.write("//");
                out.newLine();

                startTime = System.currentTimeMillis();

                // Daten schreiben
                for (int i = 0; i < datenIds.size(); i++) {
                    // Each object is read on its own by ID. The progress text uses the first name,
                    // so with an empty name list get(0) throws, and run()'s RuntimeException
                    // handler ends the export; this only happens when a dialog is set.
                    final IElrovanObjekt objekt = elrovanObjektRepository.read(datenIds.get(i));
                    final String kategorie = objekt.getKategorie();

                    if (ijf != null)
                        ijf.setAusgabe(sprache.getString("db_m259") + " " + objekt.getObjektNamen().get(0) + " ...");

                    // Every field is followed by a semicolon whether or not a value is written, so
                    // every data line has the same column count and unset values become empty
                    // fields.
                    final StringBuilder zeile = new StringBuilder();
                    // The name list is written with its toString, which for standard lists gives a
                    // bracketed, comma-separated form such as [A, B].
                    zeile.append(objekt.getObjektNamen().toString()).append(";");
                    zeile.append(objekt.getKategorie()).append(";");
                    zeile.append(objekt.getObjekttyp()).append(";");
                    // Für nicht aufgeführte Kategorien wird Ly als Einheit genommen
                    String entfernungEinheit;
                    // Distance unit by category: Km for Monde; a localized unit for Planeten,
                    // Asteroiden, Kometen and Braune Zwerge.
                    if ("Monde".equals(kategorie))
                        entfernungEinheit = "Km";
                    else if ("Planeten".equals(kategorie) || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie)
                            || "Braune Zwerge".equals(kategorie))
                        entfernungEinheit = sprache.getString("db_m83");
                    else
                        entfernungEinheit = "Ly";
                    // Zero or a negative distance counts as unset and leaves the field empty; for
                    // example, 2.5 for a Mond is written as "2.5 Km".
                    if (objekt.getEntfernung() > 0.0)
                        zeile.append(objekt.getEntfernung()).append(" ").append(entfernungEinheit);
                    zeile.append(";");
                    String durchmesserEinheit = "";
                    // Diameter unit: Km for the small-body categories, localized units for
                    // Planeten/Braune Zwerge and for Sterne, and an apostrophe for every other
                    // category.
                    if ("Monde".equals(kategorie) || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie)
                            || "Meteoriten und Krater".equals(kategorie))
                        durchmesserEinheit = "Km";
                    else if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie))
                        durchmesserEinheit = sprache.getString("db_m99");
                    else if ("Sterne".equals(kategorie))
                        durchmesserEinheit = sprache.getString("db_m98");
                    else
                        durchmesserEinheit = "'";
                    if (objekt.getDurchmesser() > 0.0)
                        zeile.append(objekt.getDurchmesser()).append(" ").append(durchmesserEinheit);
                    zeile.append(";");
                    // Galaxy diameter has its own column with a fixed "ly" suffix, whatever the
                    // category.
                    if (objekt.getGalaxienDurchmesserInLy() > 0.0)
                        zeile.append(objekt.getGalaxienDurchmesserInLy()).append(" ly");
                    zeile.append(";");
                    String masseEinheit = "";
                    if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie))
                        masseEinheit = sprache.getString("db_m102");
                    else if ("Sterne".equals(kategorie) || "Sternhaufen".equals(kategorie)
                            || "Galaxien und Nebel".equals(kategorie) || "Galaxienhaufen".equals(kategorie)
                            || "Sonstiges".equals(kategorie))
                        masseEinheit = sprache.getString("db_m101");
                    else
                        masseEinheit = "Kg";
                    if (objekt.getMasse() > 0.0)
                        zeile.append(objekt.getMasse()).append(" ").append(masseEinheit);
                    zeile.append(";");
                    if (objekt.getUmlaufszeit() > 0.0)
                        zeile.append(objekt.getUmlaufszeit()).append(" Tage");
                    zeile.append(";");
                    if (objekt.getExzentritaet() > 0.0)
                        zeile.append(Double.toString(objekt.getExzentritaet()));
                    zeile.append(";");
                    if (objekt.getAlbedo() > 0.0)
                        zeile.append(Double.toString(objekt.getAlbedo()));
                    zeile.append(";");
                    // A temperature at or below -273.15 counts as unset; Sterne and Braune Zwerge
                    // get Kelvin, every other category °C.
                    if (objekt.getTemperatur() > -273.15) {
                        String temperaturEinheit = "";
                        if ("Sterne".equals(kategorie) || "Braune Zwerge".equals(kategorie))
                            temperaturEinheit = "Kelvin";
                        else // in Celcius
                            temperaturEinheit = "°C";
                        zeile.append(objekt.getTemperatur()).append(" ").append(temperaturEinheit);
                    }
                    zeile.append(";");
                    // Velocity, RA and DECL are tested with != 0.0, so negative values are written
                    // and only exactly zero is left out.
                    if (objekt.getGeschwindigkeit() != 0.0)
                        zeile.append(objekt.getGeschwindigkeit()).append(" km/s");
                    zeile.append(";");
                    // A value of -100.0 or lower counts as unknown; metallicity, absolute
                    // magnitude, B-V and surface brightness use the same threshold.
                    if (objekt.getScheinbareHelligkeit() > -100.0)
                        zeile.append(Double.toString(objekt.getScheinbareHelligkeit()));
                    zeile.append(";");
                    if (!objekt.getEntdeckungsdatum().isEmpty())
                        zeile.append(objekt.getEntdeckungsdatum());
                    zeile.append(";");
                    if (!objekt.getEntdeckungsmethode().isEmpty())
                        zeile.append(objekt.getEntdeckungsmethode());
                    zeile.append(";");
                    // The confirmation flag is written as true or false whenever a discovery
                    // method is present.
                    if (!objekt.getEntdeckungsmethode().isEmpty())
                        zeile.append(objekt.isEntdeckungBestaetigt());
                    zeile.append(";");
                    // Spectral class and its second part are written together, separated by a
                    // space, unless the first part is the literal "unbekannt".
                    if (!"unbekannt".equals(objekt.getSpektralklasse()))
                        zeile.append(objekt.getSpektralklasse()).append(" ").append(objekt.getSpektralklasse2());
                    zeile.append(";");
                    if (!"unbekannt".equals(objekt.getLeuchtkraftklasse()))
                        zeile.append(objekt.getLeuchtkraftklasse());
                    zeile.append(";");
                    if (objekt.getMetallizitaet() > -100.0)
                        zeile.append(objekt.getMetallizitaet()).append(" Fe/H");
                    zeile.append(";");
                    if (objekt.getAbsoluteHelligkeit() > -100.0)
                        zeile.append(objekt.getAbsoluteHelligkeit());
                    zeile.append(";");
                    if (objekt.getBV() > -100.0)
                        zeile.append(objekt.getBV());
                    zeile.append(";");
                    if (!objekt.getSternhaufenform().isEmpty())
                        zeile.append(objekt.getSternhaufenform());
                    zeile.append(";");
                    if (!objekt.getNebelform().isEmpty())
                        zeile.append(objekt.getNebelform());
                    zeile.append(";");
                    if (!objekt.getGalaxienart().isEmpty())
                        zeile.append(objekt.getGalaxienart());
                    zeile.append(";");
                    if (!objekt.getGalaxienform().isEmpty())
                        zeile.append(objekt.getGalaxienform());
                    zeile.append(";");
                    if (objekt.getSternentstehung() > 0)
                        zeile.append(objekt.getSternentstehung()).append(" Sterne pro Jahr");
                    zeile.append(";");
                    // Redshift uses a lower threshold of -10.0, so zero and small negative values
                    // are still written.
                    if (objekt.getRotverschiebung() > -10.0)
                        zeile.append(objekt.getRotverschiebung());
                    zeile.append(";");
                    if (objekt.getAlterInMrdJahre() > 0.0)
                        zeile.append(objekt.getAlterInMrdJahre());
                    zeile.append(";");
                    if (!objekt.getSternbildDTBezeichnung().isEmpty())
                        zeile.append(objekt.getSternbildDTBezeichnung());
                    zeile.append(";");
                    if (objekt.getRA() != 0.0)
                        zeile.append(objekt.getRA()).append(" in Stunden");
                    zeile.append(";");
                    if (objekt.getDECL() != 0.0)
                        zeile.append(objekt.getDECL()).append(" in Grad");
                    zeile.append(";");
                    if (objekt.getFlaechenhelligkeit() > -100.0)
                        zeile.append(objekt.getFlaechenhelligkeit());
                    zeile.append(";");
                    // Only the keys of the discoverer map are written. With keys A and B the
                    // builder holds "A, B, ", and the substring drops the last two characters to
                    // give "A, B". The order follows the map's key iteration.
                    if (!objekt.getEntdeckerMitNachnamenVornamen().isEmpty()) {
                        final StringBuilder entdecker = new StringBuilder(objekt.getEntdeckerMitNachnamenVornamen().size());
                        for(final String nachname : objekt.getEntdeckerMitNachnamenVornamen().keySet()) {
                            entdecker.append(nachname).append(", ");
                        }
                        zeile.append(entdecker.substring(0, entdecker.length() - 2));
                    }
                    zeile.append(";");
                    if (!objekt.getUmkreistObjekt().isEmpty())
                        zeile.append(objekt.getUmkreistObjekt());
                    zeile.append(";");
                    zeile.append(objekt.getAutor()).append(";");

                    // The timestamp is written with its toString, so its format comes from that
                    // type.
                    zeile.append(objekt.getStamp().toString()).append(";");
                    // A note is written only when the object's own note is non-empty, but the text
                    // is fetched again from the notes service by data ID and wrapped in brackets.
                    if (ijf == null || ijf.isNotizenExportieren()) {
                        if (!objekt.getNotiz().isEmpty()) {
                            final String notiz = notizService.getByDatenid(objekt.getDatenid());
                            zeile.append("[").append(notiz).append("]");
                        }
                    }
                    zeile.append(";");
                    // Without a dialog, images are always exported; with a dialog, only when it
                    // asks for them. The brackets are written even when the object has no images.
                    if (ijf == null || ijf.isBilderExportieren()) {
                        // Bilder kopieren, in Ordner speichern
                        final String ordnerpfad = datei.getAbsolutePath().substring(0, datei.getAbsolutePath().length() - 5);

                        final File ordner = new File(ordnerpfad);
                        zeile.append("[");
                        final StringBuilder bilder = new StringBuilder(objekt.getBilder().size());
                        // Bilder verarbeiten
                        int j = 0;
                        for (final String bild : objekt.getBilder()) {
                            // The folder is created on the first image, so an object with no
                            // images never creates it.
                            if (ordner.exists() || ordner.mkdir()) {
                                // Bild in Ordner kopieren
                                final File bildpfad = new File("pics" + File.separator + bild);
                                FileUtils.copyFile(bildpfad, new File(ordnerpfad + File.separator + bild));
                                bilder.append(bild);
                                // j counts every image, copied or not, so whether a separator
                                // follows depends on the image's position in the list, not on how
                                // many were copied.
                                if (j < objekt.getBilder().size() - 1)
                                    bilder.append(", ");
                            } else {
                                // Kopieren oder Ordnererstellen nicht möglich
                                logging.warn("Bild '" + bild + "' konnte nicht in Ordner '" + ordner.getName() + "' kopiert werden, da dieser nicht " + "erstellt werden konnte!");
                            }
                            j++;
                        }
                        zeile.append(bilder.toString());
                        zeile.append("]");
                    }
                    zeile.append(";");
                    out.write(zeile.toString());
                    out.newLine();
                    if (ijf != null) {
                        // Status is computed before the current object is counted, so it stays
                        // below 100; for example, with 4 IDs it reports 0, 25, 50 and 75.
                        ijf.setStatus((i * 100) / datenIds.size());
                        // Remaining seconds are average milliseconds per finished object times the
                        // objects left, divided by 1000, with each step truncated; for example,
                        // 2000 ms after 2 of 10 objects gives 2000 / 2 * 8 / 1000 = 8.
                        ijf.setRestzeit(
                                ((System.currentTimeMillis() - startTime) / ((i + 1)) * (datenIds.size() - (i + 1))) / 1000);
                    }
                }
            }
        } catch (IOException|SQLException e) {
            // IO and SQL failures are logged with the option and search value and turned into
            // false; if the file was already open, it keeps the lines written so far.
            logging.error("exportiereCSV(" + option + "," + suchwert + ")", e);
            return false;
        }
        return true;
	}

}
