/*
 * Loads seed rows into the database by finding dbmain.sql relative to the working directory and
 * sending each line that starts with "INSERT INTO " through the injected connector. A failing row
 * is logged and counted, and the import goes on.
 */
package de.elrovan.datenbankkern.impl;

import com.google.common.io.Files;
import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.IStandarddatenImporter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.List;

public final class StandarddatenImporter implements IStandarddatenImporter {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public StandarddatenImporter(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void importiereInitialDaten() throws IOException {
        // An empty path resolves to the process working directory. The first candidate is a
        // sibling Datenbankkern folder and the fallback is a database subfolder.
        final String path = new File("").getAbsolutePath();
        File file = new File(path + "/../Datenbankkern/dbmain.sql");
        if (!file.exists()) {// alternativen Pfad versuchen
            file = new File(path + "/database/dbmain.sql");
        }
        if (!file.exists()) {
            // A missing file is only logged, so callers get a normal return with nothing imported.
            logger.fatal(file.getAbsolutePath() + " nicht gefunden!");
            return;
        }
        logger.debug("found inital data in file " + file.getAbsolutePath());
        final List<String> zeilen = Files.readLines(file, Charset.forName("UTF-8"));
        int erfolgreich = 0, fehlgeschlagen = 0;
        for (final String zeile : zeilen) {
            // The prefix check is case-sensitive and allows no leading whitespace. Each line is
            // sent as one whole statement, so a row must fit on a single line.
            if (zeile.startsWith("INSERT INTO ")) {
                try {
                    datenbankverbinder.query(zeile);
                    erfolgreich++;
                } catch (final SQLException e) {
                    logger.error(zeile, e);
                    fehlgeschlagen++;
                }
            }
        }
        logger.debug("finish inital data import with " + erfolgreich + " success and " + fehlgeschlagen + " failed rows");
    }

}
