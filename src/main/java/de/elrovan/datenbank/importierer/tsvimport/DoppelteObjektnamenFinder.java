/*
 * Finds object names that occur in more than one distinct entry of a delimited text import. Each
 * line that is not empty and is not a comment is split by the separator. The column types decide
 * which values become names (proper names without quotes, or catalog entries built via
 * CatalogBuilderService) and which value is the V magnitude. Every name is mapped to the full name
 * list of its line together with that magnitude, and only names seen with more than one such list
 * are returned.
 */
package de.elrovan.datenbank.importierer.tsvimport;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.kataloge.CatalogBuilderService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DoppelteObjektnamenFinder {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final CatalogBuilderService catalogBuilderService = new CatalogBuilderService();

    public Map<String, Map<List<String>, Double>> getDoppelteObjektnamen(List<String> lines, String kommentarPrefix, String trennzeichen,
        String[] spaltenTypen) {
        // alle Namen zu deren vollständigen Objektnamen und deren Helligkeiten
        Map<String, Map<List<String>, Double>> namenZuEintraegen = new HashMap<>();
        for (String zeile : lines) {
            try {
                String getrimmteZeile = zeile.trim();
                if (getrimmteZeile.isEmpty() || getrimmteZeile.startsWith(kommentarPrefix)) {
                    continue;
                }
                // split treats trennzeichen as a regular expression, not as a literal string.
                String[] werte = getrimmteZeile.split(trennzeichen);
                List<String> objektnamen = new ArrayList<>();
                Double vMag = null;
                for (int i = 0; i < werte.length; i++) {
                    werte[i] = werte[i].trim();
                    // Columns are only evaluated if spaltenTypen has at least as many entries as
                    // the line has values; this keeps spaltenTypen[i] in range. A line with more
                    // values than types yields no names and adds nothing.
                    if (spaltenTypen.length >= werte.length && !TSVSpaltenTyp.SPALTE_IGNORIEREN.toString().equals(spaltenTypen[i])
                        && !werte[i].isEmpty()) {
                        String name = null;
                        if (TSVSpaltenTyp.BEZEICHNUNG_EIGENNAME.name().equals(spaltenTypen[i])) {
                            // Quotes become spaces before trimming, so "\"Vega\"" becomes "Vega".
                            name = werte[i].replace('"', ' ').trim();
                        } else if (spaltenTypen[i].startsWith(TSVSpaltenTyp.KATALOG_NR.name())) {
                            String katalogAbkuertzung = ImportthreadTSV.getKatalogAbkuertzung(spaltenTypen[i]);
                            name = catalogBuilderService.buildCatalogEntry(katalogAbkuertzung, werte[i].trim());
                        } else if (spaltenTypen[i].startsWith(TSVSpaltenTyp.V_MAG.name())) {
                            // A non-numeric magnitude throws here; it is logged with its line and
                            // rethrown, which aborts the whole search. With several V_MAG columns,
                            // the last one wins.
                            vMag = Double.parseDouble(werte[i]);
                        }
                        if (name != null) {
                            objektnamen.add(name);
                        }
                    }
                }
                for (String name : objektnamen) {
                    Map<List<String>, Double> eintraege = namenZuEintraegen.get(name);
                    if (eintraege == null) {
                        eintraege = new HashMap<>();
                        namenZuEintraegen.put(name, eintraege);
                    }
                    // The name list itself is the key, so two lines with identical name lists
                    // collapse into one entry, and the later magnitude overwrites the earlier one.
                    eintraege.put(objektnamen, vMag);
                }
            } catch (NumberFormatException e) {
                logger.error("error in line " + zeile, e);
                throw e;
            }
        }
        // doppelte rausfiltern
        Map<String, Map<List<String>, Double>> ergebnis = new HashMap<>();
        for (Map.Entry<String, Map<List<String>, Double>> entry : namenZuEintraegen.entrySet()) {
            // More than one entry means the name appeared in differing name lists, e.g. "M 31" in
            // ["M 31", "NGC 224"] and in ["M 31"].
            if (entry.getValue().size() > 1) {
                ergebnis.put(entry.getKey(), entry.getValue());
            }
        }
        return ergebnis;
    }
}
