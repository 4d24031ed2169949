/*
 * Resets eclipsing-binary candidates whose catalog is the AAVSO database, for version 122, with a
 * single SQL update on the candidates table.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidates;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version122Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version122Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version122Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        QPhtEbCandidates phtEbCandidates = QPhtEbCandidates.phtEbCandidates;
        // Only rows whose ebCatalog equals "AAVSO database" exactly are matched. Each matched row
        // gets autoValid set to the TBD enum name and ebCatalog set to an empty string, so it ends
        // as TBD with catalog "" whatever its earlier status was. Rows with any other catalog, or
        // a NULL catalog, do not satisfy the SQL equality and stay unchanged.
        datenbankverbinder.getNewSqlUpdateClause(phtEbCandidates)
            .set(phtEbCandidates.autoValid, PhtEbCandidateAutoValidStatus.TBD.name())
            .set(phtEbCandidates.ebCatalog, "")
            .where(phtEbCandidates.ebCatalog.eq("AAVSO database"))
            .execute();
    }

    @Override
    public int updateToVersion() {
        return 122;
    }
}
