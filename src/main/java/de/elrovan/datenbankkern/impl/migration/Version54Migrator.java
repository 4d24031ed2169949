/*
 * Deletes one name entry through the migration helper and then widens the namen column of table
 * namen to VARCHAR(100); update() runs these two statements in that order over the connection
 * given to the constructor, and updateToVersion() reports 54 as the target version.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * namen spalte auf 100 zeichen vergrößern.
 * 
 */
public final class Version54Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version54Migrator.class);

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
    public Version54Migrator(final IDatenbankverbinder datenbankverbinder) {
        // The helper is built over the same connection, so the name deletion and the ALTER TABLE
        // act on one database.
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // The version in the log text comes from updateToVersion(), so message and reported
        // version always match.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // fehlerhaften namen löschen
        this.helper.deleteName("CCDM J22213+2820EWDS J22213+2820E");

        // Runs only after the deletion has returned; an exception from either call is not caught
        // here and leaves update().
        this.datenbankverbinder.query("ALTER TABLE namen ALTER COLUMN namen VARCHAR(100);");
    }

    @Override
    public int updateToVersion() {
        return 54;
    }
}
