/*
 * Moves the database from version 3 to 4 in three steps. First it adds the EntdeckungBestaetigt
 * column to daten and sets it true on every existing row. Second, it deletes every daten record
 * whose autor equals one of two fixed values, through MigrationHelper.deleteElrovanObject. Third,
 * it deletes the namen row with one fixed name. If the ALTER fails with a syntax error, the
 * backfill is skipped too, but both deletes still run on every call.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.List;

public final class Version4Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version4Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper migrationHelper;

    @Inject
    public Version4Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        migrationHelper = new MigrationHelper(this.datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 4;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.info("update Datenbank von Version 3 auf 4...");

        final QDaten daten = QDaten.daten;
        try {
            datenbankverbinder.query(
                    "ALTER TABLE daten ADD EntdeckungBestaetigt BOOLEAN;");
            // This runs only when the ALTER succeeded. With no where clause, it sets true on all
            // rows present at that moment.
            datenbankverbinder.getNewSqlUpdateClause(daten)
                    .set(daten.entdeckungbestaetigt, true)
                    .execute();

        } catch (final SQLSyntaxErrorException e) {
            LOGGER.debug("Spalte EntdeckungBestaetigt bereits vorhanden", e);
        }

        // The descending order makes the deletions run from the highest id down.
        final List<Integer> fehlerhafterDatensatzIds = datenbankverbinder.getQueryFactory()
                .select(daten.id)
                .from(daten)
                .where(daten.autor.eq("Jean Schneider").or(daten.autor.eq("NASA")))
                .orderBy(daten.id.desc())
                .fetch();

        final QNamen qNamen = QNamen.namen1;
        for (final Integer id : fehlerhafterDatensatzIds) {
            // These names are fetched only for the debug line below, before the record is deleted.
            final List<String> name = datenbankverbinder.getQueryFactory()
                    .select(qNamen.namen)
                    .from(qNamen)
                    .where(qNamen.datenid.eq(id))
                    .fetch();
            LOGGER.debug("lösche " + name);
            migrationHelper.deleteElrovanObject(id);
        }

        datenbankverbinder.getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("KOI-13.01"))
                .execute();
    }
}
