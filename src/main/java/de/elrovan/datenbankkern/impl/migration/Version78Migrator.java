/*
 * Migration step that links planet names to discoverers and to discoverer projects. A project is
 * given as a constant from EntdeckerProjekte plus a descriptive text. The same planet names go to
 * a discoverer call and to a project call, so each planet gets both a person and a project. All
 * arguments are literals or one shared list, and a SQLException ends update() and skips the calls
 * after it.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Ordnet Entdecker:innen und Entdeckerprojekten ihre Exoplaneten zu.
 */
public final class Version78Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version78Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Built from the injected connection in the constructor and used for every call in update().
     */
    private final MigrationHelper helper;

    @Inject
    public Version78Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 78;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        helper.addPlanetsToDiscoverer(
                "Kristine",
                "Lam",
                Arrays.asList(
                        "GJ 367 b",
                        "K2-265 b",
                        "WASP-127 b",
                        "WASP-136 b",
                        "WASP-138 b"
                )
        );

        helper.addPlanetsToDiscoverer(
                "Szilard",
                "Csizmadia",
                Arrays.asList(
                        "CoRoT-17 b"
                )
        );

        // The project list is the union of the two discoverer lists above: five names from the
        // first call plus one from the second make six.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.DLR_INSTITUT_PLANETENFORSCHUNG,
                "DLR (German Aerospace Center) Institute of Planetary Research",
                Arrays.asList(
                        "GJ 367 b",
                        "K2-265 b",
                        "WASP-127 b",
                        "WASP-136 b",
                        "WASP-138 b",
                        "CoRoT-17 b"
                )
        );

        helper.addPlanetsToDiscoverer(
                "Gregory",
                "Olmschenk",
                Arrays.asList(
                        ""
                )
        );

        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.JHU_CAS,
                "exoplanet research program at Johns Hopkins University/Center for Astrophysical Sciences",
                Arrays.asList(
                        ""
                )
        );

        // dieselben Planeten für Projekt und Entdecker
        final List<String> qats = Arrays.asList(
                "K2-268 d",
                "K2-268 e",
                "K2-268 f",
                "K2-339 b",
                "K2-343 b"
        );
        // The same qats list object is passed to both calls, so the project and the discoverer get
        // exactly the same five names, and editing the list changes both assignments.
        helper.addPlanetsToDiscovererProject(
                EntdeckerProjekte.QATS,
                "Quasi-periodic Automated Transit Search (transit timing variations (TTVs))",
                qats
        );
        // Runs only if the project call above returned without a SQLException.
        helper.addPlanetsToDiscoverer(
                "Ethan",
                "Kruse",
                qats
        );
    }
}
