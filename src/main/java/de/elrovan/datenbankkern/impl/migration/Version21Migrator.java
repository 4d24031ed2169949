/*
 * Writes a fixed temperature into the data rows of thirteen bodies, from Merkur through Europa.
 * Each body is found through the names table: a subquery selects the datenid of the name row with
 * the given German name, and the outer update sets daten.temperatur where daten.id equals it. The
 * thirteen statements are independent and run one after another, each on a new update clause from
 * the injected connector. No value is computed; each temperature literal is written into the
 * column as it stands.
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
 * Update auf Version 21. Setzt die Temperatur einiger Himmelskörper.
 */
public final class Version21Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version21Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version21Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * If no name row matches, the subquery yields no row and the equality is true for no data row.
     * That statement then changes nothing and raises no error, so a database lacking one of these
     * names still completes the step.
     */
    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        // daten is the update target, and namen is only read inside the subqueries. The subquery
        // never refers to the outer row, so it returns the same id whichever data row is being
        // checked.
        var daten = QDaten.daten;
        // Names are compared as whole strings, so Pluto must be looked up as "(134340) Pluto" with
        // the number in parentheses. A plain "Pluto" would only hit a row stored under exactly
        // that text.
        var namen = QNamen.namen1;
        // Mercury
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 440.00)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Merkur"))))
                .execute();
        // Venus
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 737.15)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Venus"))))
                .execute();
        // Earth
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 290.65)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Erde"))))
                .execute();
        // Mars
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 210.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Mars"))))
                .execute();
        // Jupiter
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 165.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Jupiter"))))
                .execute();
        // Saturn
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 134.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Saturn"))))
                .execute();
        // Uranus
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 76.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Uranus"))))
                .execute();
        // Neptune
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 72.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Neptun"))))
                .execute();
        // (134340) Pluto
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 44.14999999999998)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("(134340) Pluto"))))
                .execute();
        // Titan
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 94.0)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Titan"))))
                .execute();
        // Io
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 130.0)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Io"))))
                .execute();
        // Ganymed
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 110.0)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Ganymed"))))
                .execute();
        // Europa
        datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.temperatur, 102.0)
                .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen)
                        .where(namen.namen.eq("Europa"))))
                .execute();
    }

    /**
     * The same number appears in the debug line at the start of update, so the log shows which
     * step ran.
     */
    @Override
    public int updateToVersion() {
        return 21;
    }
}
