/*
 * Reads and maintains the names table, in which each row ties one name string to a datenid and
 * carries two classification flags. Every method builds a QueryDSL query or DML clause through the
 * injected IDatenbankverbinder, and the class keeps no mutable state of its own. save reconciles a
 * complete name list for one datenid by deleting, reassigning and inserting rows. removeNamen
 * deletes a name only while its object keeps at least one other. The search, count and category
 * methods only read, and getNamenByDatenId hands its popularity ranking to
 * ObjektnamenSortiererUtil.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.core.QueryException;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.dml.SQLDeleteClause;

import de.elrovan.core.Check;
import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.exceptions.ElrovanObjectDeleteException;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.NamenDto;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Namen eines Objektes.
 *
 */
public class ObjektnamenRepository implements IObjektnamenRepository, SearchableDataSource {

    private final ILogging logger;
    /**
     * Shared QueryDSL path for the names table, so every query and clause in this class refers to
     * the same alias.
     */
    private final QNamen qNamen = QNamen.namen1;
    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Used only by findCommonNames, to turn object categories into object type ids.
     */
    private final IIdCacheDAO idCacheDao;

    @Inject
    public ObjektnamenRepository(final IDatenbankverbinder datenbankverbinder, final IIdCacheDAO idCacheDao) {
        logger = LoggingFactory.getLoggerForClass(ObjektnamenRepository.class);
        this.datenbankverbinder = datenbankverbinder;
        this.idCacheDao = idCacheDao;
    }

    @Override
    public Integer readDatenid(final String namen) throws SQLException {
        // fetchFirst yields the datenid of the first row whose name equals the argument, or null
        // when no row matches.
        return datenbankverbinder.getQueryFactory()
                .select(qNamen.datenid)
                .from(qNamen)
                .where(qNamen.namen.eq(namen))
                .fetchFirst();
    }

    @Override
    public Namen read(final String namen) throws SQLException {
        // Returns the whole row, including both classification flags, or null when the name is not
        // stored.
        return datenbankverbinder.getQueryFactory()
                .select(qNamen)
                .from(qNamen)
                .where(qNamen.namen.eq(namen))
                .fetchFirst();
    }

    /**
     * Speichert neue Namen eines Objektes.
     */
    @Override
    public void save(final List<String> namen, final Integer datenid, final ObjektnamenKlassifiziererService klassifizierer) throws SQLException {
        // Welche namen sind schon in der Datenbank gespeichert?
        final List<Namen> vorhandeneNamen = datenbankverbinder.getQueryFactory()
                .select(qNamen)
                .from(qNamen)
                .where(qNamen.datenid.eq(datenid))
                .fetch();

        // Löschen von Namen, die nicht mehr vorkommen
        for (final Namen namenObjekt : vorhandeneNamen) {
            // namen is the complete list of names wanted for this datenid, so any stored row
            // missing from it is deleted by its row id. Example: datenid 7 holds "A" and "B" and
            // namen is ["B","C"], so the row "A" is removed here.
            if (!namen.contains(namenObjekt.getNamen())) {
                datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.id.eq(namenObjekt.getId())).execute();
            }
        }

        // Welche namen sind neu?
        final List<String> neueNamen = new ArrayList<>();
        // Collects the input names not yet stored under this datenid. In the example only "C"
        // remains. Duplicates in namen are not collapsed, so a name given twice is collected
        // twice.
        for (final String name : namen) {
            boolean name_nicht_gefunden = true;
            for (final Namen name_vorhanden : vorhandeneNamen) {
                if (name.equals(name_vorhanden.getNamen())) {
                    name_nicht_gefunden = false;
                    break;
                }
            }
            if (name_nicht_gefunden) {
                neueNamen.add(name);
            }
        }
        // Returns early when nothing is new, which also avoids the following IN query with an
        // empty list.
        if (Check.isEmpty(neueNamen)) {
            return;
        }

