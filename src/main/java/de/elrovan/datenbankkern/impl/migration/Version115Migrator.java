/*
 * Merges duplicate catalogue entries into single objects for version 115, using a MigrationHelper
 * built on the injected connector. update() runs four blocks in a fixed order. Each block deletes
 * the stand-alone objects first and only then adds designations to the object that remains, so a
 * designation that was its own object ends up as a name of the target. An SQLException from any
 * helper call propagates out of update() and stops the steps after it.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version115Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version115Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version115Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        helper.deleteElrovanObject("TIC 59087096");
        helper.deleteElrovanObject("Gaia DR3 3313526556869575296");
        helper.deleteElrovanObject("WDS J04248+1552A");
        helper.addNamen("HIP 20605", "TIC 59087096");
        helper.addNamen("HIP 20605", "WDS J04248+1552A");
        helper.addNamen("HIP 20605", "Mel 25 OS 300");

        helper.deleteElrovanObject("Gaia DR3 2722184666306107008");
        helper.deleteElrovanObject("WDS J22553-4828CD");
        helper.deleteElrovanObject("Gaia DR3 50298125783225088");
        helper.addNamen("HIP 19082", "Mel 25 226");
        helper.addNamen("HIP 19082", "EPIC 210771915");

        // HIP 42652 is deleted as a whole object and its combined CCDM name is dropped. Then the A
        // and B components each get their own WDS component name.
        helper.deleteElrovanObject("HIP 42652");
        helper.deleteName("CCDM J08416+6924AB");
        helper.addNamen("HIP 42652 A", "WDS J08416+6924A");
        helper.addNamen("HIP 42652 B", "WDS J08416+6924B");

        helper.deleteElrovanObject("Gaia DR3 2225603369338348416");
        helper.deleteElrovanObject("39 Eridani");
        helper.addNamen("ADS 3079 B", "Gaia DR2 3191969567824442368");
    }

    @Override
    public int updateToVersion() {
        return 115;
    }
}
