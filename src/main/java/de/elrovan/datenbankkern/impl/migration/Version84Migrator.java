/*
 * Migration step that merges duplicate entries for five stars. For each star it deletes the
 * separately stored planet and star objects, then records the deleted star name and other
 * catalogue names as extra names of the star it keeps. Two renames follow. All work runs through
 * the helper in a fixed sequence, and a SQLException stops it at the failing call.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Löscht doppelte TOI-Objekte und führt ihre Namen als weitere Namen der bekannten Sterne,
 * benennt GJ 229 A in GJ 229 und TOI-1259 in TOI-1259 A um.
 */
public final class Version84Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version84Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    @Inject
    public Version84Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 84;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // The planet object goes first, then the star object, each in its own one-element list.
        // Only after both are gone is the star name added to the kept star, so the name no longer
        // belongs to a separate object.
        helper.deleteElrovanObjects(Arrays.asList("TOI-500.01"));
        helper.deleteElrovanObjects(Arrays.asList("TOI-500"));
        helper.addNamen("HIP 34269", "TOI-500");
        helper.addNamen("HIP 34269", "TIC 134200185");

        helper.deleteElrovanObjects(Arrays.asList("TOI-1411.01"));
        helper.deleteElrovanObjects(Arrays.asList("TOI-1411"));
        helper.addNamen("HIP 76042", "TOI-1411");
        helper.addNamen("HIP 76042", "TIC 116483514");

        helper.deleteElrovanObjects(Arrays.asList("TOI-1860.01"));
        helper.deleteElrovanObjects(Arrays.asList("TOI-1860"));
        helper.addNamen("HIP 73869", "TOI-1860");
        helper.addNamen("HIP 73869", "TIC 202426247");

        helper.deleteElrovanObjects(Arrays.asList("TOI-560.01"));
        helper.deleteElrovanObjects(Arrays.asList("TOI-560.02"));
        // This star had two planet objects, so three deletions come before the new names.
        helper.deleteElrovanObjects(Arrays.asList("TOI-560"));
        helper.addNamen("HIP 42401", "TOI-560");
        helper.addNamen("HIP 42401", "TIC 101011575");

        helper.deleteElrovanObjects(Arrays.asList("TOI-1465.01"));
        helper.deleteElrovanObjects(Arrays.asList("TOI-1465"));
        // This block adds three names instead of two.
        helper.addNamen("Qatar-1", "TOI-1465");
        helper.addNamen("Qatar-1", "TIC 236887394");
        helper.addNamen("Qatar-1", "Gaia DR2 2244830490514284928");

        // The renames come last, after all deletions and added names.
        helper.renameName("GJ 229 A", "GJ 229");
        helper.renameName("TOI-1259", "TOI-1259 A");
    }
}