        // Kann man die neuen Namen evtl. zuordnen?
        final List<String> einzufuegend = new ArrayList<>();
        // Searches the new names across all datenids, because a name may already be stored under
        // another object.
        final List<Namen> gefundeneNamen = datenbankverbinder.getQueryFactory()
                .select(qNamen)
                .from(qNamen)
                .where(qNamen.namen.in(neueNamen))
                .fetch();
        for (final String name : neueNamen) {
            boolean einfuegen = true;
            for (final Namen gefundenerName : gefundeneNamen) {
                if (name.equals(gefundenerName.getNamen())) {
                    einfuegen = false;
                    // Kann der Name 'umgehängt' werden?
                    if (gefundenerName.getDatenid().intValue() != datenid.intValue()) {
                        // A name already stored under a different datenid is moved to this one by
                        // rewriting its row. Whether it was moved or already belonged here,
                        // einfuegen stays false, so an existing name is never inserted a second
                        // time.
                        gefundenerName.setDatenid(datenid);
                        datenbankverbinder.getNewSqlUpdateClause(qNamen).populate(gefundenerName).where(qNamen.id.eq(gefundenerName.getId())).execute();
                    }
                    break;
                }
            }
            if (einfuegen) {
                einzufuegend.add(name);
            }
        }

        // Neue Namen in der Datenbank anlegen
        for (final String name : einzufuegend) {
            // Each insert has its own try block, so a name that fails with a QueryException or an
            // integrity violation is logged and the remaining names are still inserted. Any other
            // SQLException ends the method.
            try {
                final Namen namenObjekt = new Namen();
                namenObjekt.setDatenid(datenid);
                namenObjekt.setNamen(name);
                namenObjekt.setIsbayerflamsteedgcvs2(klassifizierer.isBayerFlamsteedGcvs2(name));
                // The two flags exclude each other: a name the classifier marks as
                // Bayer/Flamsteed/GCVS-2 is stored with iseigenname false, and isCommonName is not
                // asked for it.
                if (namenObjekt.getIsbayerflamsteedgcvs2()) {
                    namenObjekt.setIseigenname(false);
                } else {
                    namenObjekt.setIseigenname(klassifizierer.isCommonName(name));
                }
                datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namenObjekt).execute();

            } catch (final QueryException | SQLIntegrityConstraintViolationException e) {
                logger.error("Fehler beim Einfügen der neuen Bezeichnung '" + name + "' (neue namen " + namen.toString() + ")", e);
            }
        }
    }

    @Override
    public Integer getIDFuerNamen(final String name, final boolean case_sensitive) throws SQLException {
        // Rejects null at once. An empty string still goes to the query.
        if (name == null) {
            throw new IllegalArgumentException("Objektname ist null!");
        }

        // Like readDatenid, this returns the datenid of the first matching row, or null.
        if (case_sensitive) {
            return datenbankverbinder.getQueryFactory()
                    .select(qNamen.datenid)
                    .from(qNamen)
                    .where(qNamen.namen.eq(name))
                    .fetchFirst();
        }

        // Matches the name regardless of case. If several objects carry names that differ only in
        // case, the datenid of whichever row comes first is returned.
        return datenbankverbinder.getQueryFactory()
                .select(qNamen.datenid)
                .from(qNamen)
                .where(qNamen.namen.equalsIgnoreCase(name.toLowerCase()))
                .fetchFirst();
    }

    @Override
    public boolean gehoertZuEinerDatenid(final List<String> namen) throws SQLException {
        // Groups the matching rows by datenid, so each owning object appears once.
        final List<Integer> datenids = datenbankverbinder.getQueryFactory()
                .select(qNamen.datenid)
                .from(qNamen)
                .where(qNamen.namen.in(namen))
                .groupBy(qNamen.datenid)
                .fetch();
        // True when none of the names is stored or all stored ones share one datenid. Names that
        // are not stored are ignored: ["M31","xyz"] with only M31 stored under 5 gives [5], so the
        // result is true.
        return datenids.isEmpty() || datenids.size() == 1;
    }

    @Override
    public Map<Integer, List<NamenDto>> findNamesByDatenids(final List<Integer> datenids) {
        // Maps each datenid to its names. A datenid without any names gets no entry rather than an
        // empty list.
        final Map<Integer, List<NamenDto>> ergebnis = new HashMap<>();

        final List<Namen> namen = datenbankverbinder.getQueryFactory()
                .select(qNamen)
                .from(qNamen)
                .where(qNamen.datenid.in(datenids))
                .fetch();

        for (final Namen nameDTO : namen) {
            // putIfAbsent creates the list at the first row of a datenid; later rows append to the
            // same list.
            ergebnis.putIfAbsent(nameDTO.getDatenid(), new ArrayList<>());

            final NamenDto denNamen = new NamenDto();
            denNamen.setIdentifier(nameDTO.getNamen());
            denNamen.setIsBayerFlamsteedGcvs2Name(nameDTO.getIsbayerflamsteedgcvs2());
            denNamen.setIsCommonName(nameDTO.getIseigenname());
            ergebnis.get(nameDTO.getDatenid()).add(denNamen);
        }

        return ergebnis;
    }

    @Override
    public Map<Integer, List<String>> findNamenByDatenids(final List<Integer> datenids) {
        // Same grouping as findNamesByDatenids, but only the plain name strings are kept.
        final Map<Integer, List<String>> ergebnis = new HashMap<>();

        final List<Namen> namen = datenbankverbinder.getQueryFactory()
                .select(qNamen)
                .from(qNamen)
                .where(qNamen.datenid.in(datenids))
                .fetch();

        for (final Namen denNamen : namen) {
            ergebnis.putIfAbsent(denNamen.getDatenid(), new ArrayList<>());
            final List<String> liste = ergebnis.get(denNamen.getDatenid());
            liste.add(denNamen.getNamen());
        }

        return ergebnis;
    }

    @Override
    public List<String> getNamenByDatenId(final int datenid, final ObjektnamenSortierung sort_order) {
        // A null sort_order makes the enum switch throw a NullPointerException.
        switch (sort_order) {
            case KEINE_SORTIERUNG:
                return datenbankverbinder.getQueryFactory()
                        .select(qNamen.namen)
                        .from(qNamen)
                        .where(qNamen.datenid.eq(datenid))
                        .fetch();
            case ALPHABETISCH:
                return datenbankverbinder.getQueryFactory()
                        .select(qNamen.namen)
                        .from(qNamen)
                        .where(qNamen.datenid.eq(datenid))
                        .orderBy(qNamen.namen.asc())
                        .fetch();
            // Full rows are loaded here because the ranking needs the two classification flags,
            // not just the strings.
            case BEKANNTHEIT:
                final List<Namen> namen = datenbankverbinder.getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.datenid.eq(datenid))
                        .fetch();
                return ObjektnamenSortiererUtil.sortiereNachBekanntheit(namen);
            // Any sort order not handled above is rejected rather than falling back to an unsorted
            // list.
            default:
                throw new UnsupportedOperationException("unknown sort order '" + sort_order + "'");
        }
    }

    /**
     * Aktualisiert den gegebenen Namen in der Datenbank.
     *
     * @param namen Namen
     */
    public void update(final Namen namen) throws SQLException {
        // Writes the row's populated fields back to the row with the same id; the id itself must
        // already be set.
        datenbankverbinder.getNewSqlUpdateClause(qNamen).populate(namen).where(qNamen.id.eq(namen.getId())).execute();
    }

    @Override
    public boolean removeNamen(String namen) throws SQLException {
        // Finds the owner with a case-sensitive lookup. An unknown name returns true, as if it had
        // been removed.
        final Integer datenid = getIDFuerNamen(namen, true);
        if (datenid == null) {
            return true;
        }

        // Loads all names of the owning object to decide whether one may be deleted.
        final List<String> liste = getNamenByDatenId(datenid, ObjektnamenSortierung.KEINE_SORTIERUNG);
        // Deletes only while at least two names exist, so this method never leaves an object
        // without a name. It returns true only if exactly one row was deleted.
        if (liste.size() > 1) {
            final SQLDeleteClause delete = datenbankverbinder.getNewSqlDeleteClause(qNamen);
            delete.where(qNamen.namen.eq(namen));
            return delete.execute() == 1;
        }
        if (liste.size() == 1) {
            throw new ElrovanObjectDeleteException("Das Objekt '" + namen + "' hat insgesamt nur 1 Namen!");
        }

        // Reached when the owner's name list comes back empty.
        throw new ElrovanObjectDeleteException("Das Objekt '" + namen + "' existiert nicht oder hat keinen Namen!");
    }

    @Override
    public List<String> getAllNames(final boolean sortiert) throws SQLException {
        if (sortiert) {
            return datenbankverbinder.getQueryFactory()
                    .select(qNamen.namen)
                    .from(qNamen)
                    .orderBy(qNamen.namen.asc())
                    .fetch();
        }

        return datenbankverbinder.getQueryFactory()
                .select(qNamen.namen)
                .from(qNamen)
                .fetch();
    }

    @Override
    public int countNames() throws SQLException {
        // fetchCount yields a long, which is cast to int.
        return (int) datenbankverbinder.getQueryFactory()
                .select(qNamen.id)
                .from(qNamen)
                .fetchCount();
    }

    @Override
    public int countNamen(final List<String> liste) throws SQLException {
        // A null or empty list is rejected instead of being sent as an empty IN list.
        if (liste == null || liste.isEmpty()) {
            throw new IllegalArgumentException("Liste objektnamen ist leer!");
        }

        return (int) datenbankverbinder.getQueryFactory()
                .select(qNamen.id)
                .from(qNamen)
                .where(qNamen.namen.in(liste))
                .fetchCount();
    }

    @Override
    public List<String> findAllForCategory(final String kategoriename) throws SQLException {
        final QKategorie qKategorie = QKategorie.kategorie;
        final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
        final QDaten qDaten = QDaten.daten;

        // Resolves the category name to its id, then to the object types of that category, then to
        // their daten ids, and finally to the names of those ids. The kategorieid comparison uses
        // the innermost select as a single value, so it relies on the category name matching at
        // most one row.
        return datenbankverbinder.getQueryFactory()
                .select(qNamen.namen)
                .from(qNamen)
                .where(
                        qNamen.datenid
                                .in(SQLExpressions.select(qDaten.id)
                                        .from(qDaten)
                                        .where(qDaten.objektid.in(
                                                                SQLExpressions.select(qObjekttypen.id)
                                                                        .from(qObjekttypen)
                                                                        .where(qObjekttypen.kategorieid.eq(
                                                                                SQLExpressions.select(qKategorie.id)
                                                                                        .from(qKategorie)
                                                                                        .where(qKategorie.name.eq(kategoriename))
                                                                        )
                                                                )
                                        )
                                )
                        )

                ).fetch();
    }

    @Override
    public List<Integer> getIdsFuerNamen(final Collection<String> namen) throws SQLException {
        // Rejects a null or empty collection. selectDistinct returns each datenid only once, even
        // when several of the given names belong to it.
        if (namen == null || namen.isEmpty()) {
            throw new IllegalArgumentException("Objektnamen sind null!");
        }

        final List<Integer> ergebnis = datenbankverbinder.getQueryFactory()
                .selectDistinct(qNamen.datenid)
                .from(qNamen)
                .where(qNamen.namen.in(namen))
                .fetch();
        return ergebnis;
    }

    @Override
    public int count(final String searchString) throws SQLException {
        // Search terms shorter than three characters after trimming count as 0 without any query.
        // For example, " m3 " counts as 0.
        if (searchString == null || searchString.trim().length() < 3) {
            return 0;
        }

        final long start = System.currentTimeMillis();

        // Counts exact matches first, lower-casing both sides. Only when there are none does it
        // count prefix matches. So "m31" with one exact match returns 1, even if longer names
        // starting with "m31" exist.
        long anzahl = datenbankverbinder.getQueryFactory()
                .select(qNamen.count())
                .from(qNamen)
                .where(qNamen.namen.lower().eq(searchString.trim().toLowerCase()))
                .fetchCount();

        if (anzahl == 0) {
            anzahl = datenbankverbinder.getQueryFactory()
                    .select(qNamen.count())
                    .from(qNamen)
                    .where(qNamen.namen.lower().startsWith(searchString.trim().toLowerCase()))
                    .fetchCount();
        }

        // The time taken is measured and logged only when debug logging is on.
        if (logger.isDebugEnabled()) {
            final long dauer = System.currentTimeMillis() - start;
            logger.debug("count(" + searchString + ") needs " + dauer + " ms, result=" + anzahl);
        }

        return (int) anzahl;
    }

    @Override
    public List<String> search(final String searchString) throws SQLException {
        // Only null or blank input is rejected; there is no three-character minimum as in count.
        // So "m" returns every name starting with m or M.
        if (searchString == null || searchString.trim().isEmpty()) {
            return new ArrayList<>();
        }

        final long start = System.currentTimeMillis();

        // Matching is by prefix only, without count's exact-match step, so count and search can
        // disagree for the same term.
        final List<String> objektnamen = datenbankverbinder.getQueryFactory()
                .select(qNamen.namen)
                .from(qNamen)
                .where(qNamen.namen.lower().startsWith(searchString.trim().toLowerCase()))
                .fetch();

        if (logger.isDebugEnabled()) {
            final long dauer = System.currentTimeMillis() - start;
            logger.debug("search(" + searchString + ") needs " + dauer + " ms");
        }
        return objektnamen;
    }

    @Override
    public List<String> findCommonNames(final ObjektKategorie... kategorien) {
        // Returns an empty list when no category is given.
        if (Check.isEmpty(kategorien)) {
            return Collections.emptyList();
        }

        // A set gathers the type ids of all requested categories, so an id shared by several
        // categories is added once. GALAXIE_NEBEL and GALAXIENHAUFEN both add the same cached ids.
        final Set<Integer> objekttypID = new HashSet<>();
        for (final ObjektKategorie kategorie : kategorien) {
            switch (kategorie) {
                case GALAXIE_NEBEL:
                case GALAXIENHAUFEN:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsGalaxienundnebel());
                    break;
                case STERNE:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsSterne());
                    break;
                case STERNHAUFEN:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsSternhaufen());
                    break;
                case PLANETEN:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsPlaneten());
                    break;
                case BR_ZWERGE:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsBraunezwerge());
                    break;
                case MONDE:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsMonde());
                    break;
                case ASTEROIDEN:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsAsteroiden());
                    break;
                case KOMETEN:
                    objekttypID.addAll(idCacheDao.getObjekttypenidsKometen());
                    break;
                // Any category not listed makes the whole result empty, even if other requested
                // categories were valid.
                default:
                    return new ArrayList<>();
            }
        }

        final QDaten qDaten = QDaten.daten;

        // The where condition on qDaten.objektid drops names without a daten row, so the left join
        // acts as an inner join. The result is the common names of the selected types, sorted
        // alphabetically.
        final List<String> namen = datenbankverbinder.getQueryFactory()
                .select(qNamen.namen)
                .from(qNamen)
                .leftJoin(qDaten).on(qNamen.datenid.eq(qDaten.id).and(qNamen.iseigenname.isTrue()))
                .where(qNamen.iseigenname.isTrue().and(qDaten.objektid.in(objekttypID)))
                .orderBy(qNamen.namen.asc())
                .fetch();

        return namen;
    }
}
