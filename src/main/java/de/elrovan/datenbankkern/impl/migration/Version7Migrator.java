/*
 * Migration step that deletes fourteen star and planet names in a single helper call. The names
 * are first collected into a mutable list and then handed over at once. Unlike the steps whose
 * update() declares SQLException, this one catches it and only logs an error, so a failed deletion
 * does not stop update() from returning normally.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class Version7Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version7Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper migrationHelper;

    @Inject
    public Version7Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        migrationHelper = new MigrationHelper(this.datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 7;
    }

    @Override
    public void update() {
        try {
            // Each star name is followed by its planet names, e.g. Kepler-81 and then its b, c and
            // d; the last two entries have no planet names after them.
            final List<String> namen = new ArrayList<>();
            namen.add("Kepler-39");
            namen.add("Kepler-39 b");
            namen.add("Kepler-81");
            namen.add("Kepler-81 b");
            namen.add("Kepler-81 c");
            namen.add("Kepler-81 d");
            namen.add("Kepler-117");
            namen.add("Kepler-117 b");
            namen.add("Kepler-117 c");
            namen.add("Kepler-248");
            namen.add("Kepler-248 b");
            namen.add("Kepler-248 c");
            namen.add("HD 175541");
            namen.add("OGLE-2005-BLG-071");
            // One call for the whole list, unlike later steps that pass a one-element list per
            // call.
            migrationHelper.deleteElrovanObjects(namen);
        } catch (SQLException e) {
            LOGGER.error("Fehler beim Löschen von doppelten Exoplaneten & Sternen", e);
        }
    }
}
