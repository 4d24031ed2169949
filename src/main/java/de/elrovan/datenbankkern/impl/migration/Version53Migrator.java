package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * stellt die tabelle ztentdecker auf CACHED um.
 * 
 */
public final class Version53Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version53Migrator.class);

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
    public Version53Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // The log line takes its number from updateToVersion, so it stays in step with the
        // returned version.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // tabelle auf CACHED umstellen
        this.datenbankverbinder.query("SET TABLE ztentdecker TYPE CACHED;");
    }

    @Override
    public int updateToVersion() {
        // Target version 53; only the table ztentdecker is switched to CACHED in this step.
        return 53;
    }
}
