package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * stellt daten und zt tabellen auf CACHED um.
 * 
 */
public final class Version52Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version52Migrator.class);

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
    public Version52Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // The number logged here is the same value updateToVersion returns, so the log always
        // names the target version.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // tabellen auf CACHED umstellen
        this.datenbankverbinder.query("SET TABLE daten TYPE CACHED;");
        // This switches only the tables daten and zt; other tables keep their type until later
        // migrators, such as version 53, change them.
        this.datenbankverbinder.query("SET TABLE zt TYPE CACHED;");
    }

    @Override
    public int updateToVersion() {
        // The version this migrator brings the database to; it follows 51 and comes before 53.
        return 52;
    }
}
