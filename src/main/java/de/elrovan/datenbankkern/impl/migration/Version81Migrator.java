/*
 * Migration step that creates one discoverer entry through the helper without passing a planet
 * list.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Legt den Entdecker Gerd Gühne ohne zugeordnete Planeten an.
 */
public final class Version81Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version81Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version81Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        // Target version, also shown in the debug start line.
        return 81;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // The planet list argument is null, not an empty list, so this step succeeds only if the
        // helper accepts a missing list.
        helper.addPlanetsToDiscoverer(
                "Gerd",
                "Gühne",
                null
        );
    }
}
