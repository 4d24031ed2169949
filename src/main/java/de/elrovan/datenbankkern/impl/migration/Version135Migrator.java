/*
 * Registers a dwarf planet under one name, then reads its data row back by that name and writes
 * distance, diameter, orbital period and eccentricity onto it. It then links planets to the KOBE
 * discoverer project, adds an alias to an existing star and creates two white dwarfs, each under
 * four catalogue names. All writes go through MigrationHelper, which wraps the same connection.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version135Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version135Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper helper;

    public Version135Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        helper.createElrovanObjekt(List.of("2017 OF201"), "Kleinplanet");
        // The read must follow the create, because the row is looked up by the name just
        // registered; the measured values are set on that row and saved in one update.
        Daten daten = helper.readElrovanObject("2017 OF201");
        daten.setEntfernung(878.9134619798807);
        daten.setDurchmesser(700d);
        daten.setUmlaufszeit(9517384.203756295d);
        daten.setExzentritaet(0.9485184863826539);
        helper.updateElrovanObjekt(daten);

        helper.addPlanetsToDiscovererProject(
                        EntdeckerProjekte.KOBE,
                        "K-dwarfs Orbited By habitable Exoplanets (KOBE)",
                        null);
        // Adds "KOBE-1" as a further name next to the existing "HIP 5957" entry.
        helper.addNamen("HIP 5957", "KOBE-1");

        helper.createElrovanObjekt(List.of("ZTF J123016.59-265551.34", "GALEX J123016.6-265551", "Gaia DR2 3475360576690175616", "Gaia DR3 3475360576690175616"), StarObjectType.WHITE_DWARF.getTypeName());
        helper.createElrovanObjekt(List.of("ZTF J182848.77+230838.0", "ZTF J182848.76+230838.0", "Gaia DR2 4529477698683435264", "Gaia DR3 4529477698683435264"), StarObjectType.WHITE_DWARF.getTypeName());
    }

    @Override
    public int updateToVersion() {
        return 135;
    }



}
