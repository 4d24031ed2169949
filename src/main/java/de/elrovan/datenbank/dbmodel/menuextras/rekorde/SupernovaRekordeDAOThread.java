/*
 * Collects supernova record values from the database and passes them to an observer as text lines,
 * in the same way as the star cluster thread. run checks a category count first, then fetches all
 * ids of the two supernova types once. It runs six record queries over those ids: nearest,
 * farthest, lowest and highest sh, and lowest and highest ah. Each hit adds one label;name;value
 * line to ergebnis, and the list goes to the observer with AUFRUFER_ID either on the early exit or
 * after the queries or a caught error.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The ergebnis field is never cleared, so running the same instance twice appends a second set of
 * lines.
 */
public class SupernovaRekordeDAOThread implements Callable<Void> {

    /**
     * Passed with the list on both addErgebnis calls in run. The cluster thread uses 7.
     */
    private static final int AUFRUFER_ID = 6;

    private final List<String> ergebnis = new ArrayList<>();

    private final ILogging logger;

    private final IRekordeDAOObserver observer;

    private final ISprachcontainer i18n;

    private final IKategorienRepository kategorienRepository;

    private final IDatenbankverbinder datenbankverbinder;

    public SupernovaRekordeDAOThread(final ISprachcontainer i18n,
                                     final IRekordeDAOObserver observer,
                                     final IKategorienRepository kategorienRepository,
                                     final IDatenbankverbinder datenbankverbinder) {
        this.observer = observer;
        this.i18n = i18n;
        logger = LoggingFactory.getLoggerForClass(getClass());
        this.kategorienRepository = kategorienRepository;
        this.datenbankverbinder = datenbankverbinder;
    }

    public void run() {
        try {
            // This checks the star category, not a supernova category.
            if (this.kategorienRepository.getAnzahl(ObjektKategorie.STERNE.getKategorienName()) <= 0) {
                this.observer.addErgebnis(this.ergebnis, AUFRUFER_ID);
                return;
            }
            // Start of the total time, logged only when every query succeeds.
            final long startZeit = System.currentTimeMillis();
            final QObjekttypen objekttypen = QObjekttypen.objekttypen;
            // Both type names go into one IN list, so each record covers both supernova types
            // together. If neither name matches, the list is empty and no rows are found. The
            // fetchFirst calls then return null and their records are left out.
            final var objTypIds = this.datenbankverbinder.getQueryFactory().select(objekttypen.id).from(objekttypen)
                    .where(objekttypen.typ.in("Supernova Typ Ia", "Supernova Typ II"))
                    .fetch();
            final QDaten daten = QDaten.daten;
            final QNamen namen1 = QNamen.namen1;

            // Nearest supernova, by the smallest distance above 0 among rows of either type. With
            // distances 0, 800 and 90000, the subquery yields 800. The outer query takes a row
            // with that distance, and fetchFirst keeps only one of several rows when distances tie
            // or a supernova has several names.
            final Tuple naechsteSn = this.datenbankverbinder.getQueryFactory().select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.min())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds)
                                                    .and(daten.entfernung.gt(0D))
                                            )))
                    ).fetchFirst();
            if (naechsteSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m373") + ";" +
                        naechsteSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(naechsteSn.get(daten.entfernung)) +
                        " ly");
            }
            // The maximum subquery has no lower bound, so it is taken over every row of the listed
            // types. It gives the same value as a filtered maximum whenever at least one distance
            // is above 0.
            final Tuple entferntesteSn = this.datenbankverbinder.getQueryFactory().select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.max())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds))))
                    ).fetchFirst();
            if (entferntesteSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m374") + ";" +
                        entferntesteSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(entferntesteSn.get(daten.entfernung)) +
                        " ly");
            }
            // The minimum of sh is reported as the brightest, over values above -100 only. With
            // -100, 12.0 and 15.5, it yields 12.0.
            final Tuple hellsteSn = this.datenbankverbinder.getQueryFactory().select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.min())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds)
                                                    .and(daten.sh.gt(-100D))))))
                    .fetchFirst();
            if (hellsteSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m375") + ";" +
                        hellsteSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(hellsteSn.get(daten.sh)) +
                        " mag");
            }
            // The highest sh over all rows of the types, again without a lower bound. This is the
            // same as the filtered maximum whenever any value is above -100.
            final Tuple dunkelsteSn = this.datenbankverbinder.getQueryFactory().select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.max())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds)))))
                    .fetchFirst();
            if (dunkelsteSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m376") + ";" +
                        dunkelsteSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(dunkelsteSn.get(daten.sh)) +
                        " mag");
            }
            // The lowest ah above -100, formatted like sh with a " mag" suffix.
            final Tuple kleinsterAhSn = this.datenbankverbinder.getQueryFactory().select(daten.ah, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.ah.eq(
                                    SQLExpressions.select(daten.ah.min())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds)
                                                    .and(daten.ah.gt(-100D))))))
                    .fetchFirst();
            if (kleinsterAhSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m377") + ";" +
                        kleinsterAhSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(kleinsterAhSn.get(daten.ah)) +
                        " mag");
            }
            // The highest ah over all rows of the types. Its line is the last one in the list when
            // all six queries find a row.
            final Tuple groesterAhSn = this.datenbankverbinder.getQueryFactory().select(daten.ah, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objTypIds)
                            .and(daten.ah.eq(
                                    SQLExpressions.select(daten.ah.max())
                                            .from(daten)
                                            .where(daten.objektid.in(objTypIds)))))
                    .fetchFirst();
            if (groesterAhSn != null) {
                this.ergebnis.add(this.i18n.getString("db_m378") + ";" +
                        groesterAhSn.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(groesterAhSn.get(daten.ah)) +
                        " mag");
            }
            this.logger.debug("collect supernova data needs " + (System.currentTimeMillis() - startZeit) + " ms");
        } catch (RuntimeException | SQLException e) {
            // Only logged. Lines already added stay in the list and are still reported on the next
            // line.
            this.logger.error(e);
        }
        // Reached after the queries finish or after a caught error, but not after the early return
        // above, which reports the empty list itself.
        this.observer.addErgebnis(this.ergebnis, AUFRUFER_ID);
    }

    //----------------------------------------------------------------------------------------------------------------
    // CALLABLE
    //----------------------------------------------------------------------------------------------------------------

    @Override
    public Void call() throws Exception {
        // Runs the same work as run. The Void result is always null, so any outcome reaches
        // callers only through the observer.
        run();
        return null;
    }
}
