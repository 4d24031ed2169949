/*
 * Creates the index IDX_METALLIZITAET on column METALLIZITAET of table DATEN in one statement over
 * the given connection; updateToVersion() reports 58 as the target version.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * index für metallizitäten.
 * 
 */
public final class Version58Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version58Migrator.class);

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
    public Version58Migrator(final IDatenbankverbinder datenbankverbinder) {
        // Both fields share the one connection passed in.
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // After this log line the CREATE INDEX statement runs; it has no IF NOT EXISTS clause, so
        // it expects the index not to exist yet, and any exception from query leaves update()
        // uncaught.
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // index für metallizitäten
        this.datenbankverbinder
            .query("CREATE INDEX IDX_METALLIZITAET ON DATEN(METALLIZITAET);");
    }

    @Override
    public int updateToVersion() {
        // The target version reported once the index exists.
        return 58;
    }
}
