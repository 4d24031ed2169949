/*
 * Migration step that merges duplicate entries in seven blocks. Each block deletes a planet object
 * and its star object, then adds the deleted star name and another catalogue name to the star
 * entry it keeps. Six blocks also add the deleted planet name to the planet entry they keep, whose
 * name is the star name with a ".01" suffix. A rename ends the step, and any SQLException stops it
 * at the failing call.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Löscht doppelte K2-Objekte und führt ihre Namen als weitere Namen der TOI-/TIC-Objekte,
 * benennt GJ 229 A c in GJ 229 c um.
 */
public final class Version85Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version85Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version85Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 85;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        helper.deleteElrovanObjects(Arrays.asList("K2-390 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-390"));
        // Example: the names of the deleted objects K2-390 and K2-390 b come back as extra names
        // of TOI-4549 and TOI-4549.01.
        helper.addNamen("TOI-4549", "EPIC 245995977");
        helper.addNamen("TOI-4549", "K2-390");
        helper.addNamen("TOI-4549.01", "K2-390 b");

        helper.deleteElrovanObjects(Arrays.asList("K2-405 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-405"));
        helper.addNamen("TOI-5116", "EPIC 248874928");
        helper.addNamen("TOI-5116", "K2-405");
        helper.addNamen("TOI-5116.01", "K2-405 b");

        helper.deleteElrovanObjects(Arrays.asList("K2-399 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-399"));
        helper.addNamen("TOI-4838", "EPIC 248472140");
        helper.addNamen("TOI-4838", "K2-399");
        helper.addNamen("TOI-4838.01", "K2-399 b");

        helper.deleteElrovanObjects(Arrays.asList("K2-406 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-406"));
        helper.addNamen("TOI-4630", "EPIC 249223471");
        helper.addNamen("TOI-4630", "K2-406");
        helper.addNamen("TOI-4630.01", "K2-406 b");

        helper.deleteElrovanObjects(Arrays.asList("K2-403 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-403"));
        // Here the kept entries carry TIC names rather than TOI names, but the pattern of star
        // name, catalogue name and ".01" planet name is the same.
        helper.addNamen("TIC 365007485", "EPIC 248758353");
        helper.addNamen("TIC 365007485", "K2-403");
        helper.addNamen("TIC 365007485.01", "K2-403 b");

        helper.deleteElrovanObjects(Arrays.asList("K2-370 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-370"));
        helper.addNamen("TIC 456945304", "EPIC 210797580");
        helper.addNamen("TIC 456945304", "K2-370");

        helper.deleteElrovanObjects(Arrays.asList("K2-371 b"));
        helper.deleteElrovanObjects(Arrays.asList("K2-371"));
        helper.addNamen("TIC 366622912", "EPIC 211399359");
        helper.addNamen("TIC 366622912", "K2-371");
        helper.addNamen("TIC 366622912.01", "K2-371 b");


        // Renames a planet name; the step returning 84 renamed the matching star name in the same
        // way.
        helper.renameName("GJ 229 A c", "GJ 229 c");
    }
}
