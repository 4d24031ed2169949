/*
 * Deletes lib/window.jar and the four name files under temp once the database is past the size
 * threshold, using the same count check as Version62Migrator. Below the threshold nothing is
 * deleted.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

public final class Version65Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version65Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    public Version65Migrator(final IDatenbankverbinder pDatenbankverbinder) {
        datenbankverbinder = pDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        // datenbank initial gefüllt
        final QDaten daten = QDaten.daten;
        final long datenEintraege = datenbankverbinder.getQueryFactory()
                .select(daten.id.count())
                .from(daten)
                .fetchCount();
        if (datenEintraege < 20000L) {
            return;
        }

        final File windowJar = new File("lib" + File.separator + "window.jar");
        // deleteQuietly does not throw when the file is missing or cannot be deleted, so an absent
        // file or a rerun still lets the migration finish.
        FileUtils.deleteQuietly(windowJar);

        // This is the same list of files that Version62Migrator reads for the isEigenname marking.
        final List<String> asList = Arrays.asList("namen.txt", "namen2.txt", "namen3.txt", "namen4.txt");
        for (final String dateiname : asList) {
            final File tempDir = new File("temp" + File.separator + dateiname);
            FileUtils.deleteQuietly(tempDir);
        }
    }

    @Override
    public int updateToVersion() {
        return 65;
    }

}
