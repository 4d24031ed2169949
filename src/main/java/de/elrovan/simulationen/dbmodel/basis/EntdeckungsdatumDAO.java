/*
 * Answers discovery-year questions with QueryDSL queries on the daten table, taking type id lists
 * and the Sun's data id from IIdCacheDAO. One method returns the values of a chosen column for
 * confirmed planets of one year. The other counts the rows of a category discovered in a year,
 * adding a filter that depends on the category. Unsupported categories are rejected with an
 * exception.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;

import java.sql.SQLException;
import java.util.List;

public final class EntdeckungsdatumDAO implements IEntdeckungsdatumDAO {

    private final ILogging logging;

    private final IIdCacheDAO idCache;
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public EntdeckungsdatumDAO(final IIdCacheDAO cacheDao,
                               final IDatenbankverbinder datenbankverbinder) {
        this.idCache = cacheDao;
        logging = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public List<Double> getValuesForDiscoveryYearAndColumn(final int jahr, final NumberPath<Double> col,
                                                           final double maximum, final boolean exklSonne) throws SQLException {
        final QDaten daten = QDaten.daten;
        BooleanExpression whereSonnensystem;
        // When exklSonne is true, only rows not belonging to the Sun's data row are kept; when
        // false, only rows belonging to it. Rows with NULL zugehoerigkeit match neither branch.
        if (exklSonne) {
            whereSonnensystem = daten.zugehoerigkeit.ne(idCache.getDatenIdSonne());
        } else {
            whereSonnensystem = daten.zugehoerigkeit.eq(idCache.getDatenIdSonne());
        }
        // The lower bound 0.000001 drops zero, negative and NULL values, so the list holds only
        // positive values up to and including maximum.
        SQLQuery<Double> query = datenbankverbinder.getQueryFactory().select(col)
                .from(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten())
                        .and(daten.entdeckungsjahr.eq(jahr))
                        .and(daten.entdeckungbestaetigt.isTrue())
                        .and(col.between(0.000001, maximum))
                        .and(whereSonnensystem)
                );
        return query.fetch();
    }

    @Override
    public int getAnzahlProEntdeckungsjahr(final int entdeckungsjahr, final ObjektKategorie kategorie) {
        final QDaten daten = QDaten.daten;
        List<Integer> objektids;
        BooleanExpression where = null;
        // Categories are compared by enum equality here, whereas CountDAO compares category names.
        if (ObjektKategorie.PLANETEN.equals(kategorie)) {
            // Planets need a confirmed discovery; the moons branch below instead requires a
            // non-NULL zugehoerigkeit.
            objektids = idCache.getObjekttypenidsPlaneten();
            where = daten.entdeckungbestaetigt.isTrue();
        } else if (ObjektKategorie.MONDE.equals(kategorie)) {
            objektids = idCache.getObjekttypenidsMonde();
            where = daten.zugehoerigkeit.isNotNull();
        } else if (ObjektKategorie.GALAXIE_NEBEL.equals(kategorie)) {
            // Expressions.TRUE.isTrue() is an always-true condition, so these categories are
            // filtered only by type id and year while the shared and(where) call stays uniform.
            objektids = idCache.getObjekttypenidsGalaxienundnebel();
            where = Expressions.TRUE.isTrue();
        } else if (ObjektKategorie.STERNHAUFEN.equals(kategorie)) {
            objektids = idCache.getObjekttypenidsSternhaufen();
            where = Expressions.TRUE.isTrue();
        } else if (ObjektKategorie.ASTEROIDEN.equals(kategorie)) {
            objektids = idCache.getObjekttypenidsAsteroiden();
            where = Expressions.TRUE.isTrue();
        } else if (ObjektKategorie.KOMETEN.equals(kategorie)) {
            objektids = idCache.getObjekttypenidsKometen();
            where = Expressions.TRUE.isTrue();
        } else if (ObjektKategorie.BR_ZWERGE.equals(kategorie)) {
            objektids = idCache.getObjekttypenidsBraunezwerge();
            where = Expressions.TRUE.isTrue();
        } else {
            // An unsupported category is logged as a warning and then rejected, so no query runs.
            logging.warn("got " + kategorie + " as category but is not supported!");
            throw new UnsupportedOperationException("category " + kategorie + " is not supported yet");
        }
        SQLQuery<Integer> query = datenbankverbinder.getQueryFactory().select(daten.id)
                .from(daten)
                .where(daten.objektid.in(objektids)
                        .and(daten.entdeckungsjahr.eq(entdeckungsjahr))
                        .and(where)
                );
        // fetchCount returns a long, which is narrowed here to int.
        return (int) query.fetchCount();
    }

}
