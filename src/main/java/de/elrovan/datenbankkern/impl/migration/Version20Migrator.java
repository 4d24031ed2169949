/*
 * Inserts one new minor-planet data record and attaches two names to it. update fills a Daten
 * bean, looks up the object type id, inserts the row and takes back its generated key. It then
 * inserts two Namen rows that point at that key. The order is required because the name rows need
 * the id that only the first insert returns.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

/**
 * Update auf Version 20. Neues Objekt 2015 TG387 wird in der Datenbank hinzugefügt.
 */
public final class Version20Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version20Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version20Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var daten = QDaten.daten;
        var namen = QNamen.namen1;
        var objekttyp = QObjekttypen.objekttypen;
        final Daten neueDaten = new Daten();
        neueDaten.setEntfernung(1051.155);
        neueDaten.setExzentritaet(0.938316);
        neueDaten.setUmlaufszeit(1.24479774E7);
        neueDaten.setDurchmesser(300.0);
        neueDaten.setAutor("Hans Beispiel");
        // The stamp is the clock time at the moment this step runs, so it differs between
        // databases migrated at different times.
        neueDaten.setStamp(Timestamp.from(Instant.now()));
        // fetchFirst returns the id of the first object type named "Kleinplanet", or null when
        // there is none. In that case the object id is left unset.
        neueDaten.setObjektid(datenbankverbinder.getQueryFactory().select(objekttyp.id)
                .from(objekttyp).where(objekttyp.typ.eq("Kleinplanet")).fetchFirst());
        // executeWithKey returns the generated daten.id of the new row. Both name rows below store
        // it as their datenid, so "2015 TG387" and "Goblin" lead to the same record.
        final Integer datenId =
                datenbankverbinder.getNewSqlInsertClause(daten)
                .populate(neueDaten).executeWithKey(daten.id);
        final Namen namenElement = new Namen();
        namenElement.setNamen("2015 TG387");
        namenElement.setDatenid(datenId);
        datenbankverbinder.getNewSqlInsertClause(namen)
                .populate(namenElement).execute();
        final Namen namenElement2 = new Namen();
        namenElement2.setNamen("Goblin");
        namenElement2.setDatenid(datenId);
        datenbankverbinder.getNewSqlInsertClause(namen)
                .populate(namenElement2).execute();
    }

    @Override
    public int updateToVersion() {
        return 20;
    }

}
