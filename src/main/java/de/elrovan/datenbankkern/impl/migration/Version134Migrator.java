/*
 * Deletes the object "GJ 229 AB" and then gives the entry named "GJ 229 c" the additional name "GJ
 * 229 A c", with any SQLException passed on to the caller.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version134Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version134Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final MigrationHelper helper;

    public Version134Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // The object is removed as a whole through deleteElrovanObject, unlike the single-name
        // deleteName calls in other migrators.
        this.helper.deleteElrovanObject("GJ 229 AB");
        // The first argument refers to the entry by its existing name, and the second is the name
        // added to it.
        this.helper.addNamen("GJ 229 c", "GJ 229 A c");
    }

    @Override
    public int updateToVersion() {
        return 134;
    }
}
