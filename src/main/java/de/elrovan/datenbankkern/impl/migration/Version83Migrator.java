/*
 * Migration step that creates one discoverer entry and one project entry, each with null in place
 * of a planet list. The project is given as a constant from EntdeckerProjekte plus a descriptive
 * text. The two calls run in sequence, and a SQLException in the first skips the second.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Legt den Entdecker Hamed Valizadegan und das Projekt ExoMiner ohne zugeordnete Planeten an.
 */
public final class Version83Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version83Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version83Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 83;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // null instead of a list; the helper has to accept this for the step to succeed.
        helper.addPlanetsToDiscoverer(
                "Hamed",
                "Valizadegan",
                null
        );

        // The descriptive text is stored with the constant and is not a planet list.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.EXO_MINER,
                "A Highly Accurate and Explainable Deep Learning Classifier",
                null
        );
    }
}
