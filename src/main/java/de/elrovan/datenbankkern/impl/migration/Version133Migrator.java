/*
 * Makes sure the pht_eb_candidate_tce table exists and then moves every pht_eb_candidates row
 * whose autoValid is NEW_EB to TBD. The table check is a probe query whose failure triggers the
 * CREATE statement, so running the migration again does not recreate an existing table. The status
 * update runs after either branch, and any SQLException from the CREATE or the update reaches the
 * caller.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidates;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Swaps one enum status value for another in pht_eb_candidates; lives in the class declared on the
 * next line.
 */
public final class Version133Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version133Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final MigrationHelper helper;

    public Version133Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        try {
            // Only the presence of the table matters here; the count itself is discarded.
            this.datenbankverbinder.query("select count(*) from pht_eb_candidate_tce;");
        } catch (SQLException e) {
            // CREATE CACHED TABLE is HSQLDB syntax; the table is keyed by tic_id and holds six
            // numbered sets of period, target offset and sector count, all nullable.
            this.datenbankverbinder.query("""
                    CREATE CACHED TABLE pht_eb_candidate_tce (
                        tic_id             BIGINT  NOT NULL,
                        period1            DOUBLE,
                        period2            DOUBLE,
                        period3            DOUBLE,
                        period4            DOUBLE,
                        period5            DOUBLE,
                        period6            DOUBLE,
                        target_offset1     DOUBLE,
                        target_offset2     DOUBLE,
                        target_offset3     DOUBLE,
                        target_offset4     DOUBLE,
                        target_offset5     DOUBLE,
                        target_offset6     DOUBLE,
                        num_sectors1       INTEGER,
                        num_sectors2       INTEGER,
                        num_sectors3       INTEGER,
                        num_sectors4       INTEGER,
                        num_sectors5       INTEGER,
                        num_sectors6       INTEGER,
                        PRIMARY KEY (tic_id)
                    );""");
        }

        QPhtEbCandidates phtEbCandidates = QPhtEbCandidates.phtEbCandidates;
        // autoValid stores enum constant names as text, so both sides use name(); rows with any
        // other value are left as they are.
        this.datenbankverbinder.getNewSqlUpdateClause(phtEbCandidates)
                .set(phtEbCandidates.autoValid, PhtEbCandidateAutoValidStatus.TBD.name())
                .where(phtEbCandidates.autoValid.eq(PhtEbCandidateAutoValidStatus.NEW_EB.name())).execute();
    }

    @Override
    public int updateToVersion() {
        return 133;
    }
}
