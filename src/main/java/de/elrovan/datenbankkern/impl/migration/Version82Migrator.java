/*
 * Migration step that removes two names, a star name and its planet name, with one helper call
 * each.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * deletes the names Kepler-1705 and Kepler-1705 b
 */
public final class Version82Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version82Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version82Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        // Target version, also shown in the debug start line.
        return 82;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // Uses deleteName rather than the deleteElrovanObjects of other steps; the star name goes
        // first and the planet name second, and a SQLException on the first skips the second.
        helper.deleteName("Kepler-1705");
        helper.deleteName("Kepler-1705 b");
    }
}
