/*
 * Migration step that creates a table for transit matches by sending one CREATE TABLE statement
 * straight through the connection, without the helper. Any SQLException from that statement is
 * caught and logged at debug level, so update() returns normally even though it declares
 * SQLException.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Creates the DB table pht_transit_matches.
 */
public final class Version87Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version87Migrator.class);
    /**
     * Used directly in update(); this step keeps no helper.
     */
    private final IDatenbankverbinder datenbankverbinder;

    public Version87Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 87;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        try {
            // planet_id is UNIQUE and holds at most 30 characters; checked defaults to false,
            // while the period values, matched_subject_id and exofop_state may be NULL.
            datenbankverbinder.query("CREATE TABLE pht_transit_matches (id IDENTITY, planet_id VARCHAR(30) NOT NULL UNIQUE, tic_id BIGINT NOT NULL, epoch_bjd DOUBLE NOT NULL, epoch_bjd_error DOUBLE NOT NULL, period_days DOUBLE, period_days_error DOUBLE, exofop_entry_created TIMESTAMP NOT NULL, checked BOOLEAN DEFAULT false NOT NULL, matched_subject_id BIGINT, exofop_state VARCHAR(10));");
        } catch (final SQLException e) {
            LOGGER.debug("Tabelle pht_transit_matches bereits vorhanden");
        }

    }
}
