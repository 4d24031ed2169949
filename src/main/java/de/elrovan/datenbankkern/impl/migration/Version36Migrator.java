/*
 * Deletes every name row whose text is exactly 'GJ 229'; the daten row and any other names of that
 * object are left in place.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version36Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version36Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version36Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qnamen = QNamen.namen1;

        // Matching no row is not an error; execute then affects zero rows.
        datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.namen.eq("GJ 229")).execute();
    }

    @Override
    public int updateToVersion() {
        // The target version reported to the caller and printed in the start log message.
        return 36;
    }

}
