/*
 * Reads star-map data from the database through QueryDSL queries and passes lookups that need no
 * query of their own to the injected repositories and base DAO. getSternkarte runs two queries,
 * one for a brightness range and one for dark nebulae. Each result goes to a helper that splits
 * the rows into partitions, processes them in parallel DatenveredelungTask instances and appends
 * the returned DTOs to the caller's Sternkartenobjekt. A constellation id-to-code map is filled on
 * first use and shared by all later tasks. Further methods build name-to-coordinate maps,
 * Bayer/Flamsteed short names and coordinate-only objects looked up by name.
 */
package de.elrovan.sternkarte.dao;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.ISternkartenBasisDao;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SternkartenRepository implements ISternkartenRepository
{
    private final ILogging              logger = LoggingFactory.getLoggerForClass(getClass());

    private final IObjekttypenRepository objekttypenRepository;
    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;
    private final ISternbilderRepository sternbilderRepository;
    private final IdCacheDAO idCacheDAO;

    /**
     * Cache of constellation id to code. It stays empty until getSternkarteObjekteFuerQuery first
     * runs and is then kept for the repository's lifetime. It is handed to every
     * DatenveredelungTask, so it must be filled before any task starts.
     */
    private final Map<Integer, String> sternbildIdUndCode;

    private final IZwischentabellenRepository zwischentabellenRepository;
    private final IElrovanObjektRepository elrovanObjektRepository;
    private final ISternkartenBasisDao basisDao;

    @Inject
    public SternkartenRepository (final ISternkartenBasisDao basisDao
            , final IObjekttypenRepository aObjekttypenRepository
            , final IZwischentabellenRepository zRepository
            , final IElrovanObjektRepository elrovanObjektRepository
            , final IObjektnamenRepository aObjektnamenRepository
            , final IDatenbankverbinder aDatenbankverbinder
            , final ISternbilderRepository aSternbilderRepository
            , final IdCacheDAO aIdCacheDAO)
    {
                this.basisDao = basisDao;
        objekttypenRepository = aObjekttypenRepository;
        zwischentabellenRepository = zRepository;
        this.elrovanObjektRepository = elrovanObjektRepository;
        objektnamenRepository = aObjektnamenRepository;
        datenbankverbinder = aDatenbankverbinder;
        sternbilderRepository = aSternbilderRepository;
        idCacheDAO = aIdCacheDAO;

        sternbildIdUndCode = new HashMap<> ();
    }

    /**
     * Liest eine neue Sternkarte aus der PS-Datenbank und fuellt das Zielobjekt
     *
     * @param minHelligkeit        untere Grenze der scheinbaren Helligkeit
     * @param maxHelligkeit        obere Grenze der scheinbaren Helligkeit
     * @param aDestinationArray    Zielobjekt
     *
     * @return true, falls alles erfolgreich war
     */
    @Override
    public boolean getSternkarte(double minHelligkeit, double maxHelligkeit
            , Sternkartenobjekt aDestinationArray)
    {
        QDaten daten = QDaten.daten;
        QObjekttypen objekttypen = QObjekttypen.objekttypen;
        QKategorie kategorie = QKategorie.kategorie;
        QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
        QZt zt = QZt.zt;
        // The entities listed in from() are tied together by the where conditions (objektid to
        // objekttypen, kategorieid to kategorie), so rows without a matching type or category are
        // dropped. Spectral type and constellation are left joins and may be null in a tuple.
        try
        {
            // Allgemeine Objekte
            List<Tuple> tuples = datenbankverbinder.getQueryFactory().
                    select(daten.id, kategorie.name, spektraltyp.typ, daten.ra, daten.decl, daten.sh, daten.durchmesser,
                            zt.sternbildid)
                    .from(daten, kategorie, objekttypen)
                    .leftJoin(spektraltyp).on(daten.spektralklasse.eq(spektraltyp.id))
                    .leftJoin(zt).on(zt.datenid.eq(daten.id))
                    .where(daten.sh.between(minHelligkeit, maxHelligkeit)
                            .and(daten.ra.ne(0D)).and(daten.decl.ne(0D))
                            .and(daten.objektid.eq(objekttypen.id)).and(objekttypen.kategorieid.eq(kategorie.id))
                    ).fetch();

            // Rows with ra or decl exactly 0 are excluded. Each zt row for an object yields its
            // own tuple, so an object linked to several constellations is added once per link. A
            // failure here returns false before the dark-nebula query runs, and whatever was
            // already added stays in the destination.
            if(!getSternkarteObjekteFuerQuery(tuples, aDestinationArray)) return false;

            // Dunkelnebel abfragen, diese haben immer die Helligkeit -100,0
            tuples = datenbankverbinder.getQueryFactory().
                    select(daten.id, kategorie.name, spektraltyp.typ, daten.ra, daten.decl, daten.sh, daten.durchmesser,
                            zt.sternbildid)
                    .from(daten, kategorie, objekttypen)
                    .leftJoin(spektraltyp)
                    .on(daten.spektralklasse.eq(spektraltyp.id))
                    .leftJoin(zt)
                    .on(zt.datenid.eq(daten.id))
                    .where(objekttypen.typ.eq("Dunkelnebel")
                            .and(daten.objektid.eq(objekttypen.id))
                            .and(objekttypen.kategorieid.eq(kategorie.id))
                            .and(daten.sh.eq(-100.0d))
                            .and(daten.ra.ne(0D)).and(daten.decl.ne(0D)))
                    .fetch();

            // Dark nebulae carry the marker brightness -100.0, which falls outside any normal
            // range. This second query therefore adds them regardless of minHelligkeit and
            // maxHelligkeit, appended after the first set.
            if(!getSternkarteObjekteFuerQuery(tuples, aDestinationArray)) return false;
        } catch (Exception e)
        {
            // Any exception from either query ends in false, and the destination may already hold
            // rows from the first query.
            logger.error(e);
            return false;
        }

        return true;
    }

    /**
     * Ermittelt fuer die Tupel die Daten der Objekte
     *
     * @param aQuery            Ergebnis der Abfrage
     * @param aDestinationArray Zielobjekt
     *
     * @return true, falls alles ok ist
     */
    private boolean getSternkarteObjekteFuerQuery(final List<Tuple> aQuery, Sternkartenobjekt aDestinationArray)
    {

        try
        {
            // The map is filled only while it is empty, so the constellation table is read once.
            // If that table has no rows, it is read again on every call.
            if (sternbildIdUndCode.isEmpty())
            {
                sternbilderRepository.findAll().forEach(sternbild -> sternbildIdUndCode.put(sternbild.getId()
                        , sternbild.getSternbildCode()));
            }

            // Task erzeugen und Datenveredelung ausfuehren
            // object model aufbauen
            Collection<DatenveredelungTask> c = new ArrayList<>();
            int size = Runtime.getRuntime().availableProcessors();
            List<List<Tuple>> lists;

            // Above 400 rows the list is cut into pieces of size/processors rows. Lists.partition
            // makes ceil(size/partitionSize) views, so the count can exceed the processor count.
            // For example, 1001 rows on 8 processors give partitions of 125, nine in all, with the
            // last holding one row. At 400 rows or fewer, an empty result included, a single task
            // gets the whole list.
            if (aQuery.size() > 400)
            {
                // inhalt aufteilen; dann parallel abarbeiten mit mehreren threads
                int partitionSize = aQuery.size() / size;
                lists = Lists.partition(aQuery, partitionSize);
            }else {
                // einzel task machen
                lists = Arrays.asList(aQuery);
            }

            for (List<Tuple> partition : lists)
            {
                c.add(new DatenveredelungTask(partition, objektnamenRepository, sternbildIdUndCode));
            }
            // The pool has one thread per task, so its size matches the partition count. invokeAll
            // waits at most 15 seconds in total and cancels any task not done by then. Calling get
            // on a cancelled future throws CancellationException, a RuntimeException, so the
            // method then returns false.
            ExecutorService service = Executors.newFixedThreadPool(c.size());
            List<Future<List<SternkartenObjektVorverarbeitungDto>>> result = service.invokeAll(c, 15, TimeUnit.SECONDS);
            service.shutdown();

            for (Future<List<SternkartenObjektVorverarbeitungDto>> f : result)
            {
                // invokeAll returns only completed or cancelled futures, so get does not wait
                // here. Results are appended in partition order, which follows the order of the
                // query rows.
                f.get(20, TimeUnit.SECONDS).forEach(d ->
                        aDestinationArray.add(d.getDatenId(),
                                d.getKategorie(), d.getRa(), d.getDecl(), d.getSh(), d.getSptyp(), d.getDurchmesser()
                                , d.getObjektname(), d.getSternbild()));
            }
            service.shutdownNow();
        } catch (RuntimeException | InterruptedException | ExecutionException | TimeoutException e)
        {
            // Results already added from earlier futures stay in the destination when a later one
            // fails.
            logger.error(e);
            return false;
        }

        return true;
    }

    /**
     * Alle Objektnamen ermitteln
     *
     * @return eine Liste mit den Namen (Messier/NGC/...)
     */
    @Override
    public List<String> getNamesSternkarte()
    {
        // Only objects whose type id falls in one of these six cached groups contribute names.
        List<Integer> ids = new ArrayList<> ();
        ids.addAll(idCacheDAO.getObjekttypenidsBraunezwerge());
        ids.addAll(idCacheDAO.getObjekttypenidsGalaxienhaufen());
        ids.addAll(idCacheDAO.getObjekttypenidsGalaxienundnebel());
        ids.addAll(idCacheDAO.getObjekttypenidsSonstiges());
        ids.addAll(idCacheDAO.getObjekttypenidsSterne());
        ids.addAll(idCacheDAO.getObjekttypenidsSternhaufen());

        QNamen namen = QNamen.namen1;
        QDaten daten = QDaten.daten;

        // Requiring sh, ra and decl above -100 excludes the -100 marker used for dark nebulae.
        // Every name row is returned, so an object with several names contributes all of them, in
        // no defined order.
        return datenbankverbinder.getQueryFactory().select(namen.namen).
                from(namen).join(daten).on(namen.datenid.eq(daten.id)).
                where(
                        daten.objektid.in(ids).and((daten.sh.gt(-100D))).
                                and(daten.ra.gt(-100D)).and(daten.decl.gt(-100D))
                ).
                fetch();
    }

    @Override
    public List<String> getSternbilderNamen(SternbildSprache sprache) throws SQLException
    {
        return basisDao.getSternbilderNamen(sprache);
    }

    @Override
    public boolean getSternbildDatenMinimal(ISternbild sternbild, String title)
            throws SQLException {

        return basisDao.getSternbildDatenMinimal(sternbild, title);
    }

    @Override
    public SternbildSprache getSternbildsprache() {
        return basisDao.getSternbildsprache();
    }

    @Override
    public Map<String, DecimalCoordinate> loadStarsUpTo6Mag()
    {
        try {
            QDaten daten = QDaten.daten;
            QNamen namen = QNamen.namen1;

            // The left join yields one tuple per name of each star, and one tuple with a null name
            // for a star that has none. Brightness is bounded inclusively from -2.0 to 6.01.
            List<Tuple> stars6mag = datenbankverbinder.getQueryFactory()
                    .select(daten.id, daten.ra, daten.decl, namen.namen)
                    .from(daten)
                    .leftJoin(namen).on(namen.datenid.eq(daten.id))
                    .where(daten.objektid.in(idCacheDAO.getObjekttypenidsSterne())
                            .and(daten.sh.between(-2.0, 6.01)))
                    .fetch();
            logger.debug("found " + stars6mag.size() + " star names between -2 and 6 mag");

            Map<String, DecimalCoordinate> aResult = new HashMap<>();
            for (Tuple aTupel : stars6mag) {
                Double objectRA = aTupel.get(daten.ra);
                Double objectDecl = aTupel.get(daten.decl);
                DecimalCoordinate dc = new DecimalCoordinate(objectRA, objectDecl);

                // Keys are names, so each name of a star maps to the same coordinate. A name
                // shared by two stars keeps the coordinate of the later tuple.
                String objectNames = aTupel.get(namen.namen);
                if (objectNames != null) {
                    aResult.put(objectNames, dc);
                } else {
                    // A null name means the join found none. The name repository is then asked
                    // directly and its first name is used; if it has no names either, the star is
                    // left out and logged.
                    Integer datenid = aTupel.get(daten.id);
                    List<String> namenByDatenId = objektnamenRepository.getNamenByDatenId(datenid, ObjektnamenSortierung.KEINE_SORTIERUNG);
                    if (namenByDatenId != null && !namenByDatenId.isEmpty()) {
                        logger.warn("objekt id " + datenid + " (" + Arrays.toString(namenByDatenId.toArray()) + ") falsch gejoint?");
                        aResult.put(namenByDatenId.get(0), dc);
                    } else {
                        logger.error("Objekt mit id " + datenid + " hat keine namen?", null);
                    }
                }
            }
            return aResult;
        } catch (RuntimeException e) {
            // Callers get null, not an empty map, when a query or lookup throws a
            // RuntimeException.
            logger.error("loadStarsUpTo6Mag()", e);
            return null;
        }
    }

    @Override
    public String getObjekttypForObjekt(String objektname) throws SQLException {
        return objekttypenRepository.getObjekttypFuerObjekt(objektname);
    }

    @Override
    public Integer getIDFuerNamen(String title) throws SQLException
    {
        return objektnamenRepository.getIDFuerNamen(title, true);
    }

    @Override
    public Set<String> getBilderFuerDatenid(int daten_id) throws SQLException
    {
        return zwischentabellenRepository.getBilder(daten_id);
    }

    @Override
    public IElrovanObjekt read(Integer id) throws SQLException
    {
        return elrovanObjektRepository.read(id);
    }


    @Override
    public IElrovanObjekt readCoordsShOnly(String names) throws SQLException {
        QDaten daten = QDaten.daten;
        QNamen namen = QNamen.namen1;
        // When several objects share the name, only the first matching row is used. The where
        // clause on the left-joined name makes this act like an inner join, so an unknown name
        // returns null.
        Daten data = datenbankverbinder.getQueryFactory()
                .select(daten)
                .from(daten)
                .leftJoin(namen).on(daten.id.eq(namen.datenid))
                .where(namen.namen.eq(names))
                .fetchFirst();
        if (data == null) {
            return null;
        }

        // The result holds only brightness, right ascension and declination; all other fields keep
        // the ElrovanObjekt defaults.
        IElrovanObjekt aResult = new ElrovanObjekt();
        aResult.setScheinbareHelligkeit(data.getSh());
        aResult.setRA(data.getRa());
        aResult.setDECL(data.getDecl());

        return aResult;
    }

    @Override
    public List<IElrovanObjekt> readCoordsShOnly(List<String> names) throws SQLException {
        QDaten daten = QDaten.daten;
        QNamen namen = QNamen.namen1;
        // One result is produced per matching name row, in database order. The list is not aligned
        // with names, can be shorter when some names are unknown, and holds an object twice if two
        // requested names belong to it.
        List<Daten> datens = datenbankverbinder.getQueryFactory()
                .select(daten)
                .from(daten)
                .leftJoin(namen).on(daten.id.eq(namen.datenid))
                .where(namen.namen.in(names))
                .fetch();
        if (datens == null) {
            return null;
        }

        List<IElrovanObjekt> result = new ArrayList<>();
        for (Daten data : datens) {
            IElrovanObjekt aItem = new ElrovanObjekt();
            aItem.setScheinbareHelligkeit(data.getSh());
            aItem.setRA(data.getRa());
            aItem.setDECL(data.getDecl());

            result.add(aItem);
        }
        return result;
    }

    @Override
    public Map<Integer, String> loadBayerFlamsteedGcvs2Names() {
        try {
            QNamen namen = QNamen.namen1;

            // Names ending in " b" are excluded. Every other flagged name is returned, so a star
            // with more than one flagged name appears several times.
            List<Tuple> stars = datenbankverbinder.getQueryFactory()
                    .select(namen.datenid, namen.namen)
                    .from(namen)
                    .where(namen.isbayerflamsteedgcvs2.isTrue().and(namen.namen.endsWith(" b").not()))
                    .fetch();
            logger.debug("found " + stars.size() + " bayer and flamsteed stars");

            Map<Integer, String> result = new HashMap<>();
            BayerNameToGreekService bayerNameToGreekService = new BayerNameToGreekService();
            for (Tuple aTupel : stars) {
                Integer datenid = aTupel.get(namen.datenid);
                String objectNames = aTupel.get(namen.namen);
                // Each datenid keeps one short name. The first one stored is kept unless it starts
                // with a non-letter, such as 61 from "61 Cyg"; in that case the next name for that
                // star replaces it. A letter-initial name, once stored, is never replaced, so it
                // wins over numeric ones in either order.
                String greekStarName = resolveShortName(objectNames, bayerNameToGreekService);

                String currentGreekStarName = result.get(datenid);
                if (currentGreekStarName == null) {
                    result.put(datenid, greekStarName);
                } else {
                    if (!Character.isLetter(currentGreekStarName.charAt(0))) {
                        result.put(datenid, greekStarName);
                    }
                }
            }

            return result;
        } catch (RuntimeException e) {
            logger.error("loadBayerFlamsteedNames()", e);
            // On failure the caller gets an empty map rather than null, unlike loadStarsUpTo6Mag.
            return Collections.emptyMap();
        }
    }

    /**
     * Liefert fuer den Sternnamen eine typische Abkuerzung (Bayer oder Flamsteed).
     *
     * @param name Name des Objekts
     * @param bayerNameToGreekService Dienst zum Aufloesen von Bayer-Namen
     * @return ggf. abgekuerzter Name
     */
    private String resolveShortName(String name, BayerNameToGreekService bayerNameToGreekService)
    {
        String aID = name;
        // Only the first space-separated token is kept, and a name made only of spaces splits into
        // no tokens and is returned whole. A token that starts with a letter and has at least two
        // characters goes through the Bayer service. Other tokens, such as 61 from "61 Cyg", are
        // returned as they are.
        String[] aSplitString = aID.split(" ");

        if (aSplitString.length > 0)
        {
            aID = aSplitString[0];
            if (Character.isLetter(aID.charAt(0)) && aID.length() >= 2)
            {
                aID = bayerNameToGreekService.resolveFromBayerName(aID);
                logger.trace("aus '" + name + "' wird '" + aID + "'");
            }
        }

        return aID;
    }
}
