/*
 * Brings the database to version 103. It creates the gaia_stars table, merges a discoverer stored
 * under an abbreviated first name into the entry with the full first name, and links single
 * planets to three further discoverers. The merge works directly on the entdecker and ztentdecker
 * tables through QueryDSL queries and through update and delete clauses from the connector. The
 * other steps go through MigrationHelper.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Updates the Elrovan database to version 103.
 * <p>
 * Changelog:
 * <li>gaia_stars Tabelle hinzufügen
 * <li>CoRoT-17
 * <li>HD 3167
 * <li>KMT-2017-BLG-1194
 * <li>HD 56414
 */
public final class Version103Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version103Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version103Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 103;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        try {
            // Each gaia_stars row belongs to exactly one daten row through the unique datenid
            // column, and ON DELETE CASCADE removes the row when that daten row is deleted.
            datenbankverbinder.query("CREATE CACHED TABLE gaia_stars (id IDENTITY, datenid INTEGER NOT NULL UNIQUE, non_single VARCHAR(30) NULL, rv_error DOUBLE, ruwe DOUBLE, astro_ex_noise_sig DOUBLE, FOREIGN KEY (datenid) REFERENCES daten (id) ON DELETE CASCADE);");
        } catch (SQLException e) {
            // Any SQLException from the CREATE is caught and only logged. A rerun against a
            // database that already has the table therefore continues with the later steps.
            LOGGER.debug("Tabelle gaia_stars bereits vorhanden");
        }

        QEntdecker entdecker = QEntdecker.entdecker;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

        // fetchOne returns null when no discoverer matches, which leads into the creation branch
        // below.
        Entdecker csizmadiasz = datenbankverbinder.getQueryFactory()
                .selectFrom(entdecker)
                .where(entdecker.nachname.eq("Csizmadia").and(entdecker.vorname.eq("Szilard")))
                .fetchOne();

        if (csizmadiasz == null) {
            helper.addPlanetsToDiscoverer("Szilard", "Csizmadia", List.of("CoRoT-17 b", "CoRoT-12 b", "CoRoT-13 b"));
            // reload the newly created discoverer so the old entry can be merged into it
            csizmadiasz = datenbankverbinder.getQueryFactory()
                    .selectFrom(entdecker)
                    .where(entdecker.nachname.eq("Csizmadia").and(entdecker.vorname.eq("Szilard")))
                    .fetchOne();
        }

        Entdecker csizmadiaOld = datenbankverbinder.getQueryFactory()
                .selectFrom(entdecker)
                .where(entdecker.nachname.eq("Csizmadia").and(entdecker.vorname.eq("Sz.")))
                .fetchOne();

        if (csizmadiaOld != null) {

            // The planet links of both entries are loaded so that a planet already linked to the
            // full-name entry is not given a second link.
            List<Ztentdecker> csizmadiaszZtentdeckers = datenbankverbinder.getQueryFactory()
                    .selectFrom(ztentdecker)
                    .where(ztentdecker.entdeckerid.eq(csizmadiasz.getId()))
                    .fetch();
            List<Ztentdecker> csizmadiaOldZtendeckers = datenbankverbinder.getQueryFactory()
                    .selectFrom(ztentdecker)
                    .where(ztentdecker.entdeckerid.eq(csizmadiaOld.getId()))
                    .fetch();

            if (!csizmadiaOldZtendeckers.isEmpty()) {
                List<Integer> insCsizmadiaszPlanets = csizmadiaszZtentdeckers.stream().map(Ztentdecker::getDatenid).toList();
                List<Integer> insCsizmadiaOldPlanets = csizmadiaOldZtendeckers.stream().map(Ztentdecker::getDatenid).toList();
                // Example: the new entry is linked to datenids 5 and 7, and the old entry to 7 and
                // 9. The filter keeps 9, so only the row for 9 is moved to the new discoverer, and
                // the following delete removes the old row for 7. The new entry ends with 5, 7 and
                // 9, once each.
                List<Integer> csizmadiaoldPlanetsNotInCsizmadiasz = insCsizmadiaOldPlanets.stream()
                        .filter(integer -> !insCsizmadiaszPlanets.contains(integer))
                        .toList();
                datenbankverbinder.getNewSqlUpdateClause(ztentdecker)
                        .set(ztentdecker.entdeckerid, csizmadiasz.getId())
                        .where(
                                ztentdecker.entdeckerid.eq(csizmadiaOld.getId())
                                        .and(ztentdecker.datenid.in(csizmadiaoldPlanetsNotInCsizmadiasz)))
                        .execute();
                // The old links still left at this point are exactly the planets the new entry
                // already had.
                datenbankverbinder.getNewSqlDeleteClause(ztentdecker).where(ztentdecker.entdeckerid.eq(csizmadiaOld.getId())).execute();
            }
            // Runs even when the old entry had no links, so the abbreviated record is removed
            // whenever it was found.
            datenbankverbinder.getNewSqlDeleteClause(entdecker).where(entdecker.id.eq(csizmadiaOld.getId())).execute();
        }


        // Each of these three calls links one planet to a discoverer given by first and last name.
        helper.addPlanetsToDiscoverer("Jessie L.", "Christiansen", List.of("HD 3167 d"));

        helper.addPlanetsToDiscoverer("Weicheng", "Zang", List.of("KMT-2017-BLG-1194L b"));

        helper.addPlanetsToDiscoverer("Steven", "Giacalone", List.of("HD 56414 b"));
    }
}
