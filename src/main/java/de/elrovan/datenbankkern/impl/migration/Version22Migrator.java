/*
 * Sets the diameter of two stars, found by their German names "Van Maanens Stern" and "Pfeilstern"
 * in the names table. Each update uses a subquery that picks the datenid of the matching name row
 * and limits the data update to that id. The two statements run independently on fresh update
 * clauses.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 22. Setzt den Durchmesser einiger Sterne.
 */
public final class Version22Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version22Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version22Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Both diameters are fixed literals written into daten.durchmesser as given. If a name is
     * absent, its subquery returns no row and that update leaves the table unchanged.
     */
    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var daten = QDaten.daten;
        var namen = QNamen.namen1;
        // Van Maanens Stern
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.durchmesser, 0.0124)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Van Maanens Stern"))))
                .execute();
        // Pfeilstern
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.durchmesser, 0.062)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Pfeilstern"))))
                .execute();
    }

    @Override
    public int updateToVersion() {
        return 22;
    }
}
