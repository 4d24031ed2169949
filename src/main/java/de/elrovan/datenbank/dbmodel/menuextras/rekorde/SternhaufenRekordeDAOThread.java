/*
 * Collects record values for two kinds of star cluster from the database and passes them to an
 * observer as text lines. run first checks that the cluster category has entries. It then looks up
 * the ids of the types named "Offener Sternhaufen" and "Kugelsternhaufen" and runs twelve record
 * queries in a fixed order: nearest, farthest, smallest, largest, brightest and faintest, first
 * for the first type id and then for the second. Each hit becomes one semicolon-separated line in
 * the ergebnis list. That list goes to the observer together with AUFRUFER_ID, and call lets an
 * executor run the same work as a Callable.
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

public class SternhaufenRekordeDAOThread implements Callable<Void> {

    /**
     * Passed with the list on both addErgebnis calls in run, the early return and the final one.
     * The supernova thread uses 6.
     */
    private static final int AUFRUFER_ID = 7;

    /**
     * Created once per instance and never cleared, so a second call to run or call appends another
     * set of lines to the same list and hands it over again.
     */
    private final List<String> ergebnis = new ArrayList<>();

    private final ILogging logger;

    private final IRekordeDAOObserver observer;

    private final ISprachcontainer i18n;

    private final IKategorienRepository kategorienRepository;

    private final IDatenbankverbinder datenbankverbinder;

    public SternhaufenRekordeDAOThread(final ISprachcontainer i18n,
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
            // With no entries in the cluster category, the observer gets the still-empty list and
            // the return skips the addErgebnis at the end of run. Each run that gets past this
            // check therefore reports exactly once. If getAnzahl itself throws, the catch block
            // runs instead and the final addErgebnis reports the empty list.
            if (this.kategorienRepository.getAnzahl(ObjektKategorie.STERNHAUFEN.getKategorienName()) <= 0) {
                this.observer.addErgebnis(this.ergebnis, AUFRUFER_ID);
                return;
            }
            // Start of the total time, logged only when every query finishes without an exception.
            final long startZeit = System.currentTimeMillis();
            final QDaten daten = QDaten.daten;
            final QObjekttypen objekttypen = QObjekttypen.objekttypen;
            final QNamen namen1 = QNamen.namen1;

            // Querydsl's fetchOne returns null when no type has this name. When several rows
            // match, it throws a NonUniqueResultException, which the RuntimeException catch below
            // handles, so no cluster lines are produced at all. The second lookup works the same
            // way.
            final Integer typIdOffenerCluster = this.datenbankverbinder.getQueryFactory()
                    .select(objekttypen.id)
                    .from(objekttypen)
                    .where(objekttypen.typ.eq("Offener Sternhaufen"))
                    .fetchOne();
            final Integer typIdKugelsternhaufen = this.datenbankverbinder.getQueryFactory()
                    .select(objekttypen.id).from(objekttypen)
                    .where(objekttypen.typ.eq("Kugelsternhaufen"))
                    .fetchOne();

            // Each per-query timer starts before the previous result is appended. The logged times
            // therefore cover that append as well as the query.
            final long naechsterOsStart = System.currentTimeMillis();
            // The subquery finds the smallest distance among rows of the first type whose distance
            // is above 0. For example, with distances 0, 120 and 3000, it yields 120, so rows with
            // 0 or a negative distance never win. The outer query then takes a row of the same
            // type with exactly that distance, left-joined to its names. If two clusters share the
            // minimum, or one cluster has several names, there are several rows, and fetchFirst
            // returns only one of them without any defined order. If no row is above 0, the
            // subquery yields NULL, the equality matches nothing and the result is null.
            final Tuple naechsterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.entfernung.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("nächster OS: " + (System.currentTimeMillis() - naechsterOsStart) + " ms");

            // Started here, before the nearest line is added, so this timing includes that append.
            final long entferntesterOsStart = System.currentTimeMillis();
            // The result of each query is added before the next query runs, so the order of the
            // list follows the order of the queries. If no row was found, fetchFirst returns null
            // and the line is left out. A cluster with no name still shows "null", because of the
            // left join.
            if (naechsterCluster != null) {
                // Each line has the form label;name;value ly. The label is the localized text for
                // the key, the name is the joined name and the distance is formatted by the
                // language container.
                this.ergebnis.add(this.i18n.getString("db_m379") + ";" +
                        naechsterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(naechsterCluster.get(daten.entfernung)) +
                        " ly");
            }

            // Same pattern as the nearest query but with the maximum. The > 0 filter does not
            // change a maximum as long as at least one row is above 0, so this returns null only
            // when the type has no such row.
            final Tuple entferntesterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.entfernung.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("entferntester OS: " + (System.currentTimeMillis() - entferntesterOsStart) + " ms");

            final long kleinsterOsStart = System.currentTimeMillis();
            if (entferntesterCluster != null) {
                this.ergebnis.add(this.i18n.getString("db_m380") + ";" +
                        entferntesterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(entferntesterCluster.get(daten.entfernung)) +
                        " ly");
            }

            // Smallest diameter of the first type, again ignoring rows with a diameter of 0 or
            // less. With diameters 0, 2.5 and 40, it picks the row with 2.5.
            final Tuple kleinsterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.durchmesser, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.durchmesser.eq(
                                    SQLExpressions.select(daten.durchmesser.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.durchmesser.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("kleinster OS: " + (System.currentTimeMillis() - kleinsterOsStart) + " ms");

            final long groesterOsStart = System.currentTimeMillis();
            if (kleinsterCluster != null) {
                // Diameter lines end in an apostrophe instead of a unit word. The separator layout
                // is the same as the distance lines.
                this.ergebnis.add(this.i18n.getString("db_m381") + ";" +
                        kleinsterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(kleinsterCluster.get(daten.durchmesser)) +
                        "'");
            }

            // Largest diameter of the first type. The > 0 filter only matters when no positive
            // diameter exists, in which case the result is null and no line is added.
            final Tuple groesterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.durchmesser, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.durchmesser.eq(
                                    SQLExpressions.select(daten.durchmesser.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.durchmesser.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("größter OS: " + (System.currentTimeMillis() - groesterOsStart) + " ms");

            final long hellsterOsStart = System.currentTimeMillis();
            if (groesterCluster != null) {
                this.ergebnis.add(this.i18n.getString("db_m382") + ";" +
                        groesterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(groesterCluster.get(daten.durchmesser)) +
                        "'");
            }

            // The minimum of sh counts as the brightest, so smaller numbers rank first. Only
            // values above -100 qualify: with -100, 5.2 and 9.1, the subquery yields 5.2. As with
            // the other records, ties or several names give several rows and fetchFirst keeps one.
            final Tuple hellsterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.sh.gt(-100.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("hellster OS: " + (System.currentTimeMillis() - hellsterOsStart) + " ms");

            final long dunkelsterOsStart = System.currentTimeMillis();
            if (hellsterCluster != null) {
                // Magnitude lines end in " mag", with the same label;name;value layout.
                this.ergebnis.add(this.i18n.getString("db_m383") + ";" +
                        hellsterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(hellsterCluster.get(daten.sh)) +
                        " mag");
            }

            // The maximum of sh counts as the faintest. Excluding values at or below -100 does not
            // change a maximum when any value lies above -100.
            final Tuple dunkelsterCluster = this.datenbankverbinder.getQueryFactory()
                    .select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdOffenerCluster)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdOffenerCluster)
                                                    .and(daten.sh.gt(-100.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("dunkelster OS: " + (System.currentTimeMillis() - dunkelsterOsStart) + " ms");

            final long naechsterKsStart = System.currentTimeMillis();
            if (dunkelsterCluster != null) {
                this.ergebnis.add(this.i18n.getString("db_m384") + ";" +
                        dunkelsterCluster.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(dunkelsterCluster.get(daten.sh)) +
                        " mag");
            }

            // The second block repeats the six queries in the same order for the second type id,
            // with the next six label keys. Its lines follow the six lines of the first type in
            // the list.
            final Tuple naechsterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.entfernung.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("nächster KS: " + (System.currentTimeMillis() - naechsterKsStart) + " ms");

            final long entferntesterKsStart = System.currentTimeMillis();
            if (naechsterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m385") + ";" +
                        naechsterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(naechsterCluster2.get(daten.entfernung)) +
                        " ly");
            }

            // Farthest member of the second type, by maximum distance among distances above 0.
            final Tuple entferntesterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.entfernung, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.entfernung.eq(
                                    SQLExpressions.select(daten.entfernung.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.entfernung.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("entferntester KS: " + (System.currentTimeMillis() - entferntesterKsStart) + " ms");

            final long kleinsterKsStart = System.currentTimeMillis();
            if (entferntesterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m386") + ";" +
                        entferntesterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(entferntesterCluster2.get(daten.entfernung)) +
                        " ly");
            }

            // Smallest diameter of the second type, ignoring diameters of 0 or less.
            final Tuple kleinsterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.durchmesser, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.durchmesser.eq(
                                    SQLExpressions.select(daten.durchmesser.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.durchmesser.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("kleinster KS: " + (System.currentTimeMillis() - kleinsterKsStart) + " ms");

            final long groesterKsStart = System.currentTimeMillis();
            if (kleinsterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m387") + ";" +
                        kleinsterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(kleinsterCluster2.get(daten.durchmesser)) +
                        "'");
            }

            // Largest diameter of the second type, by maximum over positive diameters.
            final Tuple groesterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.durchmesser, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.durchmesser.eq(
                                    SQLExpressions.select(daten.durchmesser.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.durchmesser.gt(0.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("größter KS: " + (System.currentTimeMillis() - groesterKsStart) + " ms");

            final long hellsterKsStart = System.currentTimeMillis();
            if (groesterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m388") + ";" +
                        groesterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(groesterCluster2.get(daten.durchmesser)) +
                        "'");
            }

            // Brightest of the second type, by minimum sh over values above -100.
            final Tuple hellsterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.min())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.sh.gt(-100.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("hellster KS: " + (System.currentTimeMillis() - hellsterKsStart) + " ms");

            final long dunkelsterKsStart = System.currentTimeMillis();
            if (hellsterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m389") + ";" +
                        hellsterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(hellsterCluster2.get(daten.sh)) +
                        " mag");
            }
            // Last query, the faintest of the second type. Its line is the last one in the list
            // when all twelve queries find a row.
            final Tuple dunkelsterCluster2 = this.datenbankverbinder.getQueryFactory()
                    .select(daten.sh, namen1.namen)
                    .from(daten)
                    .leftJoin(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.eq(typIdKugelsternhaufen)
                            .and(daten.sh.eq(
                                    SQLExpressions.select(daten.sh.max())
                                            .from(daten)
                                            .where(daten.objektid.eq(typIdKugelsternhaufen)
                                                    .and(daten.sh.gt(-100.0)))
                            ))
                    )
                    .fetchFirst();
            this.logger.debug("dunkelster KS: " + (System.currentTimeMillis() - dunkelsterKsStart) + " ms");

            if (dunkelsterCluster2 != null) {
                this.ergebnis.add(this.i18n.getString("db_m390") + ";" +
                        dunkelsterCluster2.get(namen1.namen) +
                        ";" + this.i18n.toLocalisedDouble(dunkelsterCluster2.get(daten.sh)) +
                        " mag");
            }
            // Total time since startZeit, covering both type lookups, all twelve queries and the
            // list appends.
            this.logger.debug("collect star cluster data needs " + (System.currentTimeMillis() - startZeit) + " ms");
        } catch (RuntimeException | SQLException e) {
            // The error is only logged. Lines added before the failing query stay in the list, and
            // the observer still receives them below.
            this.logger.error(e);
        }
        // This line is reached after a normal run and also after a caught error.
        this.observer.addErgebnis(this.ergebnis, AUFRUFER_ID);
    }

    //----------------------------------------------------------------------------------------------------------------
    // CALLABLE
    //----------------------------------------------------------------------------------------------------------------

    @Override
    public Void call() throws Exception {
        // Runs the same work as run. The Void result is always null, so callers learn about the
        // outcome only through the observer.
        run();
        return null;
    }
}
