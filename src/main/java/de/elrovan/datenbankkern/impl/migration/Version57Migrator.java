/*
 * Migration step for version 57 that changes no data: update() only writes a debug line, and
 * updateToVersion() reports 57.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * migration ohne änderungen an der datenbank.
 * 
 */
public final class Version57Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version57Migrator.class);

    /**
     * tmp datenbankverbinder.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * tmp migration helper.
     */
    private final MigrationHelper helper;

    /**
     * konstruktor.
     *
     * @param datenbankverbinder
     *            datenbankverbinder für migration
     */
    public Version57Migrator(final IDatenbankverbinder datenbankverbinder) {
        // The connection is kept and a helper is built over it, matching the other migrators of
        // this package.
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // Logging is the whole update, so running this step cannot fail on a database statement.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());
    }

    @Override
    public int updateToVersion() {
        // The target version reported for this empty step.
        return 57;
    }
}
