/*
 * Moves the schema from version 1 to 2. Sternbilder rows whose dtbezeichnung is "unbekannt" and
 * whose latabk is empty get latabk "unb". Then objektalter is reduced so no datenid appears twice,
 * and a UNIQUE constraint is added on that column. The constraint comes last because it cannot be
 * created while duplicates remain.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QSternbilder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version2Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version2Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version2Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 2;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.info("update Datenbank von Version 1 auf 2...");

        // update bekannte Sternbilder ohne bekanntes Kürzel
        QSternbilder sternbilder = QSternbilder.sternbilder;
        datenbankverbinder.getNewSqlUpdateClause(sternbilder)
                .where(sternbilder.dtbezeichnung.eq("unbekannt").and(sternbilder.latabk.eq("")))
                .set(sternbilder.latabk, "unb")
                .execute();

        // Objektalter entdopplen und unique Index auf datenId setzen
        QObjektalter objektalter = QObjektalter.objektalter;
        // lösche sonderfall datenid=2625 doppelung...
        List<?> respfetch = datenbankverbinder.getQueryFactory().select(objektalter).from(objektalter)
                .where(objektalter.datenid.eq(2625)).fetch();
        // All rows for that datenid are deleted, not all but one, so the id is left with no
        // objektalter row at all.
        if (respfetch.size() > 1) {
            LOGGER.info("loeschte doppelte datenid " + 2625 + "...");
            datenbankverbinder.getNewSqlDeleteClause(objektalter).where(objektalter.datenid.eq(2625))
                    .execute();
        }
        // loesche alle andere Duplikate
        List<Integer> fetch = datenbankverbinder.getQueryFactory().select(objektalter.datenid).from(objektalter)
                .groupBy(objektalter.datenid)
                .having(objektalter.datenid.count().gt(1)).fetch();
        // Each datenid listed more than once loses every one of its rows. For example, datenid 7
        // with three rows ends with none, while a datenid with a single row is kept.
        for (Integer datenid : fetch) {
            LOGGER.info("loeschte doppelte datenid " + datenid + "...");
            datenbankverbinder.getNewSqlDeleteClause(objektalter).where(objektalter.datenid.eq(datenid)).execute();
        }

        // Raw SQL; it fails if any duplicate datenid survived the deletions above.
        datenbankverbinder.query("ALTER TABLE objektalter ADD UNIQUE (datenid);");
    }
}
