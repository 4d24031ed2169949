/*
 * Migration step that creates a space telescope entry and a project entry, each from a constant
 * plus a descriptive text, with null in place of a planet list. The telescope constant comes from
 * EntdeckerWeltraumteleskope and the project constant from EntdeckerProjekte.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Legt das Weltraumteleskop Gaia und das Projekt DPAC ohne zugeordnete Planeten an.
 */
public final class Version86Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version86Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version86Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 86;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // Telescope counterpart of the discoverer and project calls; with null it gets no planet
        // names.
        helper.addPlanetsToSpaceTelescope(
                EntdeckerWeltraumteleskope.GAIA,
                "ESA Gaia Satellite",
                null
        );

        // Runs only after the telescope call returned without a SQLException.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.DPAC_GAIA,
                "Data Processing and Analysis Consortium (DPAC)",
                null
        );
    }
}
