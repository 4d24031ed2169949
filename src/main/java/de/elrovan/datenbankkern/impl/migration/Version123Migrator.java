/*
 * Sends candidates flagged INCOMPLETE_DATA back to TBD for version 123, with one SQL update on the
 * candidates table.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidates;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version123Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version123Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version123Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        QPhtEbCandidates phtEbCandidates = QPhtEbCandidates.phtEbCandidates;
        // The list form of set pairs paths and values by position: autoValid gets the TBD name,
        // ebCatalog gets an empty string and datenid gets the value 1. Only rows whose autoValid
        // holds the INCOMPLETE_DATA enum name are matched. A row in status INCOMPLETE_DATA ends as
        // TBD with those two other values, while rows in any other status keep all three columns.
        datenbankverbinder.getNewSqlUpdateClause(phtEbCandidates)
            .set(
                List.of(phtEbCandidates.autoValid, phtEbCandidates.ebCatalog, phtEbCandidates.datenid),
                List.of(PhtEbCandidateAutoValidStatus.TBD.name(), "", 1))
            .where(phtEbCandidates.autoValid.eq(PhtEbCandidateAutoValidStatus.INCOMPLETE_DATA.name()))
            .execute();
    }

    @Override
    public int updateToVersion() {
        return 123;
    }
}
