/*
 * Adds the name "36 Doradus" to the data record that already carries the name "HR 2102", so both
 * names lead to the same record. The step first reads that record's datenid from the names table,
 * then inserts a new name row with that id.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 25. Fügt den Namen 36 Doradus für HR 2102 hinzu.
 */
public final class Version25Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version25Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version25Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var namen = QNamen.namen1;
        var query = datenbankverbinder.getQueryFactory().query();
        // fetchFirst gives the datenid of the first matching row, or null when none exists. If
        // several name rows carry "HR 2102", only the first one's record gets the new name. If
        // none exists, the step ends without inserting and without error.
        Integer datenId = query.select(namen.datenid).from(namen)
                .where(namen.namen.eq("HR 2102")).fetchFirst();
        if (datenId != null) {
            // 36 Dor
            final Namen namenElement = new Namen();
            namenElement.setNamen("36 Doradus");
            namenElement.setDatenid(datenId);
            datenbankverbinder.getNewSqlInsertClause(namen)
                    .populate(namenElement).execute();
        }
    }

    @Override
    public int updateToVersion() {
        return 25;
    }
}
