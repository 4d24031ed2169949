/*
 * Builds a static HTML table of the planets named line by line in a text file. Each row is a
 * planet whose discovery-confirmed flag equals the constructor flag. Each name is resolved to a
 * data id through the name repository, and the planet is read through the object repository; both
 * come from the Guice injector. The page is written under temp with a de or en suffix taken from
 * the current language. The public constructor lists unconfirmed planets, and the package-private
 * one lets a subclass choose the flag, file base name and title key.
 */
package de.elrovan.datenbank.webseite;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import com.google.inject.Injector;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Erzeugt die Webseite der eigenen, noch nicht bestätigten Exoplaneten-Kandidaten (Namen aus
 * conf/my_candidates.txt) unter temp/my_exoplanet_candidates_SPRACHE.html.
 */
public class CandidateExoplanetsWebsiteGenerator {

    /**
     * A relative path, so it is resolved against the working directory.
     */
    private static final File MY_CANDIDATES_FILE = new File("conf" + File.separator + "my_candidates.txt");

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
    /**
     * A planet gets a row only when isEntdeckungBestaetigt() equals this value.
     */
    private final boolean bestaetigt;
    private final String dateiname;
    private final String titelKey;

    public CandidateExoplanetsWebsiteGenerator() {
        this(false, "my_exoplanet_candidates", "webseite_kandidaten_titel");
    }

    CandidateExoplanetsWebsiteGenerator(final boolean bestaetigt, final String dateiname, final String titelKey) {
        this.bestaetigt = bestaetigt;
        this.dateiname = dateiname;
        this.titelKey = titelKey;
    }

    /**
     * Schreibt die Seite mit den Kandidaten aus der Datenbank, deren Entdeckung (nicht) bestätigt ist;
     * Fehler werden geloggt.
     */
    public void generiereKandidatenWebseite() {
        final Injector injector = BeanFactory.getInjector();
        final IObjektnamenRepository namenRepository = injector.getInstance(IObjektnamenRepository.class);
        final IElrovanObjektRepository objektRepository = injector.getInstance(IElrovanObjektRepository.class);

        final List<String> zeilen = new ArrayList<>();
        zeilen.add("<html>");
        zeilen.add("<head><meta charset=\"utf-8\"><title>" + i18n.getString(titelKey) + "</title></head>");
        zeilen.add("<body>");
        zeilen.add("<h1>" + i18n.getString(titelKey) + "</h1>");
        zeilen.add("<table>");
        zeilen.add("<tr><th>" + i18n.getString("webseite_planet") + "</th><th>" + i18n.getString("webseite_stern")
                + "</th><th>" + i18n.getString("webseite_jahr") + "</th><th>" + i18n.getString("webseite_periode")
                + "</th><th>" + i18n.getString("webseite_entdecker") + "</th></tr>");
        try {
            // Several lines naming the same planet, such as aliases that resolve to the same data
            // id 42, produce only one row.
            final Set<Integer> bereitsAufgefuehrt = new LinkedHashSet<>();
            int anzahl = 0;
            for (final String zeile : FileUtils.readLines(MY_CANDIDATES_FILE, "utf8")) {
                final String kandidat = zeile.trim();
                // Blank or whitespace-only lines are skipped.
                if (kandidat.isEmpty()) {
                    continue;
                }
                // A null id means the name is unknown; it is logged and skipped instead of failing
                // the page.
                final Integer datenid = namenRepository.readDatenid(kandidat);
                if (datenid == null) {
                    logger.info("Kandidat '" + kandidat + "' nicht in der Datenbank");
                    continue;
                }
                // add returns false for an id seen before, so later duplicates are dropped before
                // the planet is read again.
                if (!bereitsAufgefuehrt.add(datenid)) {
                    continue;
                }
                final IElrovanObjekt planet = objektRepository.read(datenid);
                if (planet.isEntdeckungBestaetigt() != bestaetigt) {
                    continue;
                }
                zeilen.add(erzeugeZeile(planet));
                // Counts written rows only, not lines read, so skipped or filtered names do not
                // add to the logged number.
                anzahl++;
            }
            zeilen.add("</table>");
            zeilen.add("</body>");
            zeilen.add("</html>");

            // Any language other than German gets the en suffix.
            final String sprache = i18n.isAktuelleSpracheDeutsch() ? "de" : "en";
            final File datei = new File("temp" + File.separator + dateiname + "_" + sprache + ".html");
            FileUtils.writeLines(datei, "utf8", zeilen);
            logger.info(anzahl + " Planeten nach " + datei.getAbsolutePath() + " geschrieben");
        } catch (IOException | SQLException | RuntimeException e) {
            logger.error(e);
        }
    }

    /**
     * Each discoverer entry is written as value, space, key, or as the key alone when the value is
     * null or empty. For example, entries A→B and C→"" give "B A, C".
     */
    private String erzeugeZeile(final IElrovanObjekt planet) {
        final StringBuilder entdecker = new StringBuilder();
        for (final Map.Entry<String, String> eintrag : planet.getEntdeckerMitNachnamenVornamen().entrySet()) {
            if (entdecker.length() > 0) {
                entdecker.append(", ");
            }
            if (eintrag.getValue() != null && !eintrag.getValue().isEmpty()) {
                entdecker.append(eintrag.getValue()).append(' ');
            }
            entdecker.append(eintrag.getKey());
        }
        // The first name is used in the link and all names are joined with " / ". An empty name
        // list makes get(0) throw, and the caller's catch then aborts the whole page. A year of 0
        // or less, and an unknown period, leave their cells empty.
        final String name = planet.getObjektNamen().get(0);
        return "<tr><td><a href=\"https://exoplanetarchive.ipac.caltech.edu/overview/" + name + "\">"
                + String.join(" / ", planet.getObjektNamen()) + "</a></td>"
                + "<td>" + (planet.getUmkreistObjekt() != null ? planet.getUmkreistObjekt() : "") + "</td>"
                + "<td>" + (planet.getEntdeckungsjahr() > 0 ? planet.getEntdeckungsjahr() : "") + "</td>"
                + "<td>" + (planet.isUmlaufszeitUnbekannt() ? "" : i18n.toLocalisedDouble(planet.getUmlaufszeit())) + "</td>"
                + "<td>" + entdecker + "</td></tr>";
    }
}
