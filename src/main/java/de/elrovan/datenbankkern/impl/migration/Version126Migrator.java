/*
 * Applies name corrections for version 126 through MigrationHelper: it deletes objects, drops
 * single names, renames names and adds aliases, each by an exact designation string. The K2-419
 * block removes the planet before its host, then attaches the EPIC and K2-419 names to TOI-5176
 * and the planet name to TOI-5176.01. Steps run in the written order, and an SQLException stops
 * all later ones.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version126Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version126Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version126Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // K2-419 A als Alias von TOI-5176 führen
        helper.deleteElrovanObject("K2-419 A b");
        helper.deleteElrovanObject("K2-419 A");
        helper.addNamen("TOI-5176", "EPIC 211509553");
        helper.addNamen("TOI-5176", "K2-419 A");
        helper.addNamen("TOI-5176.01", "K2-419 A b");

        helper.deleteName("TOI-1173");
        helper.addNamen("TIC 10930507", "2MASS J02495639-0557352");

        helper.deleteName("Gaia DR2 4092190177629426816");
        helper.addNamen("HAT-P-63", "Gaia DR2 4474644332250439552");

        helper.renameName("Gaia DR2 481646209193812940", "Gaia DR2 4816462091938129408"); // Dezimalziffer eingefügt, war verloren gegangen

        helper.addNamen("TIC 150058659", "ITG 15");
        helper.addNamen("TIC 150058659", "EPIC 248030407");

        helper.addNamen("TIC 230741378", "2MASS J20492745+3336512");
        helper.addNamen("TIC 230741378", "SPECULOOS-3");

        helper.deleteName("HD 206860 b");
        helper.deleteName("Kepler-1660");
        helper.renameName("Kepler-1660 AB", "Kepler-1660 A");
        helper.deleteName("Kepler-1660 b");

        // The host and its planet are renamed together, so the planet name TOI-858 B b matches the
        // new host name TOI-858 B.
        helper.renameName("TOI-858", "TOI-858 B");
        helper.renameName("TOI-858.01", "TOI-858 B b");

        // The AB host is renamed to component A, and its planet c is then deleted under its old
        // AB-based name.
        helper.renameName("OGLE-2007-BLG-349L(AB)", "OGLE-2007-BLG-349L A");
        helper.deleteElrovanObject("OGLE-2007-BLG-349L(AB) c");
    }

    @Override
    public int updateToVersion() {
        return 126;
    }
}
