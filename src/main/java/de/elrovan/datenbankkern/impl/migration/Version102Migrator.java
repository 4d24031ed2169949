/*
 * Brings the object catalogue to version 102 through a fixed sequence of MigrationHelper calls
 * that add alias names, rename or delete entries, change object types, create objects, move child
 * objects and link planets to a discoverer. Every step finds its target by a name string, so each
 * call works on the names left by the calls before it, and the order of lines matters. Only the
 * HIP 25793 c step branches. Nothing in update catches exceptions, so an SQLException from any
 * step ends the run and skips all later steps.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Updates the Elrovan database to version 102: corrects names, star system structures and discoverers.
 */
public final class Version102Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version102Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Built over the same connector in the constructor, so helper calls and the connector work
     * against one database.
     */
    private final MigrationHelper helper;

    public Version102Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    /**
     * Target schema version of this migrator, also printed in the start log message.
     */
    @Override
    public int updateToVersion() {
        return 102;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        helper.addNamen("HIP 25793", "MWC 758");

        // Adds the MWC 758 c alias when the planet entry already exists. Otherwise the planet is
        // created below, but only if its host star HIP 25793 is found, so a missing star leaves
        // this step without effect.
        if (helper.existsName("HIP 25793 c")) {
            helper.addNamen("HIP 25793 c", "MWC 758 c");
        } else {
            Daten starObject = helper.readElrovanObject("HIP 25793");

            if (starObject != null) {
                helper.createElrovanObjekt(List.of("HIP 25793 c", "MWC 758 c"), "Planet");

                // The new entry is read back by one of its names to get a Daten row. Its parent
                // field is then set to the star's id and written with updateElrovanObjekt.
                Daten planet = helper.readElrovanObject("HIP 25793 c");
                planet.setZugehoerigkeit(starObject.getId());
                helper.updateElrovanObjekt(planet);
            }
        }

        helper.renameName("TOI-3540", "TOI-3540 A");

        helper.addNamen("TIC 17865622", "2MASS J21553871+2810460");

        // The separate TIC 157698565.01 entry is deleted first, and its name is then attached as
        // an alias of TOI-2589 b. The same delete-then-alias order is used below for TIC
        // 250707118.01 and TIC 27491137.02.
        helper.deleteElrovanObject("TIC 157698565.01");

        helper.addNamen("TOI-2589 b", "TIC 157698565.01");
        helper.addNamen("TOI-2589 b", "TOI-2589.01");

        helper.addNamen("HAT-P-29", "Muspelheim");
        helper.addNamen("HAT-P-29", "2MASS J02123147+5146435");

        helper.addNamen("HAT-P-29 b", "Surt");

        helper.deleteElrovanObject("TIC 250707118.01");

        helper.addNamen("HAT-P-29 b", "TIC 250707118.01");
        helper.addNamen("HAT-P-29 b", "TOI-6028.01");

        helper.deleteElrovanObject("TIC 27491137.02");

        helper.addNamen("TOI-2076 d", "TIC 27491137.02");
        helper.addNamen("TOI-2076 d", "TOI-2076.02");

        helper.addNamen("WASP-12", "Bergfors-6");
        helper.addNamen("WASP-12", "TYC 1891-1178-1");
        // The type is set by the name WASP-12 before the rename on the next line. For HAT-P-8
        // further down the order is reversed, and the type is set by the new name HAT-P-8 A.
        helper.setStarObjectType("WASP-12", StarObjectType.MULTI_STAR_SYSTEM);
        helper.renameName("WASP-12", "WASP-12 A");

        helper.createElrovanObjekt(List.of("WASP-12 BC"), StarObjectType.MULTI_STAR_SYSTEM.getTypeName());

        helper.deleteElrovanObject("TIC 70440470.01");

        // The TIC 70440470 star entry and its planet entry on the line above are both deleted, and
        // their names are reattached as aliases of WASP-112 and WASP-112 b.
        helper.deleteElrovanObject("TIC 70440470");
        helper.addNamen("WASP-112", "TIC 70440470");
        helper.addNamen("WASP-112", "TOI-126");
        helper.addNamen("WASP-112", "Gaia DR2 6596925769287980416");
        helper.addNamen("WASP-112", "2MASS J22375744-3509143");

        helper.addNamen("WASP-112 b", "TIC 70440470.01");
        helper.addNamen("WASP-112 b", "TOI-126.01");

        helper.addNamen("Zkh 275", "Gaia DR2 2266698230601414784");
        helper.addNamen("Zkh 275", "WDS J18211+7244B");

        helper.createElrovanObjekt(List.of("2MASS J18210058+7246592", "TIC 341873058", "WDS J18211+7244C", "Gaia DR2 2266698234898414848"), "Doppelstern physisch");

        helper.deleteElrovanObject("K2-415 b");
        helper.deleteElrovanObject("K2-415");

        helper.addNamen("TIC 323687123", "K2-415");
        helper.addNamen("TIC 323687123", "EPIC 211414619");
        helper.addNamen("TIC 323687123", "LHS 5144");
        helper.addNamen("TIC 323687123", "NLTT 21051");
        helper.addNamen("TIC 323687123", "2MASS J09084885+1151411");
        helper.addNamen("TIC 323687123", "Gaia DR2 604215144503584640");
        helper.addNamen("TIC 323687123.01", "K2-415 b");

        // Child objects are moved to TIC 158320130 while Kepler-1975 can still be found under that
        // name. Only after that is Kepler-1975 deleted and its names attached to TIC 158320130.
        helper.moveChildObjectsToNewParent("Kepler-1975", "TIC 158320130");

        helper.deleteElrovanObject("Kepler-1975");

        helper.addNamen("TIC 158320130", "Kepler-1975");
        helper.addNamen("TIC 158320130", "KIC 8873450");
        helper.addNamen("TIC 158320130", "KOI-7913");

        helper.addNamen("TOI-3984", "2MASS J15052097+3647124");

        helper.addNamen("BD-21 397", "GJ 1044");

        helper.deleteName("HD 41004");
        helper.addNamen("HD 41004 B", "WDS J05598-4814B");
        helper.addNamen("HD 41004 A", "WDS J05598-4814A");

        helper.addNamen("TOI-1338", "2MASS J06083197-5932280");

        helper.deleteName("HD 206860B");
        helper.addNamen("GJ 836.7 B", "TIC 301880198");
        helper.addNamen("GJ 836.7 B", "WDS J21445+1446B");
        helper.addNamen("HN Pegasi", "WDS J21445+1446A");

        helper.renameName("GJ 896 A", "GJ 896 AB");
        helper.addNamen("HIP 116132 A", "GJ 896 A");
        helper.addNamen("GJ 896 B", "HIP 116132 B");

        helper.renameName("HAT-P-8", "HAT-P-8 A");
        helper.setStarObjectType("HAT-P-8 A", StarObjectType.MULTI_STAR_SYSTEM);

        helper.createElrovanObjekt(List.of("HAT-P-8 BC"), StarObjectType.MULTI_STAR_SYSTEM.getTypeName());

        helper.deleteElrovanObject("HW Virginis b");

        // Links each of the twelve listed planets to the discoverer given by first and last name.
        helper.addPlanetsToDiscoverer("Priyashkumar", "Mistry", List.of("TOI-139 b", "TOI-1694 b", "TOI-181 b",
                "TOI-2194 b", "TOI-2443 b", "TOI-2459 b", "TOI-3082 b", "TOI-4308 b", "TOI-5704 b", "TOI-5803 b",
                "TOI-672 b", "TOI-913 b"));

        // HR 3515 stops being its own entry and becomes an alias of M 67.
        helper.deleteElrovanObject("HR 3515");
        helper.addNamen("M 67", "HR 3515");
    }
}
