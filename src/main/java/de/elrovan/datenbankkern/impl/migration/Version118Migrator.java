/*
 * Reclassifies three objects as brown dwarfs with corrected values, deletes five planets and flags
 * a list of planets as unconfirmed for version 118, all through MigrationHelper. Each
 * reclassification reads the object, edits its Daten fields and writes it back with
 * updateElrovanObjekt. Only after that does it change the object type by name. The deletions and
 * unconfirmed marks are single calls by name. update() propagates any SQLException, so the steps
 * after a failure are not run.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version118Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version118Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version118Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        // change object type
        Daten hd114762 = helper.readElrovanObject("HD 114762 b");
        // readElrovanObject can return null, as this check shows. When HD 114762 b is not found,
        // the mass change, the write-back and the type change are all skipped rather than failing.
        if (hd114762 != null) {
            hd114762.setMasse(107.0);
            // The edited mass lives only on the Daten object until updateElrovanObjekt writes it
            // back. The brown-dwarf type that follows is set by a separate call keyed by the name
            // string, not by the edited object.
            helper.updateElrovanObjekt(hd114762);
            helper.setBrownDwarfObjectType("HD 114762 b");
        }
        Daten kepler503 = helper.readElrovanObject("Kepler-503 b");
        if (kepler503 != null) {
            kepler503.setMasse(78.6);
            kepler503.setDurchmesser(96.0);
            helper.updateElrovanObjekt(kepler503);
            helper.setBrownDwarfObjectType("Kepler-503 b");
        }
        Daten hwVirginis = helper.readElrovanObject("HW Virginis c");
        if (hwVirginis != null) {
            hwVirginis.setMasse(65.0);
            helper.updateElrovanObjekt(hwVirginis);
            helper.setBrownDwarfObjectType("HW Virginis c");
        }

        // delete planets
        helper.deleteElrovanObject("GJ 581 f");
        helper.deleteElrovanObject("HD 73256 b");
        helper.deleteElrovanObject("Alpha Piscis Austrini b");
        helper.deleteElrovanObject("UZ Fornacis d");
        helper.deleteElrovanObject("HD 131399 A b");

        // mark planets as unconfirmed
        helper.setzeAufUnbestaetigt("GJ 667 C d");
        helper.setzeAufUnbestaetigt("GJ 1151 b");
        helper.setzeAufUnbestaetigt("GJ 9066 b");

        helper.setzeAufUnbestaetigt("Kepler-699 b");
        helper.setzeAufUnbestaetigt("Kepler-840 b");
        helper.setzeAufUnbestaetigt("Kepler-854 b");
        helper.setzeAufUnbestaetigt("Kepler-486 b");

        helper.setzeAufUnbestaetigt("HD 122430 b");
        helper.setzeAufUnbestaetigt("HD 47536 c");
        helper.setzeAufUnbestaetigt("HD 74156 d");

        helper.setzeAufUnbestaetigt("NGC 4349 127 b");

        helper.setzeAufUnbestaetigt("BD+20 1790 b");

        helper.setzeAufUnbestaetigt("Gl 581 d");
        helper.setzeAufUnbestaetigt("GJ 581 g");

        helper.setzeAufUnbestaetigt("Alpha Centauri B b");

        helper.setzeAufUnbestaetigt("GJ 832 c");

        helper.setzeAufUnbestaetigt("TOI-561 f");
    }

    @Override
    public int updateToVersion() {
        return 118;
    }
}
