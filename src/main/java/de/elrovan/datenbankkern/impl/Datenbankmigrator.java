/*
 * Brings the database schema up to the newest version by running migration steps numbered by
 * version. The constructor finds the steps by reflection. migriere reads the stored version, sorts
 * the steps by target version and runs each step whose target lies above that version, writing the
 * new version to the dbversion table after every step. getDatenbankVersion also creates or seeds
 * that table when it is missing or empty, so migriere calls it before any version update.
 */
package de.elrovan.datenbankkern.impl;

import com.google.inject.Inject;
import com.querydsl.core.QueryException;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.migration.DatabaseUpdater;
import de.elrovan.datenbankkern.impl.migration.MigrationHelper;
import de.elrovan.datenbankkern.querydsl5.Dbversion;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QDbversion;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Datenbankmigrator {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Datenbankmigrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Querydsl path to the dbversion table, which holds the current schema version in one row.
     */
    private final QDbversion qDbversion = de.elrovan.datenbankkern.querydsl5.QDbversion.dbversion1;

    private final List<DatabaseUpdater> migratorStrategies;

    @Inject
    public Datenbankmigrator(final IDatenbankverbinder datenbankverbinder) {
        super();
        this.datenbankverbinder = datenbankverbinder;

        migratorStrategies = new ArrayList<>();
        // The scan starts at Version2Migrator and counts upward; each class needs a constructor
        // taking IDatenbankverbinder. The first missing number ends the scan with
        // ClassNotFoundException, so with Version10 absent, Version11 and later are never loaded.
        int i = 2;
        try {
            while (i < 1000) {

                final String className = "de.elrovan.datenbankkern.impl.migration.Version" + i + "Migrator";
                final Class<?> clazz = Class.forName(className);
                final Constructor<?> constructorWithGuiceInject = clazz
                        .getDeclaredConstructor(IDatenbankverbinder.class);
                final Object migrator = constructorWithGuiceInject.newInstance(this.datenbankverbinder);
                migratorStrategies.add((DatabaseUpdater) migrator);

                i++;
            }
            // Reached only if classes exist all the way up to Version999; this keeps the scan from
            // running without end.
            throw new IllegalStateException("mehr DB-Migrations-Klassen als Schleifendurchläufe!");
        } catch (ClassNotFoundException e) {
            // passiert, wenn keine weiteren DB-Migrations-Klassen vorhanden sind
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            // A class that exists but cannot be built fails loudly.
            LOGGER.error("", e);
            throw new IllegalStateException("DB-Migrations-Klasse Version" + i + "Migrator nicht erzeugbar", e);
        }
        // Stops construction when the steps are missing from the classpath: Version2 to Version26
        // give exactly 25 and pass, and one fewer fails.
        if (migratorStrategies.size() < 25) {
            throw new IllegalStateException("erwartete DB-Migrations-Klassen nicht im Klassenpfad gefunden");
        }
    }

    public void migriere() throws SQLException {
        int aktuelleDatenbankVersion = getDatenbankVersion();
        LOGGER.info("Datenbank Schema Version vor Migration: " + aktuelleDatenbankVersion);
        // With fewer than 100 daten rows the database counts as empty, and the MigrationHelper
        // logger is switched off before the steps run.
        if (isDatabaseEmpty()) {
            LoggingFactory.getLoggerForClass(MigrationHelper.class).setLevel(LogLevel.OFF);
        }
        // Sorting also checks uniqueness, because the comparator throws when two steps target the
        // same version.
        Collections.sort(migratorStrategies, new DatabaseUpdaterComparator());
        for (DatabaseUpdater migratorStrategy : migratorStrategies) {
            // Steps at or below the stored version are skipped, so a later run resumes after the
            // last step that completed.
            if (migratorStrategy.updateToVersion() > aktuelleDatenbankVersion) {
                try {
                    migratorStrategy.update();
                    aktuelleDatenbankVersion = migratorStrategy.updateToVersion();
                    // The version is written after each step, not once at the end: from version 4,
                    // if the steps to 5 and 6 succeed and the step to 7 fails, the table holds 6.
                    erhoeheDatenbankVersion(aktuelleDatenbankVersion);
                } catch (Exception e) {
                    // Any failure, checked or not, is reported as SQLException naming the target
                    // version, and the remaining steps do not run.
                    throw new SQLException("exception while migrating to DB version "
                            + migratorStrategy.updateToVersion(), e);
                }
            }
        }
        LOGGER.info("Datenbank Schema Version nach Migration: " + aktuelleDatenbankVersion);
    }

    public int getDatenbankVersion() throws SQLException {
        int datenbankVersion;
        try {
            // wenn die Tabelle "dbversion" nicht existiert, ist die DB-Version 1
            final Dbversion dbversionUniqueResult = datenbankverbinder.getQueryFactory().selectFrom(qDbversion)
                    .fetchOne();
            if (dbversionUniqueResult == null) {
                // wenn die Tabelle existiert, aber keinen Eintrag hat, ist die DB-Version 2
                datenbankVersion = 2;
                datenbankverbinder.getNewSqlInsertClause(qDbversion).set(qDbversion.dbversion, datenbankVersion)
                        .execute();
            } else {
                datenbankVersion = dbversionUniqueResult.getDbversion();
            }
        } catch (@SuppressWarnings("unused") final QueryException e) {
            // bereits mit Version 2 wird die Tabelle "dbversion" angelegt, daher ist das
            // Anlegen der Tabelle die erste Migration.
            datenbankVersion = 1;
            // The table is created and seeded with 1 here, so migriere then runs every step whose
            // target is above 1.
            datenbankverbinder.query("CREATE TABLE dbversion (id IDENTITY, dbversion INTEGER);");
            datenbankverbinder.getNewSqlInsertClause(qDbversion).set(qDbversion.dbversion, datenbankVersion)
                    .execute();
        }
        return datenbankVersion;
    }

    private void erhoeheDatenbankVersion(int neueDatenbankversion) throws SQLException {
        // The update has no where clause and rewrites every row; getDatenbankVersion inserts only
        // into a new or empty table, which keeps the table to one row.
        datenbankverbinder.getNewSqlUpdateClause(qDbversion).set(qDbversion.dbversion, neueDatenbankversion)
                .execute();
    }

    private boolean isDatabaseEmpty() {
        QDaten d = QDaten.daten;
        // Counts the daten rows; below 100 this class treats the database as empty.
        return datenbankverbinder.getQueryFactory().select(d.count()).from(d).fetchOne() < 100;
    }

}
