/*
 * Merges a duplicated planet entry. When "KOI-1257 b" and "KOI-1257.01" resolve to different daten
 * rows, the object holding the first is deleted along with its zt and name rows. Its name is then
 * re-added to the object holding the second. On a second run both names map to one datenid, so the
 * condition fails and nothing changes.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Objects;

public final class Version30Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version30Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version30Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 30;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qNamen = QNamen.namen1;
        final QDaten qDaten = QDaten.daten;
        final QZt zeitschiene = QZt.zt;
        // Only an empty name table skips this migration, unlike the 10,000-row threshold of the
        // neighbouring migrators.
        if ((datenbankverbinder.getQueryFactory().select(qNamen.count()).from(qNamen).fetchCount()) < 1) {
            return;
        }

        Integer namenDatenId = datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
                .where(qNamen.namen.eq("KOI-1257 b")).fetchOne();
        Integer planetDatenId = datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
                .where(qNamen.namen.eq("KOI-1257.01")).fetchOne();

        // Example: with "b" on datenid 40 and ".01" on 55, all rows for 40 are removed and a new
        // name row (55, "KOI-1257 b") is inserted. If no ".01" name exists, nothing is touched.
        if (planetDatenId != null && !Objects.equals(namenDatenId, planetDatenId)) {
            // Rows that reference the old id go first and the daten row goes last, so no zt or
            // name row is left pointing at a removed id.
            datenbankverbinder.getNewSqlDeleteClause(zeitschiene).where(zeitschiene.datenid.eq(namenDatenId)).execute();
            datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.datenid.eq(namenDatenId)).execute();
            datenbankverbinder.getNewSqlDeleteClause(qDaten).where(qDaten.id.eq(namenDatenId)).execute();

            addNameToExistingObject("KOI-1257.01", "KOI-1257 b");
        }
    }

    private void addNameToExistingObject(String vorhandenerName, String neuerName) throws SQLException {
        QNamen qNamen = QNamen.namen1;
        Namen aktNamen = new Namen();
        aktNamen.setDatenid(datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(vorhandenerName)).fetchOne());
        aktNamen.setNamen(neuerName);
        datenbankverbinder.getNewSqlInsertClause(qNamen).populate(aktNamen).execute();
    }
}
