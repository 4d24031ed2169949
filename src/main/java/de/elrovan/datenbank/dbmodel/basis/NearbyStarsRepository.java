/*
 * Lists stars with a distance between 1 and 34 inclusive, nearest first, each as a NearbyStarDto
 * holding its best-known name, object type and distance. The query keeps only star object types
 * taken from the id cache, and each row's name comes from the name repository. Stars without any
 * name are left out, and runtime errors are logged with the partial list returned.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datenbank.dbmodel.api.NearbyStarDto;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.List;

public class NearbyStarsRepository
{

    private final ILogging logger;
    private final IDatenbankverbinder datenbankverbinder;
    private final IObjektnamenRepository objektnamenRepository;

    private final IIdCacheDAO idCache;

    @Inject
    public NearbyStarsRepository(final IDatenbankverbinder pDatenbankverbinder, final IObjektnamenRepository pObjektnameRepository, final IIdCacheDAO pIdCache)
    {
        logger = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankverbinder = pDatenbankverbinder;
        this.objektnamenRepository = pObjektnameRepository;
        this.idCache = pIdCache;
    }

    public List<NearbyStarDto> getStarsWithin34ly()
    {
        List<NearbyStarDto> result = new ArrayList<>();
        try
        {
            QDaten dtn = QDaten.daten;
            QObjekttypen otn = QObjekttypen.objekttypen;

            // The left join keeps a star even when no object type row matches, in which case
            // objekttyp is null.
            List<Tuple> tuples =
                    datenbankverbinder
                    .getQueryFactory()
                    .select(dtn.id, dtn.entfernung, otn.typ)
                    .from(dtn).leftJoin(otn).on(dtn.objektid.eq(otn.id))
                    .where(
                            dtn.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(dtn.entfernung.between(1d, 34d)) )
                            .orderBy(dtn.entfernung.asc())
                            .fetch();

            for (Tuple t : tuples)
            {
                int id = t.get(dtn.id);
                double entfernung = t.get(dtn.entfernung);
                String objekttyp = t.get(otn.typ);
    
                // Names come sorted by BEKANNTHEIT, so index 0 is the most prominent. Skipping an
                // empty list keeps get(0) from throwing.
                List<String> namenListe = objektnamenRepository.getNamenByDatenId(id,
                        ObjektnamenSortierung.BEKANNTHEIT);
                if (namenListe.isEmpty())
                {
                    continue;
                }
                String namen = namenListe.get(0);

                // Appending in query order preserves the ascending distance order in the result.
                result.add(new NearbyStarDto(namen, objekttyp, entfernung));
            }
        }
        catch (RuntimeException e)
        {
            logger.error("getStarsWithin34ly()", e);
        }

        return result;
    }
}
