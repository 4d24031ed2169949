package de.elrovan.datenbank.importierer.csv.exofop;

import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;
import com.opencsv.exceptions.CsvValidationException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Statische Utility-Klasse, die CSV-Dateien für den Import von ExoFOP-Planetensystemen anhand statischer Regeln validiert.
 */
public final class ExofopCsvValidatorUtil {
    private ExofopCsvValidatorUtil() {
    }

    /**
     * Validiert eine CSV-Datei anhand der Header und der richtigen Spaltenanzahl. Doppelte Spaltennamen im Header sind nicht erlaubt.
     *
     * @param datei CSV-Datei
     * @throws ExofopCsvValidationException Falls die Datei nicht den Anforderungen entspricht
     * @throws IOException                  Bei Lesefehlern
     */
    public static void validate(final File datei) throws ExofopCsvValidationException, IOException {
        // The reader is opened with UTF-8 no matter what the platform default is, and
        // try-with-resources closes it even when a check throws.
        try (final CSVReader csvReader =
                     new CSVReaderBuilder(Files.newBufferedReader(datei.toPath(), StandardCharsets.UTF_8)).build()) {
            // The checks share one reader, so their order matters: the header has to be consumed
            // first, and then the row check continues from the line right after it.
            final String[] header = leseHeader(csvReader, datei.getName());
            pruefeDoppelteSpalten(header, datei.getName());
            pruefeZeilenSpaltenanzahl(csvReader, header.length, datei.getName());
        }
    }

    /**
     * Liest den Header der CSV-Datei. Leere Zeilen und Kommentarzeilen (beginnend mit "#") werden übersprungen.
     *
     * @param csvReader CSV-Reader
     * @param dateiname Dateiname für Fehlermeldungen
     * @return Header-Array
     * @throws ExofopCsvValidationException Falls die Datei leer ist oder keinen Header besitzt
     * @throws IOException                  Bei Lesefehlern
     */
    private static String[] leseHeader(final CSVReader csvReader, final String dateiname) throws ExofopCsvValidationException, IOException {
        String[] header;
        try {
            header = csvReader.readNext();
            // A line counts as skippable if it has no fields, a single blank field, or a first
            // field starting with "#". The first line that is not skippable becomes the header.
            while (header != null && (header.length == 0 || (header.length == 1 && header[0].isBlank())
                    || header[0].startsWith("#"))) {
                header = csvReader.readNext();
            }
        } catch (CsvValidationException e) {
            throw new IOException("CSV-Validierungsfehler beim Lesen des Headers in Datei " + dateiname, e);
        }
        if (header == null) {
            throw new ExofopCsvValidationException("CSV-Datei " + dateiname + " ist leer oder besitzt keinen Header!");
        }
        return header;
    }

    /**
     * Prüft auf doppelte Spaltennamen im Header.
     */
    private static void pruefeDoppelteSpalten(final String[] header, final String dateiname) throws ExofopCsvValidationException {
        final Set<String> spaltennamen = new HashSet<>();
        final List<String> duplikate = new ArrayList<>();
        for (final String spalte : header) {
            // Blank header names are never reported as duplicates. For example, the header "a,,,a"
            // lists only "a". All duplicates are collected before throwing, so a single message
            // names every one.
            if (!spalte.isBlank() && !spaltennamen.add(spalte)) {
                duplikate.add(spalte);
            }
        }
        if (!duplikate.isEmpty()) {
            throw new ExofopCsvValidationException("Header in Datei " + dateiname + " enthält doppelte Spalten: " + duplikate);
        }
    }

    /**
     * Prüft, ob alle Zeilen die erwartete Spaltenanzahl besitzen.
     *
     * @param csvReader       CSV-Reader
     * @param erwarteteSpalten Erwartete Spaltenanzahl
     * @param dateiname       Dateiname für Fehlermeldungen
     * @throws ExofopCsvValidationException Bei Abweichungen
     * @throws IOException                  Bei Lesefehlern
     */
    private static void pruefeZeilenSpaltenanzahl(final CSVReader csvReader, final int erwarteteSpalten, final String dateiname)
            throws ExofopCsvValidationException, IOException {
        String[] zeile;
        // The counter starts at 1 for the header. Any blank or comment lines before the header are
        // not counted, so the reported number can be lower than the physical line in the file.
        int zeilennummer = 1; // Header
        try {
            while ((zeile = csvReader.readNext()) != null) {
                zeilennummer++;
                // This uses the same skip rule as the header search, so comment and blank lines
                // between data rows are never checked against the column count.
                if (zeile.length == 0 || (zeile.length == 1 && zeile[0].isBlank()) || zeile[0].startsWith("#")) {
                    continue;
                }
                if (zeile.length != erwarteteSpalten) {
                    throw new ExofopCsvValidationException(
                            "Falsche Spaltenanzahl in Datei " + dateiname + " in Zeile " + zeilennummer + "! Erwartet: " + erwarteteSpalten + ", aber erhalten: " + zeile.length + ". Zeileninhalt: " +
                                    Arrays.toString(zeile));
                }
            }
        } catch (CsvException e) {
            // Parse errors come back as an IOException together with the number of the last row
            // that was read.
            throw new IOException("Fehler beim Lesen der Zeile " + zeilennummer + " in Datei " + dateiname, e);
        }
    }
}
