/*
 * Turns the milestones from ExoplanetenJagdtDataCollector into an HTML table, with one row per
 * milestone holding the year and the localized text as a link. Collection runs first and then
 * writing, and only the write step is guarded.
 */
package de.elrovan.datenbank.webseite;

import de.elrovan.core.Check;
import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Erzeugt die Webseite mit den Meilensteinen der Exoplanetenjagd (temp/exoplanetenjagd.html).
 */
public class ExoplanetenJagdtWebseitengenerator {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

    /**
     * Schreibt die Seite; ein Schreibfehler wird nur geloggt.
     */
    public void generiereExoplanetenJagdtWebseite() {
        // The collector gets the application's Guice injector; an exception it throws is not
        // caught here, so no page is written in that case.
        final List<ExoplanetenJagdtDto> meilensteine =
                new ExoplanetenJagdtDataCollector(BeanFactory.getInjector()).getExoplanetenJagdtDaten();

        final List<String> zeilen = new ArrayList<>();
        zeilen.add("<html>");
        zeilen.add("<head><meta charset=\"utf-8\"><title>" + i18n.getString("webseite_titel") + "</title></head>");
        zeilen.add("<body>");
        zeilen.add("<h1>" + i18n.getString("webseite_titel") + "</h1>");
        zeilen.add("<table>");
        for (final ExoplanetenJagdtDto dto : meilensteine) {
            // When a parameter is set, the text is looked up with it, filling the text's
            // placeholder; otherwise the plain text is used.
            final String text = Check.isFilled(dto.getBeschreibungParameter())
                    ? i18n.getString(dto.getI18nKey(), dto.getBeschreibungParameter())
                    : i18n.getString(dto.getI18nKey());
            String zeile = "<tr><td>" + dto.getJahr() + "</td><td><a href=\"" + dto.getUrl() + "\">" + text + "</a>";
            // Extra info follows the link in parentheses, for example "text (extra)".
            if (Check.isFilled(dto.getBeschreibungExtra())) {
                zeile += " (" + dto.getBeschreibungExtra() + ")";
            }
            zeilen.add(zeile + "</td></tr>");
        }
        zeilen.add("</table>");
        zeilen.add("</body>");
        zeilen.add("</html>");

        final File datei = new File("temp" + File.separator + "exoplanetenjagd.html");
        // Only an IOException from writing is caught and logged.
        try {
            FileUtils.writeLines(datei, "utf8", zeilen);
            logger.info(meilensteine.size() + " Meilensteine nach " + datei.getAbsolutePath() + " geschrieben");
        } catch (IOException e) {
            logger.error(e);
        }
    }
}
