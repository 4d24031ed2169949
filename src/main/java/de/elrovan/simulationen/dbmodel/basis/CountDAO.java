/*
 * Counts the data rows of one category in three groups against a numeric column: rows whose value
 * equals firstClassMax, rows whose value lies in the second class range, and the rest. The
 * category decides the objekttypen ids read from IdCacheDAO and an extra row filter. All three
 * QueryDSL queries share these two conditions, so the third query's total can be split by
 * subtraction. The counts and range ids go into a new CountDto.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.SQLQueryFactory;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

public class CountDAO implements ICountDAO {

    private final IDatenbankverbinder datenbankverbinder;

    private final IdCacheDAO idCache;

    @Inject
    public CountDAO(final IDatenbankverbinder datenbankverbinder, final IdCacheDAO idCache) {
        this.datenbankverbinder = datenbankverbinder;
        this.idCache = idCache;
    }

    /**
     * Only PLANETEN and STERNE are accepted, compared by category name; any other category throws
     * UnsupportedOperationException before a query runs.
     */
    @Override
    public CountDto countObjects(final ObjektKategorie kategorie,
                                 final NumberPath<Double> feld,
                                 final double firstClassMax,
                                 final double secondClassMin,
                                 final double secondClassMax) throws SQLException {
        final QDaten daten = QDaten.daten;
        final List<Integer> objekttypenids;
        BooleanExpression whereSteuerkategorie = null;
        if (ObjektKategorie.PLANETEN.getKategorienName().equals(kategorie.getKategorienName())) {
            objekttypenids = idCache.getObjekttypenidsPlaneten();
            // Planets count only with confirmed discovery and when they do not belong to the Sun's
            // data row; rows with NULL zugehoerigkeit also fail this comparison in SQL.
            whereSteuerkategorie = daten.entdeckungbestaetigt.isTrue()
                    .and(daten.zugehoerigkeit.ne(idCache.getDatenIdSonne()));
        } else if (ObjektKategorie.STERNE.getKategorienName().equals(kategorie.getKategorienName())) {
            objekttypenids = idCache.getObjekttypenidsSterne();
            // For stars only the Sun's own row is left out.
            whereSteuerkategorie = daten.id.ne(idCache.getDatenIdSonne());

        } else {
            throw new UnsupportedOperationException("category " + kategorie + " is not supported yet");
        }

        // liegen beide Klassengrenzen aufeinander, wird das Minimum leicht verschoben,
        // damit Objekte auf der Grenze nicht doppelt gezählt werden
        double minimumWertfehlerkorrigiert = secondClassMin;
        // Example: firstClassMax 0, secondClassMin 0 and secondClassMax 5 make the range query run
        // from 0.000001 to 5, because SQL BETWEEN includes both ends.
        if (firstClassMax == secondClassMin) {
            minimumWertfehlerkorrigiert += 0.000001;
        }

        final CountDto ergebnis = new CountDto();
        final SQLQueryFactory queryFactory = datenbankverbinder.getQueryFactory();

        SQLQuery<Integer> query = queryFactory
                .select(daten.id)
                .from(daten)
                .where(daten.objektid.in(objekttypenids)
                        .and(whereSteuerkategorie)
                        .and(feld.eq(firstClassMax))
                );
        // Rows equal to firstClassMax are stored as the no-values count; a NULL value never
        // satisfies the equality, so it is not counted here.
        ergebnis.setCountObjectsNoValues(query.fetchCount());

        // results within the range
        query = queryFactory
                .select(daten.id)
                .from(daten)
                .where(daten.objektid.in(objekttypenids)
                        .and(whereSteuerkategorie)
                        .and(feld.between(minimumWertfehlerkorrigiert, secondClassMax))
                );
        // The ids themselves are fetched, not only counted, because CountDto also carries them as
        // a set.
        final List<Integer> trefferliste = query.fetch();
        ergebnis.setCountObjectsEquals(trefferliste.size());
        ergebnis.setDatenIdsObjectsEquals(new HashSet<>(trefferliste));

        query = queryFactory
                .select(daten.id)
                .from(daten)
                .where(daten.objektid.in(objekttypenids)
                        .and(whereSteuerkategorie)
                );
        // Everything in the category that fell into neither earlier group, NULL values included:
        // 100 rows in total, 20 equal and 50 in range give 30. The subtraction presumes no row was
        // counted by both earlier queries.
        long nichtTypischeTreffer = query.fetchCount() - ergebnis.getCountObjectsNoValues() - trefferliste.size();
        ergebnis.setCountObjectsNonEquals(nichtTypischeTreffer);

        return ergebnis;
    }

}
