/*
 * Marks a fixed list of HIP stars as eclipsing binaries through MigrationHelper, adds catalogue
 * aliases to several of them and finally empties the gaia_stars table. Each step addresses its
 * star by name. update catches no exceptions, so an SQLException stops the remaining steps,
 * including the truncation.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Updates the Elrovan database to version 105.
 * <p>
 * Changelog:
 * <li>gaia Statistiken wieder löschen
 * <li>eclipsing binaries
 */
public final class Version105Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version105Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Built over the same connector that the final TRUNCATE uses directly.
     */
    private final MigrationHelper helper;

    public Version105Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        // Target version number, also shown in the start log message.
        return 105;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());


        // Stars are grouped by blank lines. In each group the type is set first and aliases are
        // then added, both addressed by the same HIP name.
        helper.setStarObjectType("HIP 117143", StarObjectType.ECLIPSING_BINARY);
        helper.setStarObjectType("HIP 104749", StarObjectType.ECLIPSING_BINARY);
        helper.setStarObjectType("HIP 106384", StarObjectType.ECLIPSING_BINARY);
        helper.setStarObjectType("HIP 106386", StarObjectType.ECLIPSING_BINARY);

        helper.setStarObjectType("HIP 110815", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 110815", "WDS J22271+4507AB");

        helper.setStarObjectType("HIP 112707", StarObjectType.ECLIPSING_BINARY);
        helper.setStarObjectType("HIP 114174", StarObjectType.ECLIPSING_BINARY);

        helper.setStarObjectType("HIP 117111", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 117111", "WDS J23445+4623A");

        helper.setStarObjectType("HIP 3454", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 3454", "WDS J00442+4614AB");

        helper.setStarObjectType("HIP 10027", StarObjectType.ECLIPSING_BINARY);
        // HIP 10027 receives three aliases, more than any other star in this migration.
        helper.addNamen("HIP 10027", "CCDM J02091+4048A");
        helper.addNamen("HIP 10027", "NSVS 3974866");
        helper.addNamen("HIP 10027", "CSV 192");

        helper.setStarObjectType("HIP 12136", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 12136", "WDS J02363+4012AB");

        helper.setStarObjectType("HIP 108161", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 108161", "WDS J21548+4548A");

        helper.setStarObjectType("HIP 109342", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 109342", "WDS J22093+4451D");

        helper.setStarObjectType("HIP 109354", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 109354", "WDS J22093+4451A");

        helper.setStarObjectType("HIP 110511", StarObjectType.ECLIPSING_BINARY);
        helper.setStarObjectType("HIP 114012", StarObjectType.ECLIPSING_BINARY);

        helper.setStarObjectType("HIP 7551", StarObjectType.ECLIPSING_BINARY);

        helper.setStarObjectType("HIP 9740", StarObjectType.ECLIPSING_BINARY);

        helper.setStarObjectType("HIP 13983", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 13983", "HD 18541");
        helper.addNamen("HIP 13983", "WDS J03001+3911A");

        helper.setStarObjectType("HIP 102648", StarObjectType.ECLIPSING_BINARY);
        helper.addNamen("HIP 102648", "HD 198288");
        helper.addNamen("HIP 102648", "WDS J20480+3917AB");

        // TRUNCATE removes every row of gaia_stars but keeps the table created by
        // Version103Migrator, and it runs only after all type changes. Unlike that CREATE, it is
        // not wrapped in a try, so a failure here propagates out of update.
        datenbankverbinder.query("TRUNCATE TABLE gaia_stars;");
    }
}
