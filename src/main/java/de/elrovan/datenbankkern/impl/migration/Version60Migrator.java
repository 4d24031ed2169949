package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * temperatur, umlaufszeit und objekttyp für KOI-74 b korrigieren.
 * 
 */
public final class Version60Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version60Migrator.class);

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
    public Version60Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // falschen namen löschen
        this.helper.deleteName("CD-22 1122");

        // daten von KOI-74 b korrigieren
        final Daten koi74b = this.helper.readElrovanObject("KOI-74 b");
        // If KOI-74 b does not exist, none of its corrections are made.
        if (koi74b != null) {
            koi74b.setTemperatur(13000.0);
            // The orbital period is set to 5.18875, and the temperature above to 13000.0.
            koi74b.setUmlaufszeit(5.18875);
            // The object is attached to the id of the object named KOI-74, if that object exists.
            final Daten koi74 = this.helper.readElrovanObject("KOI-74");
            if (koi74 != null) {
                koi74b.setZugehoerigkeit(koi74.getId());
            }
            // The luminosity is cleared on purpose by setting it to null.
            koi74b.setLumin(null);
            final QObjekttypen objekttypen = QObjekttypen.objekttypen;
            // fetchOne expects at most one type named Weisser Zwerg.
            koi74b.setObjektid(this.datenbankverbinder.getQueryFactory()
                .select(objekttypen.id).from(objekttypen).where(objekttypen.typ.eq("Weisser Zwerg"))
                .fetchOne());
            this.helper.updateElrovanObjekt(koi74b);
        }
    }

    @Override
    public int updateToVersion() {
        // Target version 60.
        return 60;
    }
}
