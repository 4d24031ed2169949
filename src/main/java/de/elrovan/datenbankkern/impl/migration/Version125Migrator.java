/*
 * Folds three TOI-designated objects into named planets for version 125. Each block deletes the
 * TOI object and then uses addNamen to attach both its TOI and TIC designations to the named
 * planet. For example, TOI-351.01 and TIC 228381868.01 become names of WASP-165 b. The blocks run
 * in the order written, and an SQLException stops the ones after it.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version125Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version125Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version125Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // ersetze TIC oder TOI-Name mit gut eingeführtem Namen
        helper.deleteElrovanObject("TOI-351.01");
        helper.addNamen("WASP-165 b", "TOI-351.01");
        helper.addNamen("WASP-165 b", "TIC 228381868.01");

        helper.deleteElrovanObject("TOI-2011.01");
        helper.addNamen("HD 136352 b", "TOI-2011.01");
        helper.addNamen("HD 136352 b", "TIC 136916387.01");

        helper.deleteElrovanObject("TOI-1471.02");
        helper.addNamen("HD 12572 c", "TOI-1471.02");
        helper.addNamen("HD 12572 c", "TIC 306263608.02");
    }

    @Override
    public int updateToVersion() {
        return 125;
    }
}
