/*
 * Creates the habitable_zone table and fills it for every star that has at least one planet. The
 * table creation also acts as a run-once guard: if CREATE fails, the rest is skipped. Type ids for
 * the planet and star categories are looked up first. Stars with planets are then found by a self
 * join on daten. Each resulting row is turned into an IElrovanObjekt by transformTo and handed to
 * HabitableZoneRepository.calculateAndSave.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.repos.HabitableZoneRepository;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version66Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version66Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    public Version66Migrator(final IDatenbankverbinder pDatenbankverbinder) {
        datenbankverbinder = pDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        try {
            // Because datenid is UNIQUE, each star gets at most one zone row, and the cascade
            // removes that row when its daten row is deleted.
            datenbankverbinder.query("CREATE CACHED TABLE habitable_zone (id IDENTITY, datenid INTEGER "
                    + "NOT NULL UNIQUE, inner_hz DOUBLE NOT NULL, outer_hz DOUBLE NOT NULL, FOREIGN "
                    + "KEY (datenid) REFERENCES daten (id) ON DELETE CASCADE);");
        } catch (SQLException e) {
            LOGGER.debug("Tabelle habitable_zone bereits vorhanden");
            return;
        }
        // Two aliases of the same daten table let one query relate a planet row to its star row
        // through zugehoerigkeit.
        final QDaten sterne = new QDaten("sterne");
        final QDaten planeten = new QDaten("planeten");
        final QObjekttypen objekttypen = QObjekttypen.objekttypen;
        final QKategorie kategorie = QKategorie.kategorie;
        final QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;

        final List<Integer> planetenTypIds = datenbankverbinder.getQueryFactory()
                .select(objekttypen.id)
                .from(objekttypen)
                .where(objekttypen.kategorieid.eq(
                        SQLExpressions.select(kategorie.id)
                                .from(kategorie)
                                .where(kategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))
                ).fetch();

        final List<Integer> sternTypIds = datenbankverbinder.getQueryFactory()
                .select(objekttypen.id)
                .from(objekttypen)
                .where(objekttypen.kategorieid.eq(
                        SQLExpressions.select(kategorie.id)
                                .from(kategorie)
                                .where(kategorie.name.eq(ObjektKategorie.STERNE.getKategorienName())))
                ).fetch();

        final List<Tuple> sterneMitPlaneten = datenbankverbinder.getQueryFactory()
                .selectDistinct(sterne, spektraltyp.typ)
                .from(planeten)
                .join(sterne).on(sterne.id.eq(planeten.zugehoerigkeit))
                .join(spektraltyp).on(sterne.spektralklasse.eq(spektraltyp.id))
                .where(planeten.objektid.in(planetenTypIds)
                        .and(sterne.objektid.in(sternTypIds))).fetch();

        LOGGER.debug("berechne HZ für " + sterneMitPlaneten.size() + " Sterne mit Planeten");
        // Returning here happens after the table was created, so a later run fails at CREATE and
        // does not retry the calculation.
        if (sterneMitPlaneten.isEmpty()) {
            LOGGER.error("keine Sterne mit Planeten gefunden", null);
            return;
        }
        final HabitableZoneRepository repository = new HabitableZoneRepository(datenbankverbinder);
        // A failure for one star is logged with its id and the loop continues, so the table may
        // end up with rows for only some stars.
        for (final Tuple stern : sterneMitPlaneten) {
            try {
                final IElrovanObjekt himmelskoerper = transformTo(stern);
                repository.calculateAndSave(himmelskoerper);
            } catch (SQLException | RuntimeException e) {
                LOGGER.warn("kann HZ für Stern mit id " + stern.get(sterne).getId() + " nicht berechnen", e);
            }
        }
        LOGGER.debug("migration habitable zonen berechnen fertig");
    }

    @Override
    public int updateToVersion() {
        return 66;
    }

    private IElrovanObjekt transformTo(Tuple stern) throws SQLException {
        // This alias must be named "sterne" like the one in update, because Tuple.get looks up the
        // value by an equal expression.
        QDaten sterne = new QDaten("sterne");
        QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;

        final Daten daten = stern.get(sterne);
        final IElrovanObjekt elrovanObjekt = new ElrovanObjekt();
        // Category, daten id and spectral type are always set; the spectral type comes from the
        // joined spektraltyp row.
        elrovanObjekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        elrovanObjekt.setDatenid(daten.getId());

        final String typ = stern.get(spektraltyp.typ);
        elrovanObjekt.setSpektralklasse(typ);

        // Only non-null columns are copied, so missing values keep whatever default
        // ElrovanObjekt has.
        if (daten.getEntfernung() != null) {
            elrovanObjekt.setEntfernung(daten.getEntfernung());
        }

        if (daten.getMasse() != null) {
            elrovanObjekt.setMasse(daten.getMasse());
        }

        if (daten.getDurchmesser() != null) {
            elrovanObjekt.setDurchmesser(daten.getDurchmesser());
        }

        if (daten.getTemperatur() != null) {
            elrovanObjekt.setTemperatur(daten.getTemperatur());
        }

        if (daten.getSh() != null) {
            elrovanObjekt.setScheinbareHelligkeit(daten.getSh());
        }

        if (daten.getAh() != null) {
            elrovanObjekt.setAbsoluteHelligkeit(daten.getAh());
        }

        if (daten.getBv() != null) {
            elrovanObjekt.setBV(daten.getBv());
        }

        return elrovanObjekt;
    }

}
