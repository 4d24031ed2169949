/*
 * Migration step that links one planet name to one more discoverer through the helper.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * DB Eintrag: Nora Eisner als Entdeckerin von TOI-2180 b
 */
public final class Version80Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version80Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version80Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        // Target version; the step returning 79 gave this planet a discoverer and a project, and
        // this step adds a second discoverer.
        return 80;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // A SQLException from the helper is not caught here and goes to the caller of update().
        helper.addPlanetsToDiscoverer(
                "Nora",
                "Eisner",
                Arrays.asList(
                        "TOI-2180 b"
                )
        );
    }
}
