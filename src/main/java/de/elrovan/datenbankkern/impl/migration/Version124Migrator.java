/*
 * Records the XESP project, with "China" as the second argument, as discoverer of three
 * designations for version 124, in a single MigrationHelper call.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version124Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version124Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version124Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // set discoverer for XESP planets
        helper.addPlanetsToDiscovererProject(EntdeckerProjekte.XESP, "China", List.of(
            "TIC 75878355.02", "TOI 2134.02", "TOI-2134 c"));

    }

    @Override
    public int updateToVersion() {
        return 124;
    }
}
