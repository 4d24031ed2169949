/*
 * Removes the single name entry "Gaia DR2 null" through the migration helper, with any
 * SQLException passed on to the caller.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version131Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version131Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final MigrationHelper helper;

    public Version131Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        // The name is matched as this exact string; other Gaia names are not touched.
        this.helper.deleteName("Gaia DR2 null");
    }

    @Override
    public int updateToVersion() {
        return 131;
    }
}
