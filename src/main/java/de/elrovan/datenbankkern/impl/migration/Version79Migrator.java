/*
 * Migration step that records one planet name for a discoverer and for a project from
 * EntdeckerProjekte. update() makes two helper calls with lists of the same single name. The
 * helper wraps the injected connection and does all writes.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * DB Einträge zu TOI-2180 b und Visual Survey Group
 */
public final class Version79Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version79Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version79Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        // Target version, also shown in the debug start line of update().
        return 79;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        helper.addPlanetsToDiscoverer(
                "Paul A.",
                "Dalba",
                Arrays.asList(
                        "TOI-2180 b"
                )
        );

        // Same planet name as the discoverer call above, so after both calls the planet is linked
        // to a person and to a project; this call runs only if the first one did not throw.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.VISUAL_SURVEY_GROUP,
                "the Visual Survey Group",
                Arrays.asList(
                        "TOI-2180 b"
                )
        );
    }
}
