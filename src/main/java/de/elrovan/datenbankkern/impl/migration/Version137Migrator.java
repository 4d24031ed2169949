/*
 * Migration to database version 137 that deletes three objects by name through MigrationHelper.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version137Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version137Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version137Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // remove Pr0211 system
        helper.deleteElrovanObject("Pr0211 c");
        // The two suffixed objects are deleted before the entry whose name they extend.
        helper.deleteElrovanObject("Pr0211 b");
        helper.deleteElrovanObject("Pr0211");
    }

    @Override
    public int updateToVersion() {
        return 137;
    }

}
