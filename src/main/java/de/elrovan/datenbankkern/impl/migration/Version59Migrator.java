/*
 * Deletes one name entry through the migration helper, then reads the object with the name
 * MOA-2012-BLG-505L, sets its temperature to 3300.0 and writes it back through the same helper.
 * All steps use the one connection given to the constructor, and updateToVersion() reports 59.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * falschen namen löschen und temperatur für MOA-2012-BLG-505L korrigieren.
 * 
 */
public final class Version59Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version59Migrator.class);

    /**
     * tmp datenbankverbinder.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * tmp migration helper.
     */
    private final MigrationHelper helper;

    /**
     * konstruktor.
     *
     * @param datenbankverbinder
     *            datenbankverbinder für migration
     */
    public Version59Migrator(final IDatenbankverbinder datenbankverbinder) {
        // The helper wraps the same connection, so deletion, read and write all act on one
        // database.
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        // The version in the log text is taken from updateToVersion().
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // falschen namen löschen
        this.helper.deleteName("CPD-48 5");

        // temperatur korrigieren
        final Daten cpd48 = this.helper.readElrovanObject("MOA-2012-BLG-505L");
        // A null result means no object with that name was found; the correction is then skipped
        // and update() ends without error.
        if (cpd48 != null) {
            // The temperature is set on the read object and reaches the table only through the
            // next call.
            cpd48.setTemperatur(3300.0);
            this.helper.updateElrovanObjekt(cpd48);
        }
    }

    @Override
    public int updateToVersion() {
        // The target version reported by this step.
        return 59;
    }
}
