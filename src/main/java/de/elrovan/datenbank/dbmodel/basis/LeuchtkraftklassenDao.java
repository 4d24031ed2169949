/*
 * Builds, for each star with a known absolute magnitude, spectral type and luminosity class, a row
 * of three strings: magnitude, combined spectral type and luminosity class. The query left-joins
 * the data table to its three lookup tables through their foreign keys. It drops magnitudes of
 * -100.0 or lower and any spectral or luminosity type named unbekannt. The loop fills the rows,
 * and the array is then trimmed to the rows actually filled.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.ILeuchtkraftklassenDao;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QLumin;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.Arrays;
import java.util.List;

public final class LeuchtkraftklassenDao implements ILeuchtkraftklassenDao
{
    private final ILogging logging;
    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCache;

    @Inject
    public LeuchtkraftklassenDao(final IDatenbankverbinder pDatenbankverbinder, final IIdCacheDAO pIdCache)
    {
        logging = LoggingFactory.getLoggerForClass(getClass());
        datenbankverbinder = pDatenbankverbinder;
        idCache = pIdCache;
    }

    @Override
    public String[][] findAbsHelligkeitSpTypLk()
    {
        try
        {
            QDaten daten = QDaten.daten;
            QLumin lumin = QLumin.lumin;
            QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
            QSpektraltyp2 spektraltyp2 = QSpektraltyp2.spektraltyp2;

            List<Tuple> tuples =
                    datenbankverbinder
                    .getQueryFactory()
                    .select(daten.ah, spektraltyp.typ, spektraltyp2.typ, lumin.typ)
                    .from(daten)
                    .leftJoin(daten.sptypFk, spektraltyp)
                    .leftJoin(daten.sptyp2Fk, spektraltyp2)
                    .leftJoin(daten.luminFk, lumin)
                    .where(
                            lumin.typ.isNotNull().and(
                            daten.objektid.in(idCache.getObjekttypenidsSterne())).and(
                            daten.spektralklasse.isNotNull()).and(
                            daten.ah.isNotNull()).and(
                            daten.ah.gt(-100.0)).and(
                            spektraltyp.typ.ne("unbekannt")).and(
                            lumin.typ.ne("unbekannt")) )
                            .fetch();

            // The array is sized for every tuple. Skipped rows leave trailing slots empty until
            // the final copy trims them: 5 tuples with 2 skipped give i = 3 and a 3-row result.
            String[][] result = new String[tuples.size()][3];
            int i = 0;
            for (Tuple t : tuples)
            {
                Double absMag;
                String sptyp;
                Double sptyp2;
                String luminTyp;

                absMag = t.get(daten.ah);
                sptyp = t.get(spektraltyp.typ);
                sptyp2 = t.get(spektraltyp2.typ);
                luminTyp = t.get(lumin.typ);

                // A missing magnitude or second spectral part skips just this row, with a warning,
                // instead of failing the whole result.
                if ((absMag == null) || (sptyp2 == null))
                {
                    String msg = "absMag " + absMag + " oder sptyp2 " + sptyp2 + " ist null";
                    logging.warn(msg);
                    continue;
                }

                // The second spectral part is a Double and is appended as text, so type G with 2.0
                // becomes G2.0.
                String combSpektral = sptyp + sptyp2.toString();
                String[] triplet = { absMag.toString(), combSpektral, luminTyp };

                result[i] = triplet;
                ++i;
            }

            return Arrays.copyOf(result, i);
        }
        catch (Exception e)
        {
            // Any exception is logged, and the method then returns null rather than an empty
            // array.
            logging.error("Fehler in findAbsHelligkeitSpTypLk()", e);
        }

        return null;
    }
}
