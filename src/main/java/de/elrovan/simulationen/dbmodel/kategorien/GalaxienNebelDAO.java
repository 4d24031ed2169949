/*
 * Reads galaxy and nebula values from the daten table: pairs such as distance and mass, bv and ah,
 * metallicity and age, redshift and sh, distance and velocity, plus counts per form or kind and
 * discoverer tallies. Two query styles sit side by side. Hand-built SQL strings run through the
 * injected IDatenbankService, and QueryDSL queries are built from the datenbankverbinder query
 * factory. Object-type id lists for stars, and for galaxies and nebulae, come from the id cache.
 * Each public method catches the exception type its query layer throws, logs it, and then returns
 * an empty array or zero, or leaves the caller's lists untouched.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.tabellenspalten.Daten;
import de.elrovan.datenbankkern.api.tabellenspalten.ITabellenspalten;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GalaxienNebelDAO extends Tabellenstruktur implements IGalaxienNebelDAO {
    private final ILogging logger;

    private final IZwischentabellenRepository zwischentabellenRepository;

    private final IDatenbankService datenbankService;

    /**
     * Supplies the QueryDSL query factory; only the two nurSterne methods use it, the rest go
     * through datenbankService.
     */
    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Provides the object-type id lists for stars and for galaxies and nebulae that the filters
     * and loops below depend on.
     */
    private final IIdCacheDAO idCache;

    @Inject
    public GalaxienNebelDAO(IIdCacheDAO tmpIdCache,
                            IZwischentabellenRepository zwischentabellenRepository,
                            IDatenbankService datenbankService,
                            IDatenbankverbinder datenbankverbinder) {
        this.idCache = tmpIdCache;
        logger = LoggingFactory.getLoggerForClass(getClass());
        this.zwischentabellenRepository = zwischentabellenRepository;
        this.datenbankService = datenbankService;

        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public double[][] getEntfernungUndMasseGalaxienNebel() {
        String sqlStandort;
        double[][] tmpWerte;
        try {
            List<Double> tmpWerteErgebnis = new ArrayList<>();
            // The ITabellenspalten keys tell the service which columns to put into each row map,
            // and are later used to read those maps back.
            List<ITabellenspalten> tmpSpaltennamen = new ArrayList<>(2);
            tmpSpaltennamen.add(Daten.ENTFERNUNG);
            tmpSpaltennamen.add(Daten.MASSE);

            // The equality subselect picks the single Galaxie type id; as standard SQL, it fails
            // if more than one row matches. Rows with zero or negative mass or distance are
            // excluded.
            sqlStandort = "SELECT entfernung, masse FROM daten WHERE objektid=(SELECT id FROM objekttypen WHERE typ='Galaxie')"
                    + " AND masse>0.0 AND entfernung>0.0;";
            List<Map<ITabellenspalten, Double>> tmpEntfernungenMassen = getDatenbankService()
                    .getListeMitDouble(sqlStandort, tmpSpaltennamen);
            // Flattens each row map into one list, distance then mass, so rows (2.5, 10.0) and
            // (3.0, 4.0) give [2.5, 10.0, 3.0, 4.0].
            for (Map<ITabellenspalten, Double> tmpWert : tmpEntfernungenMassen) {
                tmpWerteErgebnis.add(tmpWert.get(Daten.ENTFERNUNG));
                tmpWerteErgebnis.add(tmpWert.get(Daten.MASSE));
            }

            // Konverter reshapes the flat alternating list into the two-dimensional array that is
            // returned.
            tmpWerte = Konverter.convertListToArray(tmpWerteErgebnis);
        } catch (SQLException e) {
            logger.error(e);
            // On a database failure callers get an empty array instead of an exception.
            tmpWerte = new double[0][0];
        }
        return tmpWerte;
    }

    @Override
    public double[][] getBVundAHGalaxienNebel(boolean nurSterne) {
        double[][] daten;
        try {
            QDaten d = QDaten.daten;
            QObjekttypen o = QObjekttypen.objekttypen;

            List<Tuple> ergebnis;
            // With nurSterne, stars are kept if their zugehoerigkeit is the id of a Galaxie row,
            // then grouped by that id, so each result row is one galaxy's mean. For example, two
            // stars of galaxy 7 with bv 0.4 and 0.6 give one row with bv 0.5. Both values must
            // exceed -100.0 before averaging.
            if (nurSterne) {
                // Mittelwerte der Sterne, gruppiert nach ihrer Galaxie
                ergebnis = datenbankverbinder.getQueryFactory().select(d.bv.avg().as(d.bv),
                        d.ah.avg().as(d.ah)).from(d).where(d.zugehoerigkeit.in(
                                SQLExpressions.selectDistinct(d.id).from(d).where(
                                        d.objektid.eq(
                                                SQLExpressions.select(o.id).from(o).where(
                                                        o.typ.eq("Galaxie"))))).and(
                                                                d.objektid.in(
                                                                        idCache.getObjekttypenidsSterne())).and(
                                                                                d.bv.gt(-100.0)).and(
                                                                                        d.ah.gt(
                                                                                                -100.0)))
                        .groupBy(d.zugehoerigkeit).fetch();
            } else {
                // Without nurSterne, each Galaxie row's own bv and ah are returned unaveraged, one
                // result row per data row that passes both -100.0 bounds.
                ergebnis = datenbankverbinder.getQueryFactory().select(d.bv, d.ah).from(d).where(
                        d.objektid.eq(SQLExpressions.select(o.id).from(o).where(
                                o.typ.eq("Galaxie"))).and(d.bv.gt(-100.0)).and(d.ah.gt(-100.0)))
                        .fetch();
            }

            // The averages are aliased to d.bv and d.ah, so the same paths read grouped and plain
            // results alike. stepper fills the array in fetch order, and the array is sized from
            // the result count.
            int stepper = 0;
            daten = new double[ergebnis.size()][2];
            for (Tuple e : ergebnis) {
                // Reading into a primitive double unboxes the value; a null would throw inside the
                // try and end in the empty-array fallback.
                daten[stepper][0] = e.get(d.bv);
                daten[stepper][1] = e.get(d.ah);
                stepper++;
            }
        } catch (RuntimeException e) {
            // QueryDSL reports database errors as unchecked exceptions, which is why this method
            // catches RuntimeException rather than SQLException.
            logger.error("getBVundAH(" + nurSterne + ")", e);
            daten = new double[0][0];
        }
        return daten;
    }

    @Override
    public double[][] getMetalUndAlterGalaxienNebel(boolean nurSterne) {
        double[][] daten;
        try {
            QDaten d = QDaten.daten;
            QObjektalter a = QObjektalter.objektalter;
            QObjekttypen o = QObjekttypen.objekttypen;

            List<Tuple> ergebnis;
            // Same galaxy grouping as getBVundAHGalaxienNebel. Age comes from objektalter,
            // inner-joined on datenid, so a data row without an age row drops out. Here age must
            // be above 0.0 and metallicity above -100.0.
            if (nurSterne) {
                // Mittelwerte der Sterne, gruppiert nach ihrer Galaxie
                ergebnis = datenbankverbinder.getQueryFactory().select(
                        d.metallizitaet.avg().as(d.metallizitaet), a.alter.avg().as(a.alter))
                        .from(d).join(a).on(d.id.eq(a.datenid)).where(d.zugehoerigkeit.in(
                                SQLExpressions.selectDistinct(d.id).from(d).where(
                                        d.objektid.eq(
                                                SQLExpressions.select(o.id).from(o).where(
                                                        o.typ.eq("Galaxie")))))
                                .and(d.objektid.in(idCache.getObjekttypenidsSterne())).and(
                                        d.metallizitaet.gt(-100.0)).and(a.alter.gt(0.0)))
                        .groupBy(d.zugehoerigkeit).fetch();
            } else {
                // The ungrouped branch filters only metallicity above -100.0; joined age values
                // pass without a lower bound.
                ergebnis = datenbankverbinder.getQueryFactory().select(d.metallizitaet, a.alter)
                        .from(d).join(a).on(d.id.eq(a.datenid)).where(
                                d.objektid.eq(SQLExpressions.select(o.id).from(o).where(
                                        o.typ.eq("Galaxie"))).and(d.metallizitaet.gt(-100.0)))
                        .fetch();
            }

            int stepper = 0;
            daten = new double[ergebnis.size()][2];
            for (Tuple e : ergebnis) {
                // Column 0 holds metallicity and column 1 age in both branches, matching the
                // aliases used by the grouped query.
                daten[stepper][0] = e.get(d.metallizitaet);
                daten[stepper][1] = e.get(a.alter);
                stepper++;
            }
        } catch (RuntimeException e) {
            logger.error("getMetalUndAlterGalaxienNebel(" + nurSterne + ")", e);
            daten = new double[0][0];
        }
        return daten;
    }

    @Override
    public double[][] getGalaxienFRH(String galaxienform) {
        double[][] tmpWerte;
        try {
            String[] tmpWerteTitel = new String[2];
            tmpWerteTitel[0] = "rotverschiebung";
            tmpWerteTitel[1] = "sh";

            // The form name is escaped by maskiereHochkomma before being inlined, so Sa'b becomes
            // 'Sa''b'. The equality subselect on galaxienform needs at most one matching row.
            String sqlStandort = "SELECT rotverschiebung, sh FROM daten WHERE galaxienform="
                    + "(SELECT id FROM galaxienform WHERE form='" + maskiereHochkomma(galaxienform) + "')"
                    + " AND rotverschiebung>-10.0 AND sh>-100.0;";
            // This service call takes plain column titles and returns a flat List of doubles,
            // which Konverter then reshapes.
            List<Double> tmpFRH = getDatenbankService()
                    .getListeMitDoubleOld(sqlStandort, tmpWerteTitel);

            tmpWerte = Konverter.convertListToArray(tmpFRH);
        } catch (SQLException e) {
            logger.error("getGalaxienFRH(" + galaxienform + ")", e);
            tmpWerte = new double[0][0];
        }

        return tmpWerte;
    }

    @Override
    public double[][] getGalaxienFEH(String galaxienform, double maxEntfernung) {
        double[][] tmpWerte;
        try {
            String[] tmpWerteTitel = new String[2];
            tmpWerteTitel[0] = "entfernung";
            tmpWerteTitel[1] = "sh";

            // maxEntfernung is appended in Double's string form, so 500.0 yields entfernung<500.0,
            // an exclusive upper bound. Distances must also be above 0.0.
            String sqlStandort = "SELECT entfernung, sh FROM daten WHERE galaxienform="
                    + "(SELECT id FROM galaxienform WHERE form='" + maskiereHochkomma(galaxienform) + "')"
                    + " AND entfernung>0.0 AND sh>-100.0 AND entfernung<" + maxEntfernung + ";";
            List<Double> tmpFEH = getDatenbankService()
                    .getListeMitDoubleOld(sqlStandort, tmpWerteTitel);

            tmpWerte = Konverter.convertListToArray(tmpFEH);
        } catch (SQLException e) {
            logger.error("getGalaxienFEH(" + galaxienform + "," + maxEntfernung + ")", e);
            tmpWerte = new double[0][0];
        }

        return tmpWerte;
    }

    @Override
    public double[][] getEntfernungUndRotverschiebungGalaxienNebel(double maxEntfernung) {
        double[][] tmpWerte;
        try {
            String[] tmpWerteTitel = new String[2];
            tmpWerteTitel[0] = "entfernung";
            tmpWerteTitel[1] = "rotverschiebung";

            // No object-type filter is applied: daten rows of any type qualify if redshift is
            // above -10.0 and distance lies strictly between 0.0 and maxEntfernung.
            String sqlStandort = "SELECT rotverschiebung, entfernung FROM daten WHERE rotverschiebung>-10.0 AND entfernung>0.0 AND entfernung<"
                    + maxEntfernung + ";";
            List<Double> tmpERHsterne = getDatenbankService()
                    .getListeMitDoubleOld(sqlStandort, tmpWerteTitel);

            tmpWerte = Konverter.convertListToArray(tmpERHsterne);
        } catch (SQLException e) {
            logger.error("getEntfernungUndRotverschiebung(" + maxEntfernung + ")", e);
            tmpWerte = new double[0][0];
        }

        return tmpWerte;
    }

    @Override
    public int getAnzahlNebelarten(String nebelart) {
        int tmpNebelvk;
        try {
            // Works in two steps: the escaped form name is resolved to its nebelform id, and then
            // the daten rows carrying that id are counted.
            String sqlStandort = "SELECT id FROM nebelform WHERE form='" + maskiereHochkomma(nebelart) + "';";
            int tmpNebelformid = getDatenbankService().getInt(sqlStandort, "id");

            // The count comes back under the alias c, which is the column name getInt reads.
            sqlStandort = "SELECT COUNT(id) AS c FROM daten WHERE nebelform=" + tmpNebelformid
                    + ";";
            tmpNebelvk = getDatenbankService().getInt(sqlStandort, "c");
        } catch (SQLException e) {
            logger.error("getAnzahlNebelarten(" + nebelart + ")", e);
            tmpNebelvk = 0;
        }

        return tmpNebelvk;
    }

    @Override
    public int getAnzahlGalaxienarten(String galaxienart) {
        int tmpGalvk;
        try {
            // Same two-step pattern as getAnzahlNebelarten: the galaxienart name is turned into an
            // id, and then matching daten rows are counted.
            String sqlStandort = "SELECT id FROM galaxienart WHERE art='" + maskiereHochkomma(galaxienart) + "';";
            int tmpGalaxienartid = getDatenbankService().getInt(sqlStandort, "id");

            sqlStandort = "SELECT COUNT(id) AS c FROM daten WHERE galaxienart=" + tmpGalaxienartid
                    + ";";
            tmpGalvk = getDatenbankService().getInt(sqlStandort, "c");
        } catch (SQLException e) {
            logger.error("getAnzahlGalaxienarten(" + galaxienart + ")", e);
            // A failure in either lookup returns 0, which looks the same as a real count of zero.
            tmpGalvk = 0;
        }

        return tmpGalvk;
    }

    @Override
    public int getAnzahlGalaxienform(String galaxienform) {
        int tmpGalfvk;
        try {
            // Resolves the galaxienform name to its id, then counts daten rows with that form; a
            // failure returns 0.
            String sqlStandort = "SELECT id FROM galaxienform WHERE form='" + maskiereHochkomma(galaxienform) + "';";
            int tmpGalaxienformid = getDatenbankService().getInt(sqlStandort, "id");

            sqlStandort = "SELECT COUNT(id) AS c FROM daten WHERE galaxienform="
                    + tmpGalaxienformid + ";";
            tmpGalfvk = getDatenbankService().getInt(sqlStandort, "c");
        } catch (SQLException e) {
            logger.error("getAnzahlGalaxienform(" + galaxienform + ")", e);
            tmpGalfvk = 0;
        }

        return tmpGalfvk;
    }

    @Override
    public void getEntdeckerVonGalaxienNebeln(List<String> entdecker, List<Integer> anzahl) {
        try {
            List<Integer> objektidsGalaxienNebel = new ArrayList<>();
            // Runs one id query per galaxy-or-nebula type id and collects all data ids. The method
            // returns nothing, so entdecker and anzahl get their contents only through the
            // repository call they are handed to.
            List<Integer> objektTypenIds = idCache.getObjekttypenidsGalaxienundnebel();
            for (int tmpID : objektTypenIds) {
                String sqlStandort = "SELECT id FROM daten WHERE objektid=" + tmpID + ";";
                List<Integer> tmpIds = getDatenbankService().getListeMitInt(sqlStandort, "id");
                objektidsGalaxienNebel.addAll(tmpIds);
            }
            zwischentabellenRepository.getEntdeckerFuerObjektIds(objektidsGalaxienNebel, entdecker,
                    anzahl);
        } catch (SQLException e) {
            // Only logged: the lists stay as they were when the failure happened, and nothing is
            // rethrown.
            logger.error(e);
        }
    }

    @Override
    public double[][] getEntfernungUndRadialgeschwindigkeit(double maxEntfernung) {
        double[][] tmpWerte;
        try {
            List<Double> tmpWerteErgebnis = new ArrayList<>();
            List<Integer> tmpGalaxienNebelIds = idCache.getObjekttypenidsGalaxienundnebel();
            String sqlAnfrage;
            String[] tmpWerteTitel = new String[2];
            tmpWerteTitel[0] = "entfernung";
            tmpWerteTitel[1] = "geschwindigkeit";
            // One query per type id, appended in cache order. Rows need a nonzero velocity and a
            // distance strictly between 1.0 and maxEntfernung.
            for (Integer tmpGalaxienId : tmpGalaxienNebelIds) {
                sqlAnfrage = "SELECT geschwindigkeit, entfernung FROM daten WHERE objektid="
                        + tmpGalaxienId + " AND geschwindigkeit!=0.0 AND entfernung>1.0 "
                        + "AND entfernung<" + maxEntfernung + ";";
                List<Double> tmpWerteGalaxien = getDatenbankService()
                        .getListeMitDoubleOld(sqlAnfrage, tmpWerteTitel);
                tmpWerteErgebnis.addAll(tmpWerteGalaxien);
            }
            // The combined flat list from all types is reshaped once at the end.
            tmpWerte = Konverter.convertListToArray(tmpWerteErgebnis);
        } catch (SQLException e) {
            logger.error("getRadialUndEntfernung(" + maxEntfernung + ")", e);
            tmpWerte = new double[0][0];
        }
        return tmpWerte;
    }

    /**
     * Single access point for the service behind every string-built query in this class.
     */
    private IDatenbankService getDatenbankService() {
        return datenbankService;
    }

    // Verdoppelt Hochkommas, damit der Wert als SQL-Stringliteral eingesetzt werden kann
    private static String maskiereHochkomma(String wert) {
        // A null name stays null, which the callers' string concatenation then renders as the text
        // null inside the quotes.
        return wert == null ? null : wert.replace("'", "''");
    }
}
