/*
 * Cleans malformed or unwanted entries from the namen table in five passes: KOI names ending with
 * a dot, WDS J names ending with a digit, HD names containing a slash, every name starting with
 * 'Kepler ', and KIC names ending in ' A'. Most passes are single LIKE deletes whose row counts
 * are logged. The KOI and KIC passes fetch candidates first and act on each row by id. KIC names
 * are renamed to the spaceless form unless that form already exists, in which case the spaced row
 * is deleted.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version35Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version35Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version35Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qnamen = QNamen.namen1;

        // koi names wrong (additional end point: koi-xxx .)
        List<Namen> koiNamesList = datenbankverbinder.getQueryFactory().select(qnamen).from(qnamen)
                .where(qnamen.namen.like("KOI-%")).fetch();

        // LIKE 'KOI-%' fetches all KOI names and the trailing-dot test is done in Java, so
        // 'KOI-1599.' is deleted while 'KOI-1599.01' stays.
        for (Namen namen : koiNamesList) {
            if (namen.getNamen().endsWith(".")) {
                long deleteCount = datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.id.eq(namen.getId()))
                        .execute();
                // Logged once per deleted id, so each message reports the count for a single row.
                LOGGER.debug(deleteCount + " rows with wrong koi names deleted");
            }
        }

        // wds names wrong (ending with a digit)
        long deleteCount = datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%0"))
                .execute();
        // There is one LIKE per final digit 0 to 9. Together they delete every 'WDS J...' name
        // whose last character is a digit, and their results are summed into one count.
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%1")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%2")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%3")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%4")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%5")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%6")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%7")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%8")).execute();
        deleteCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("WDS J%9")).execute();
        LOGGER.debug(deleteCount + " rows with wrong wds names deleted");

        // hd wrong (e.g. hd xxx/xxx)
        deleteCount = datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("HD %/%")).execute();
        LOGGER.debug(deleteCount + " rows with wrong hd names deleted");

        // delete all kepler names
        deleteCount = datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.like("Kepler %")).execute();
        LOGGER.debug(deleteCount + " rows with wrong kepler names deleted");

        // kic wrong ( xxx A > rename to xxxA > if exist delete old)
        List<Namen> kicNamesList = datenbankverbinder.getQueryFactory().select(qnamen).from(qnamen)
                .where(qnamen.namen.like("KIC % A")).fetch();

        long kicCount = 0;
        for (Namen namen : kicNamesList) {
            // replace swaps every ' A' occurrence, e.g. 'KIC 1234 A' becomes 'KIC 1234A'.
            String newName = namen.getNamen().replace(" A", "A");

            long countExist = datenbankverbinder.getQueryFactory().select(qnamen.count()).from(qnamen)
                    .where(qnamen.namen.eq(newName)).fetchCount();

            // When the count is zero the row is renamed. Any other count deletes the spaced row,
            // regardless of which object holds the existing name.
            if (countExist == 0) {
                kicCount += datenbankverbinder.getNewSqlUpdateClause(qnamen).set(qnamen.namen, newName)
                        .where(qnamen.id.eq(namen.getId())).execute();
            } else {
                kicCount += datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.id.eq(namen.getId()))
                        .execute();
            }
        }
        // kicCount adds the affected rows from both branches, so renames and deletes are reported
        // as one number.
        LOGGER.debug(kicCount + " rows with wrong kic names renamed/deleted");
    }

    @Override
    public int updateToVersion() {
        return 35;
    }

}
