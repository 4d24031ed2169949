/*
 * Reads numeric object data in two styles. Three methods build SQL strings and run them through
 * the IDatenbankService obtained from BeanFactory, quoting text values with escapeSql.
 * getDatenFuerSpalten and getTemperaturUndHelligkeit instead build QueryDSL queries on the
 * injected IDatenbankverbinder. Type id lists and the Sun's data id come from IIdCacheDAO. The
 * string-based methods log SQLException and return an empty array or false, while the QueryDSL
 * methods catch nothing.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Das ist eine Implementation des Interface IDAOlowAllgemein.
 */
public final class DAOlowAllgemein implements IDAOlowAllgemein {

    private final ILogging logging;
    private final IIdCacheDAO idCache;
    private final ISterneDAO sterneDao;
    private final String sqlTrenner;
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public DAOlowAllgemein(final IIdCacheDAO idCache,
                           final ISterneDAO sterneDao,
                           final IDatenbankverbinder datenbankverbinder) {
        this.idCache = idCache;
        this.sterneDao = sterneDao;
        this.sqlTrenner = " AND ";
        this.logging = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Collects albedo and sh of moons with albedo above 0, sh above -100 and durchmesserMin <
     * durchmesser <= durchmesserMax, running one query per moon type id. Konverter then turns the
     * flat list into the returned 2-D array.
     */
    @Override
    public double[][] getDurchmesserHelligkeitAlbedo(final double durchmesserMax, final double durchmesserMin) {
        List<Double> rohdatenListe;
        try {
            rohdatenListe = new ArrayList<>();
            final String[] zuLesendeSpalten = new String[]{"albedo", "sh"};
            for (final int objekttypenid : idCache.getObjekttypenidsMonde()) {
                String sql = "SELECT albedo, sh FROM daten WHERE objektid=" + objekttypenid
                        + " AND sh>-100.0 AND albedo>0.0";
                sql += " AND durchmesser<=" + durchmesserMax;
                sql += " AND durchmesser>" + durchmesserMin + ";";

                // The results of each type id are appended in the order the cache lists the ids.
                rohdatenListe.addAll(getDatenbankService().getListeMitDoubleOld(sql, zuLesendeSpalten));
            }

        } catch (SQLException e) {
            logging.error("getDurchmesserHelligkeitAlbedo(" + durchmesserMax + "," + durchmesserMin + ")", e);
            // A failure discards the rows already collected for earlier type ids and returns a 0x0
            // array.
            return new double[0][0];
        }

        final double[][] ergebnis = Konverter.convertListToArray(rohdatenListe);
        return ergebnis;
    }

    @Override
    public double[][] getHelligkeitUndEntfernung(final String kategorienName, final double entfernungMax) {
        List<Double> rohdatenListe;
        try {
            final String[] zuLesendeSpalten = new String[]{"entfernung", "sh"};
            final String sql = "SELECT Entfernung, sh FROM daten WHERE objektid IN (SELECT id FROM objekttypen WHERE kategorieid=(SELECT id FROM kategorie WHERE Name='"
                    + escapeSql(kategorienName)
                    + "')) AND Entfernung>0.0 AND Entfernung<" + entfernungMax + " AND sh>-10.0;";

            rohdatenListe = getDatenbankService().getListeMitDoubleOld(sql, zuLesendeSpalten);
        } catch (SQLException e) {
            logging.error("getHelligkeitUndEntfernung(" + kategorienName + ")", e);
            return new double[0][0];
        }

        final double[][] ergebnis = Konverter.convertListToArray(rohdatenListe);
        return ergebnis;
    }

    @Override
    public List<ErgebnisXYDto> getDatenFuerSpalten(final List<Integer> objekttypenids,
                                                   final NumberPath<Double> colx,
                                                   final NumberPath<Double> coly,
                                                   final double xmin,
                                                   final double xmax,
                                                   final double ymin,
                                                   final double ymax,
                                                   final boolean imSonnensystem) throws SQLException {
        // sql zusammenbauen
        final QDaten daten = QDaten.daten;
        BooleanExpression whereSonnensystem;
        // Both branches compare zugehoerigkeit, so rows with NULL there match neither choice in
        // SQL.
        if (imSonnensystem) {
            whereSonnensystem = daten.zugehoerigkeit.eq(idCache.getDatenIdSonne());
        } else {
            whereSonnensystem = daten.zugehoerigkeit.ne(idCache.getDatenIdSonne());
        }
        // BETWEEN includes both ends and never matches NULL, so both Tuple values read below are
        // present.
        SQLQuery<Tuple> query = datenbankverbinder.getQueryFactory().select(colx, coly)
                .from(daten)
                .where(daten.objektid.in(objekttypenids)
                        .and(whereSonnensystem)
                        .and(daten.entdeckungbestaetigt.isTrue())
                        .and(colx.between(xmin, xmax))
                        .and(coly.between(ymin, ymax))
                );
        final List<Tuple> trefferliste = query.fetch();

        // und umwandeln
        final List<ErgebnisXYDto> ergebnis = new ArrayList<>();
        for (final Tuple t : trefferliste) {
            final ErgebnisXYDto dto = new ErgebnisXYDto(t.get(colx), t.get(coly));
            ergebnis.add(dto);
        }
        return ergebnis;
    }

    @Override
    public double[][] getTemperaturUndHelligkeit(final boolean bestaetigt, final String kategorienName) {

        // For any category name other than STERNE and BR_ZWERGE, the id list stays empty.
        List<Integer> objektgruppennr = new ArrayList<>();
        if (ObjektKategorie.STERNE.getKategorienName().equals(kategorienName)) {
            objektgruppennr = idCache.getObjekttypenidsSterne();
        } else if (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(kategorienName)) {
            objektgruppennr = idCache.getObjekttypenidsBraunezwerge();
        }

        // Two aliases of the daten table form a self join, in which each eltern row is joined with
        // the rows whose zugehoerigkeit points at it.
        final QDaten planeten = new QDaten("planeten");
        final QDaten eltern = new QDaten("eltern");

        // With bestaetigt, only parents with at least one joined row of confirmed discovery
        // remain; without it, only parents with no joined row at all remain.
        BooleanExpression andPlanetenAngenommenWahr = planeten.id.isNotNull().and(planeten.entdeckungbestaetigt.isTrue());
        if (!bestaetigt) {
            // ohne Planeten liefert der Left Join NULL für die Planeten-id, also wird ein entsprechender Filter gesetzt
            andPlanetenAngenommenWahr = planeten.id.isNull();
        }

        SQLQuery<Tuple> query = datenbankverbinder.getQueryFactory()
                .select(eltern.temperatur, eltern.ah)
                .from(eltern)
                .leftJoin(planeten)
                .on(eltern.id.eq(planeten.zugehoerigkeit))
                .where(eltern.objektid.in(objektgruppennr)
                        .and(eltern.temperatur.gt(0.0))
                        .and(eltern.ah.gt(-100.0))
                        .and(andPlanetenAngenommenWahr)
                )
                // nachfolgend das group by ist nötig, damit sterne, die mehrere Planeten haben, nicht mehrfach
                // angezeigt werden
                .groupBy(eltern.id);

        // A star with three confirmed planets produces three join rows but only one result row.
        final List<Tuple> rohdatenListe = query.fetch();

        // und umwandeln
        final double[][] ergebnis = new double[rohdatenListe.size()][2];
        int i = 0;
        for (final Tuple t : rohdatenListe) {
            // Unboxing cannot meet NULL here, because both columns are filtered with gt, which
            // NULL never satisfies.
            ergebnis[i][0] = t.get(eltern.temperatur);
            ergebnis[i++][1] = t.get(eltern.ah);
        }

        return ergebnis;
    }

    @Override
    public boolean getDatenFuerSonnensystem(final List<String> objekttypennamen, final List<String> ergebnis) {
        // An empty list is rejected before any SQL is built, since the IN list would otherwise be
        // empty.
        if (objekttypennamen.isEmpty()) {
            throw new IllegalArgumentException("keine Namen angegeben");
        }
        try {
            // The capacity argument only presizes the builder, which grows as names are appended.
            final StringBuilder liste = new StringBuilder(objekttypennamen.size());
            for (String objekttypenname : objekttypennamen) {
                liste.append("'").append(escapeSql(objekttypenname)).append("', ");
            }
            // Cuts the trailing ", " after the last name, so the names a and b give 'a', 'b'.
            final String namenListe = liste.substring(0, liste.length() - 2);
            String sql = "SELECT n.namen, d.entfernung, d.exzentritaet, d.umlaufszeit FROM daten AS d JOIN namen AS n ON d.id=n.datenid WHERE n.namen IN ("
                    + namenListe + ");";

            final String[] zuLesendeSpalten = new String[]{"namen", "entfernung", "exzentritaet", "umlaufszeit"};

            // Each result row arrives as one string with its four columns joined by ";". The rows
            // are appended to the caller's list, which is left untouched when the query throws.
            final List<String> tmp = getDatenbankService().getListeMitStrings(sql, zuLesendeSpalten, ";");
            // Each result row carries its own name as the first column, so row order and
            // missing rows do not matter.
            for (int i = 0; i < tmp.size(); i++) {
                ergebnis.add(tmp.get(i));
            }
            return true;
        } catch (SQLException e) {
            logging.error("getDatenFuerSonnensystem(" + objekttypennamen.size() + "," + ergebnis.size() + ")", e);
            return false;
        }
    }

    /**
     * Verdoppelt einfache Anführungszeichen, damit der Wert als SQL-Stringliteral eingesetzt werden kann.
     */
    private static String escapeSql(final String wert) {
        // Example: a'b becomes a''b. A null value stays null, and string concatenation then writes
        // the word null between the quotes.
        return wert == null ? null : wert.replace("'", "''");
    }

    /**
     * Liefert den Datenbankservice.
     *
     * @return Datenbankservice
     */
    private IDatenbankService getDatenbankService() {
        // Looked up on every call and used by the three string-based methods; the QueryDSL methods
        // use datenbankverbinder instead.
        return BeanFactory.getInstance();
    }

}
