/*
 * Adds the isEigenname flag to the namen table when it is missing. On a database past the size
 * threshold, it also sets that flag for every name listed in four text files under temp. A probe
 * SELECT on the column decides whether anything runs: only a SQLSyntaxErrorException from it
 * starts the migration. A second run therefore finds the column and does nothing.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

public final class Version62Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version62Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    public Version62Migrator(final IDatenbankverbinder pDatenbankverbinder) {
        datenbankverbinder = pDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        try {
            // Any other SQLException from this probe is not caught and propagates out of update.
            datenbankverbinder.query("SELECT * FROM namen WHERE isEigenname IS true;");
        } catch (SQLSyntaxErrorException e) {
            datenbankverbinder.query("ALTER TABLE namen ADD COLUMN isEigenname BOOLEAN DEFAULT false NOT NULL;");
            // eigennamen nur bei bereits gefüllter datenbank markieren
            final QDaten daten = QDaten.daten;
            final long datenEintraege = datenbankverbinder.getQueryFactory()
                    .select(daten.id.count())
                    .from(daten)
                    .fetchCount();
            // Returning here leaves every row at the column default false, and the name files are
            // then never read.
            if (datenEintraege < 20000L) {
                return;
            }

            final QNamen qNamen = QNamen.namen1;

            final List<String> asList = Arrays.asList("namen.txt", "namen2.txt", "namen3.txt", "namen4.txt");
            for (final String dateiname : asList) {
                File namenDatei;
                try {
                    namenDatei = new File("temp" + File.separator + dateiname);
                    final List<String> lines = FileUtils.readLines(namenDatei, StandardCharsets.UTF_8);
                    datenbankverbinder.getNewSqlUpdateClause(qNamen)
                            .set(qNamen.iseigenname, true)
                            .where(qNamen.namen.in(lines))
                            .execute();
                    LOGGER.info("Datei " + dateiname + " erfolgreich verarbeitet.");
                } catch (IOException | RuntimeException ex) {
                    LOGGER.error("Fehler beim Verarbeiten der " + dateiname + " Datei", ex);
                }
            }
        }
    }

    @Override
    public int updateToVersion() {
        return 62;
    }

}
