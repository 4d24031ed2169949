package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * tabelle objektalter in den cache.
 * 
 */
public final class Version56Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version56Migrator.class);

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
    public Version56Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // Like the other migrators, the log message uses updateToVersion so its number matches.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // tabelle objektalter in den cache nehmen
        this.datenbankverbinder.query("SET TABLE OBJEKTALTER TYPE CACHED;");
    }

    @Override
    public int updateToVersion() {
        // Target version 56; only the table OBJEKTALTER is set to CACHED.
        return 56;
    }
}
