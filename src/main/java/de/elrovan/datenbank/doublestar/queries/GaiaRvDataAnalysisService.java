/*
 * Computes what share of two star groups has a Gaia radial-velocity error above a given limit:
 * eclipsing binaries, and host stars of confirmed exoplanets. Each public method fetches the
 * non-null errors with its own QueryDSL query and passes the list to one shared percentage
 * routine. An empty result is reported as -1. Query failures are not caught here and reach the
 * caller.
 */
package de.elrovan.datenbank.doublestar.queries;

import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;

import java.util.Collections;
import java.util.List;

public class GaiaRvDataAnalysisService {
    private final QDaten qDaten = QDaten.daten;
    private final QGaiaStars qGaiaStars = QGaiaStars.gaiaStars;
    private final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;

    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCacheDAO;

    public GaiaRvDataAnalysisService(IDatenbankverbinder datenbankverbinder, IIdCacheDAO idCacheDAO) {
        this.datenbankverbinder = datenbankverbinder;
        this.idCacheDAO = idCacheDAO;
    }

    /**
     * @return percentage of eclipsing binaries whose Gaia radial velocity error is higher than the given limit,
     * -1 if no eclipsing binary has a radial velocity error
     */
    public int getPercentOfEbsWithHigherRvError(double grenze) {
        // Rows are limited to Gaia entries whose linked data row carries the object-type id of the
        // eclipsing-binary type name, which a subquery looks up.
        SQLQuery<Double> allEbsRvErrors = datenbankverbinder.getQueryFactory().select(qGaiaStars.rvError).from(qGaiaStars)
                .join(qDaten).on(qDaten.id.eq(qGaiaStars.datenid))
                .where(qGaiaStars.rvError.isNotNull())
                .where(qDaten.objektid.eq(SQLExpressions.select(qObjekttypen.id)
                        .from(qObjekttypen).where(qObjekttypen.typ.eq(StarObjectType.ECLIPSING_BINARY.getTypeName()))));
        List<Double> rvErrors = allEbsRvErrors.fetch();
        if (rvErrors.isEmpty()) {
            return -1;
        }
        return percentWithHigherValue(grenze, rvErrors);
    }

    /**
     * Host stars are the distinct zugehoerigkeit values of confirmed entries whose object type is
     * one of the planet type ids from the id cache. Gaia rows with those datenid values supply the
     * errors. Returns -1 when none of them has an error.
     */
    public int getPercentOfStarsWithExoplanetsWithHigherRvError(double grenze) {
        SQLQuery<Double> starsWithExoplanets = datenbankverbinder.getQueryFactory()
                .select(qGaiaStars.rvError).from(qGaiaStars)
                .where(qGaiaStars.rvError.isNotNull())
                .where(qGaiaStars.datenid.in(SQLExpressions.selectDistinct(qDaten.zugehoerigkeit).from(qDaten)
                        .where(qDaten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
                                .and(qDaten.entdeckungbestaetigt.isTrue())
                                .and(qDaten.zugehoerigkeit.isNotNull()))));

        List<Double> rvErrors = starsWithExoplanets.fetch();
        if (rvErrors.isEmpty()) {
            return -1;
        }
        return percentWithHigherValue(grenze, rvErrors);
    }

    /**
     * Sorts the list in place so the loop can stop at the first value above the limit. The counter
     * then holds the number of values at or below the limit. For example, errors 1, 2, 5, 8 with
     * limit 3 give counter 2, and (4 - 2) * 100 / 4 = 50.
     */
    private int percentWithHigherValue(double grenze, List<Double> werte) {
        Collections.sort(werte);
        int counter = 0;
        for (Double entry : werte) {
            if (entry > grenze) {
                break;
            }
            counter++;
        }
        if (counter == 0) { // no value is at or below the limit, so 100% have a higher RV error
            return 100;
        }
        // Rounds to the nearest whole percent, so 1 of 3 above the limit gives 33.33, returned as
        // 33. Both callers return -1 before an empty list can reach this point, which keeps the
        // divisor above zero.
        return (int)Math.round((werte.size() - counter) * 100.0 / werte.size());
    }

}
