/*
 * Migration to database version 136. It first makes sure the daten table has a nullable bibCode
 * column of up to 19 characters, the length BibcodeCommand accepts. It then passes MigrationHelper
 * four discoverer projects, each with a description and the object names that belong to it. The
 * migrator is used through DatabaseUpdater, which calls update and reads updateToVersion.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version136Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version136Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version136Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // add column 'bibcode' if querying it fails
        try {
            // The probe query throws SQLException when the column is missing, and any SQLException
            // here leads to the ALTER. If the ALTER also fails, its exception leaves update and
            // the project steps below are skipped.
            datenbankverbinder.query("SELECT bibCode FROM daten WHERE bibCode IS NOT NULL;");
        } catch (final SQLException exception) {
            datenbankverbinder.query("ALTER TABLE daten ADD COLUMN bibCode VARCHAR(19) NULL;");
        }

        // The four calls differ only in their arguments: a project constant, its description text
        // and the object names given for it.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.MEARTH,
                "MEarth project to find exoplanets around M dwarfs",
                List.of("GJ 1214 b", "LHS 1140 b"));
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.BEBOP,
                "BEBOP survey for circumbinary exoplanets using radial velocities",
                List.of("BEBOP-3", "BEBOP-4 A"));
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.WISPIT,
                "The WIde Separation Planets In Time (WISPIT) survey",
                List.of("WISPIT 1 b", "WISPIT 1 c", "WISPIT 2 b", "WISPIT 2 c"));
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.KOINTREAU,
                "Keck Observations in the INfrared of Taurus and ρ Oph Exoplanets And Ultracool Dwarfs (KOINTREAU)",
                List.of("KOINTREAU-1 b", "KOINTREAU-3 b", "KOINTREAU-4 b"));
    }

    @Override
    public int updateToVersion() {
        // Also used in the debug message at the start of update.
        return 136;
    }

}
