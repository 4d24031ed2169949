/*
 * Inserts one discovery method, Orbital Brightness Modulation, into entdeckungsmethode.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Entdeckungsmethode;
import de.elrovan.datenbankkern.querydsl5.QEntdeckungsmethode;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version68Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version68Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version68Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QEntdeckungsmethode qEntdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;
        // Only the method name is set before populate copies the bean into the INSERT.
        final Entdeckungsmethode obm = new Entdeckungsmethode();
        obm.setMethode("Orbital Brightness Modulation");

        // Unlike the discoverer migration, nothing checks for an existing row first, so each call
        // of update issues another INSERT. Any SQLException propagates out of update because none
        // is caught here.
        datenbankverbinder.getNewSqlInsertClause(qEntdeckungsmethode)
                .populate(obm)
                .execute();
    }

    @Override
    public int updateToVersion() {
        return 68;
    }

}
