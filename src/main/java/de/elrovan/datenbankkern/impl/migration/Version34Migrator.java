/*
 * Adds three asteroid objects, each as one daten row plus one or more name rows. update() resolves
 * the Asteroid object type id once and fills a Daten bean per object with orbit and discovery
 * values and a current timestamp. It then hands the bean and its names to insertAsteroid, which
 * inserts the daten row, reads back the generated key and links every name to it. No check for
 * existing rows is made before inserting.
 */
package de.elrovan.datenbankkern.impl.migration;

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
import java.util.Arrays;
import java.util.List;

public final class Version34Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version34Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version34Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QObjekttypen qobjekttypen = QObjekttypen.objekttypen;
        // fetchFirst returns the id of the first type row named Asteroid. The result is unboxed to
        // int, so that row must exist before this migration runs. All three objects share this id.
        final int sqlIdAsteroid = datenbankverbinder.getQueryFactory().select(qobjekttypen.id).from(qobjekttypen)
                .where(qobjekttypen.typ.eq("Asteroid")).fetchFirst();

        final Daten asteroid2016HO3 = new Daten();
        asteroid2016HO3.setEntfernung(1.001);
        asteroid2016HO3.setExzentritaet(0.104);
        asteroid2016HO3.setDurchmesser(0.07d);
        asteroid2016HO3.setUmlaufszeit(365.875d);
        asteroid2016HO3.setGeschwindigkeit(29.69d);
        asteroid2016HO3.setEntdeckungsdatum("27.04.2016");
        asteroid2016HO3.setAutor("Erika Beispiel");
        // Each object takes its own Instant.now(), so the three stamps can differ slightly.
        asteroid2016HO3.setStamp(Timestamp.from(Instant.now()));
        asteroid2016HO3.setObjektid(sqlIdAsteroid);
        insertAsteroid(asteroid2016HO3, Arrays.asList("2016 HO3", "(469219) Kamooalewa"));

        final Daten asteroid2018VG18 = new Daten();
        asteroid2018VG18.setEntfernung(81.418);
        asteroid2018VG18.setExzentritaet(0.536);
        asteroid2018VG18.setDurchmesser(500.00d);
        asteroid2018VG18.setUmlaufszeit(268275.0d);
        asteroid2018VG18.setGeschwindigkeit(0.33);
        asteroid2018VG18.setEntdeckungsdatum("10.11.2018");
        asteroid2018VG18.setAutor("Erika Beispiel");
        asteroid2018VG18.setStamp(Timestamp.from(Instant.now()));
        asteroid2018VG18.setObjektid(sqlIdAsteroid);
        insertAsteroid(asteroid2018VG18, Arrays.asList("2018 VG18", "Farout"));

        // This object sets no Durchmesser or Geschwindigkeit, so those bean properties stay unset
        // when the bean is populated.
        final Daten asteroid2014FE72 = new Daten();
        asteroid2014FE72.setEntfernung(1932.0);
        asteroid2014FE72.setExzentritaet(0.98);
        asteroid2014FE72.setUmlaufszeit(3.101405E7d);
        asteroid2014FE72.setEntdeckungsdatum("26.03.2014");
        asteroid2014FE72.setAutor("Erika Beispiel");
        asteroid2014FE72.setStamp(Timestamp.from(Instant.now()));
        asteroid2014FE72.setObjektid(sqlIdAsteroid);
        // A single-element list yields exactly one name row.
        insertAsteroid(asteroid2014FE72, Arrays.asList("2014 FE72"));
    }

    /**
     * The order is required: the daten row goes first because executeWithKey returns its generated
     * id, which every name row then stores as datenid. An empty list would leave a daten row with
     * no names.
     */
    private void insertAsteroid(final Daten dbAsteroid, final List<String> asteroidNameList) throws SQLException {

        final QDaten qdaten = QDaten.daten;
        final QNamen qnamen = QNamen.namen1;

        final Integer insertedAsteroidId = datenbankverbinder.getNewSqlInsertClause(qdaten).populate(dbAsteroid)
                .executeWithKey(qdaten.id);

        // Each string becomes its own name row, in list order.
        for (final String key : asteroidNameList) {

            final Namen name = new Namen();
            name.setNamen(key);
            name.setDatenid(insertedAsteroidId);

            datenbankverbinder.getNewSqlInsertClause(qnamen).populate(name).execute();
        }

    }

    @Override
    public int updateToVersion() {
        return 34;
    }

}
