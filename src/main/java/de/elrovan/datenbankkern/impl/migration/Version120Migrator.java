/*
 * Prepares storage for eclipsing-binary candidates in version 120. It adds an
 * eclipsing-binary-candidate object type under the stars category, then creates a candidates table
 * keyed by TIC id and a tags table that references it. The category id must exist before the
 * insert; otherwise update() throws an IllegalStateException and writes nothing. Each table
 * creation sits in its own try block, so a failure there is logged and the migration continues.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version120Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version120Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version120Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        QObjekttypen objekttypen = QObjekttypen.objekttypen;
        QKategorie kategorie = QKategorie.kategorie;
        Integer kategorieId = datenbankverbinder.getQueryFactory().select(kategorie.id)
            .from(kategorie)
            .where(kategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))
            .fetchOne();
        // fetchOne returns null when no category has the stars name. Failing at this point keeps
        // the insert below from running with a null category id.
        if (kategorieId == null) {
            throw new IllegalStateException("missing object category 'stars'");
        }
        datenbankverbinder.getNewSqlInsertClause(objekttypen)
            .columns(objekttypen.kategorieid, objekttypen.typ)
            .values(kategorieId, StarObjectType.ECLIPSING_BINARY_CANDIDATE.getTypeName())
            .execute();

        try {
            // datenid is nullable, so a candidate can exist without a linked object. ON DELETE
            // CASCADE removes a candidate when its daten row is deleted, and auto_valid starts as
            // 'TBD'.
            datenbankverbinder.query("CREATE CACHED TABLE pht_eb_candidates ("
                + "tic_id BIGINT NOT NULL, "
                + "datenid INTEGER NULL, "
                + "auto_valid VARCHAR(30) DEFAULT 'TBD' NOT NULL, "
                + "eb_catalog VARCHAR(30), "
                + "PRIMARY KEY (tic_id), "
                + "FOREIGN KEY (datenid) REFERENCES daten (id) ON DELETE CASCADE"
                + ");");
        } catch (SQLException e) {
            // Any SQLException from the statement is logged as the table already existing and is
            // not rethrown.
            LOGGER.debug("table pht_eb_candidates already exists");
        }

        try {
            // This table is created after pht_eb_candidates because its foreign key refers to that
            // table. Deleting a candidate cascades to its tag rows.
            datenbankverbinder.query("CREATE CACHED TABLE pht_eb_candidate_tags (id BIGINT IDENTITY, "
                + "subject_id BIGINT NOT NULL, "
                + "tic_id BIGINT NOT NULL, "
                + "tag_name VARCHAR(30) NOT NULL, "
                + "count INTEGER NOT NULL, "
                + "FOREIGN KEY (tic_id) REFERENCES pht_eb_candidates (tic_id) ON DELETE CASCADE"
                + ");"
            );

            // The index shares the try block with the table creation. If the CREATE TABLE
            // statement fails, the index is not attempted.
            datenbankverbinder.query("CREATE INDEX idx_phttags_subjectid ON pht_eb_candidate_tags(subject_id);");
        } catch (SQLException e) {
            LOGGER.debug("table pht_eb_candidate_tags already exists");
        }

    }

    @Override
    public int updateToVersion() {
        return 120;
    }
}
