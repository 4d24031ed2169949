/*
 * Normalizes CPD catalog names that lack an inner space by inserting a space after the sixth
 * character, then resolves clashes with names already stored. For each candidate it looks up the
 * fixed spelling. If that spelling is absent, the row is renamed in place. If it is present on the
 * same daten id, the unspaced duplicate is deleted. If it is present on a different object, only a
 * warning is logged and both rows stay.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version33Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version33Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version33Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qnamen = QNamen.namen1;

        // select all cpd names (cpd17-xxx <-> cpd 17-xxx)
        final List<Namen> cpdNamesList = datenbankverbinder.getQueryFactory().select(qnamen).from(qnamen)
                .where(qnamen.namen.startsWith("CPD")).fetch();

        for (final Namen nameObject : cpdNamesList) {

            final String originName = nameObject.getNamen();

            // indexOf < 1 covers both no space at all (-1) and a space at the very start (0). A
            // name like 'CPD-60 1234' has its space further in and is skipped.
            if (originName.indexOf(" ") < 1) {

                // E.g. 'CPD-601234' becomes 'CPD-60' + ' ' + '1234' = 'CPD-60 1234'.
                final String newName = originName.substring(0, 6) + " " + originName.substring(6);
                LOGGER.debug("found wrong catalog entry '" + originName + "'; change to '" + newName + "'");

                // fetchOne returns null when the fixed name is not yet stored, which selects the
                // rename branch.
                final Namen findNewName = datenbankverbinder.getQueryFactory().select(qnamen).from(qnamen)
                        .where(qnamen.namen.eq(newName)).fetchOne();

                if (findNewName == null) {

                    // new name does not exist in db > change origin name
                    datenbankverbinder.getNewSqlUpdateClause(qnamen).set(qnamen.namen, newName)
                            .where(qnamen.id.eq(nameObject.getId())).execute();
                } else {

                    // check if new name is for same object as origin name
                    if (nameObject.getDatenid().equals(findNewName.getDatenid())) {

                        // found object is same as for origin wo space > just delete origin name
                        datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.id.eq(nameObject.getId()))
                                .execute();
                    } else {

                        // Neither row is changed in this case, so both spellings remain, attached
                        // to different objects.
                        LOGGER.warn("fixed name " + newName + " already exists and used by another object!");
                    }
                }
            }
        }

    }

    @Override
    public int updateToVersion() {
        return 33;
    }

}
