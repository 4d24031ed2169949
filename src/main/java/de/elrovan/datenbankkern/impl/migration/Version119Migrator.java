/*
 * Applies discoverer corrections for version 119. It sets 51 Pegasi to a single star, links
 * planets to the Hubble, Spitzer and WISE telescopes, and moves HATS-19 b to the HAT South
 * project. The HATS-19 b step looks up the object id in the names table, deletes every ztentdecker
 * row for that id and then adds the new project link, so the planet keeps only the new discoverer.
 * If the name is not found, that whole step is skipped.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version119Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version119Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version119Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // set obj type
        helper.setStarObjectType("51 Pegasi", StarObjectType.SINGLE_STAR);

        // Hubble
        helper.addPlanetsToSpaceTelescope(EntdeckerWeltraumteleskope.HUBBLE, "", List.of("PSR B1620-26 b"));

        // Spitzer
        helper.addPlanetsToSpaceTelescope(EntdeckerWeltraumteleskope.SPITZER, "", List.of("FU Tauri b", "HN Pegasi b"));

        // reassign discoverer of HATS-19 b
        QNamen namen = QNamen.namen1;
        // QueryDSL fetchOne returns null when no names row matches and throws when more than one
        // row matches. The lookup therefore relies on HATS-19 b appearing at most once.
        Integer datenid = datenbankverbinder.getQueryFactory()
            .select(namen.datenid)
            .from(namen)
            .where(namen.namen.eq("HATS-19 b"))
            .fetchOne();

        if (datenid != null) {
            // delete discoverer entry
            QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
            datenbankverbinder.getNewSqlDeleteClause(ztentdecker)
                .where(ztentdecker.datenid.eq(datenid))
                .execute();

            helper.addPlanetsToDiscovererProject(EntdeckerProjekte.HAT_SOUTH, "", List.of("HATS-19 b"));
        }

        // WISE: BD+60 1417 b
        helper.addPlanetsToSpaceTelescope(EntdeckerWeltraumteleskope.WISE, "", List.of("BD+60 1417 b"));
    }

    @Override
    public int updateToVersion() {
        return 119;
    }
}
