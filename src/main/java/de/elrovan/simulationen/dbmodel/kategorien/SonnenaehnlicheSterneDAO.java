/*
 * Counts star rows in the daten table for a sun-likeness statistic, with each property split into
 * groups of rows. Each public method fills a new list of Integer counts. Rows with a marker or
 * missing value come first, then the other groups. In the single-property methods, the last count
 * leaves out the Sun's own row. idCache supplies that row's id and the object-type ids of the star
 * category. The single-property methods run QueryDSL count queries through datenbankverbinder.
 * getSonnenaehnlicheSterne2 instead sends SQL built from strings through datenbankService, checks
 * each candidate's age with a further query, and derives one group by subtracting from the
 * category total in kategorienRepository. Spectral-type and luminosity-class ids are read from the
 * database again on every call, and durations go only to the debug log.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISonnenaehnlicheSterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnenaehnlicheSterneDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No state is kept between calls besides the injected collaborators, so the methods can be called
 * in any order. A successful call returns a new mutable ArrayList. On SQLException, the mass,
 * metallicity, AH and BV methods return the immutable Collections.emptyList(), while the other
 * methods return the list as far as it was filled.
 */
public final class SonnenaehnlicheSterneDAO extends Tabellenstruktur implements ISonnenaehnlicheSterneDAO {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    /**
     * Supplies the object-type ids that mark a daten row as a star, and the data id of the Sun
     * that several counts exclude.
     */
    private final IIdCacheDAO idCache;
    /**
     * Runs raw SQL strings and resolves spectral-type ids by name within a category.
     */
    private final IDatenbankService datenbankService;
    /**
     * Source of the total row count per category, from which getSonnenaehnlicheSterne2 derives its
     * remainder group.
     */
    private final IKategorienRepository kategorienRepository;
    /**
     * Provides the QueryDSL query factory used by every typed count query here.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Guice calls this constructor. None of the stored services is checked for null, so each must
     * be present before any query method is used.
     */
    @Inject
    public SonnenaehnlicheSterneDAO(final IIdCacheDAO pidCache, final IDAOlowAllgemein pDaoLow,
            final IDatenbankService pDatenbankService, final IKategorienRepository pKategorienRepository,
            final IDatenbankverbinder pDatenbankverbinder) {
        super();
        this.idCache = pidCache;
        this.datenbankService = pDatenbankService;
        this.kategorienRepository = pKategorienRepository;
        this.datenbankverbinder = pDatenbankverbinder;

    }

    /**
     * Returns three counts in fixed order, each limited to rows whose objektid is one of the star
     * object types. The first count takes rows whose mass equals the marker 0.0. The second count
     * excludes 0.0 explicitly, so a marker row never appears in both of the first two entries.
     */
    @Override
    public List<Integer> getMasseSonnenaehnlicherSterne(final double pMinimal, final double pMaximal) {
        final List<Integer> liste = new ArrayList<>();
        final QDaten daten = QDaten.daten;
        try {
            long start = System.currentTimeMillis();
            long end;
            final long dauer;

            // fetchCount yields a long, and the cast narrows it to int. The same narrowing happens
            // in every count below.
            liste.add(Integer.valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                    .where(daten.masse.eq(Double.valueOf(0.0))
                            .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                    .fetchCount())));
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory()
                            .select(daten.count()).from(daten).where(daten.objektid
                                    .in(idCache.getObjekttypenidsSterne())
                                    .and(daten.masse.goe(Double.valueOf(pMinimal))
                                            .or(daten.masse.loe(Double.valueOf(pMaximal))))
                                    .and(daten.masse.ne(Double.valueOf(0.0))))
                            .fetchCount())));
            liste.add(Integer.valueOf((int) (datenbankverbinder
                    .getQueryFactory().select(daten.count())
                    .from(daten).where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(daten.masse.lt(Double.valueOf(pMinimal))
                                    .and(daten.masse.gt(Double.valueOf(pMaximal))))
                            .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                    .fetchCount())));
            // The duration is logged only when all three queries succeed, because a failure jumps
            // straight to the catch.
            end = System.currentTimeMillis();
            dauer = end - start;
            logger.debug("getMasseSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            // Returning an empty list lets callers tell a failure by the size: zero entries
            // instead of three.
            this.logger.error(pE);
            return Collections.emptyList();
        }
        return liste;
    }

    /**
     * Same three-count layout as getMasseSonnenaehnlicherSterne, applied to metallizitaet. Here
     * the marker is -100.0, which getSonnenaehnlicheSterne2 also counts among its unknown values.
     */
    @Override
    public List<Integer> getMetalSonnenaehnlicherSterne(final double pMinimal, final double pMaximal) {
        final List<Integer> liste = new ArrayList<>();
        final QDaten daten = QDaten.daten;
        try {
            final long start = System.currentTimeMillis();
            long end;
            final long dauer;

            liste.add(Integer.valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                    .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(daten.metallizitaet.eq(Double.valueOf(-100.0))))
                    .fetchCount())));
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.metallizitaet.goe(Double.valueOf(pMinimal))
                                            .or(daten.metallizitaet.loe(Double.valueOf(pMaximal))))
                                    .and(daten.metallizitaet.ne(Double.valueOf(-100.0))))
                            .fetchCount())));
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.metallizitaet.lt(Double.valueOf(pMinimal))
                                            .and(daten.metallizitaet.gt(Double.valueOf(pMaximal))))
                                    .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                            .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            logger.debug("getMetalSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            this.logger.error(pE);
            return Collections.emptyList();
        }
        return liste;
    }

    /**
     * Same three-count layout as the mass method, applied to the ah column with -100.0 as the
     * marker. An SQLException again yields an empty list.
     */
    @Override
    public List<Integer> getAHSonnenaehnlicherSterne(final double pMinimal, final double pMaximal) {
        final List<Integer> liste = new ArrayList<>();
        final QDaten daten = QDaten.daten;
        try {
            final long start = System.currentTimeMillis();
            long end;
            final long dauer;
            liste.add(Integer
                    .valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.ah.eq(Double.valueOf(-100.0))))
                            .fetchCount())));
            liste.add(Integer
                    .valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).where(
                            daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.ah.goe(Double.valueOf(pMinimal))
                                            .or(daten.ah.loe(Double.valueOf(pMaximal))))
                                    .and(daten.ah.ne(Double.valueOf(-100.0))))
                            .fetchCount())));
            liste.add(Integer.valueOf((int) (datenbankverbinder
                    .getQueryFactory().select(daten.count())
                    .from(daten).where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                            .and(daten.ah.lt(Double.valueOf(pMinimal))
                                    .and(daten.ah.gt(Double.valueOf(pMaximal))))
                            .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                    .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            logger.debug("getAHSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            this.logger.error(pE);
            return Collections.emptyList();
        }
        return liste;
    }

    /**
     * Same three-count layout as the mass method, applied to the bv column with -100.0 as the
     * marker. An SQLException again yields an empty list.
     */
    @Override
    public List<Integer> getBVSonnenaehnlicherSterne(final double pMinimal, final double pMaximal) {
        final List<Integer> liste = new ArrayList<>();
        final QDaten daten = QDaten.daten;
        try {
            final long start = System.currentTimeMillis();
            long end;
            final long dauer;
            liste.add(Integer
                    .valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.bv.eq(Double.valueOf(-100.0))))
                            .fetchCount())));
            liste.add(Integer
                    .valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).where(
                            daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.bv.goe(Double.valueOf(pMinimal))
                                            .or(daten.bv.loe(Double.valueOf(pMaximal))))
                                    .and(daten.bv.ne(Double.valueOf(-100.0))))
                            .fetchCount())));
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.objektid.in(idCache.getObjekttypenidsSterne())
                                    .and(daten.bv.lt(Double.valueOf(pMinimal))
                                            .and(daten.bv.gt(Double.valueOf(pMaximal))))
                                    .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                            .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            logger.debug("getBVSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            this.logger.error(pE);
            return Collections.emptyList();
        }
        return liste;
    }

    /**
     * Age lives in a separate objektalter table keyed by datenid, so here the marker is absence.
     * The other two counts start from objektalter and left-join daten. Unlike the four methods
     * above, an SQLException keeps the counts already added and returns that partial list.
     */
    @Override
    public List<Integer> getAlterSonnenaehnlicherSterne(final double pMinimal, final double pMaximal) {
        final List<Integer> liste = new ArrayList<>();
        try {
            final QDaten daten = QDaten.daten;
            final QObjektalter objektalter = QObjektalter.objektalter;

            final long start = System.currentTimeMillis();
            long end;
            final long dauer;
            // Star rows that have no objektalter entry at all, found through a NOT IN subquery
            // over objektalter.datenid.
            liste.add(Integer
                    .valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).where(
                            daten.id.notIn(SQLExpressions.select(objektalter.datenid).from(objektalter)).and(
                                    daten.objektid.in(idCache.getObjekttypenidsSterne())))
                            .fetchCount())));
            // QueryDSL chains left to right, so the filter reads (alter <= pMinimal OR alter >=
            // pMaximal) AND star. The star test is on daten.objektid, so an age row without a
            // matching daten row never passes; the left join acts like an inner join. Both bounds
            // are inclusive: with pMinimal 1.0 and pMaximal 10.0, an age of exactly 10.0 is
            // counted here.
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(objektalter.count()).from(objektalter)
                            .leftJoin(daten).on(objektalter.datenid.eq(daten.id))
                            .where(objektalter.alter.loe(Double.valueOf(pMinimal))
                                    .or(objektalter.alter.goe(Double.valueOf(pMaximal)))
                                    .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                            .fetchCount())));
            // Strictly between the bounds and not the Sun. With pMinimal 1.0 and pMaximal 10.0, an
            // age of 5.0 lands here, while 1.0 and 10.0 went to the previous count.
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(objektalter.count()).from(objektalter)
                            .leftJoin(daten).on(objektalter.datenid.eq(daten.id))
                            .where(objektalter.alter.gt(Double.valueOf(pMinimal))
                                    .and(objektalter.alter.lt(Double.valueOf(pMaximal)))
                                    .and(daten.objektid.in(idCache.getObjekttypenidsSterne()))
                                    .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                            .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            logger.debug("getAlterSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            // Unlike the catch blocks above, this one does not return early, so the caller
            // receives the partly filled list.
            this.logger.error("getAlterSonnenaehnlicherSterne(" + pMinimal + "," + pMaximal + ")", pE);
        }
        return liste;
    }

    /**
     * First resolves the ids for 'unbekannt' and 'G' in the star category, then counts three
     * groups: unknown, neither unknown nor G, and G without the Sun. RuntimeException is caught as
     * well as SQLException. If one of the id lookups fails, the method returns an empty list
     * instead of throwing.
     */
    @Override
    public List<Integer> getSpektraltypSonnenaehnlicherSterne() {
        final List<Integer> liste = new ArrayList<>();
        try {
            final long start0 = System.currentTimeMillis();
            final int idUnbekannt = getDatenbankService().getIDFuerSpektraltyp("unbekannt",
                    ObjektKategorie.STERNE.getKategorienName());
            final int idG = getDatenbankService().getIDFuerSpektraltyp("G",
                    ObjektKategorie.STERNE.getKategorienName());
            this.logger.debug("getSpektraltypSonnenaehnlicherSterne (ids ermitteln) dauerte "
                    + (System.currentTimeMillis() - start0) + " ms");

            final QDaten daten = QDaten.daten;
            long start;
            long end;
            long dauer;
            start = System.currentTimeMillis();
            // QueryDSL chains left to right, so the filter reads (spektralklasse = unknown OR
            // spektralklasse IS NULL) AND star. Rows with no class at all are grouped with the
            // rows marked unknown.
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).where(
                            daten.spektralklasse.eq(Integer.valueOf(idUnbekannt)).or(daten.spektralklasse.isNull())
                                    .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                            .fetchCount())));

            end = System.currentTimeMillis();
            dauer = end - start;
            this.logger.debug("getSpektraltypSonnenaehnlicherSterne (unbekannte werte ermitteln) dauerte " + dauer
                    + " ms");
            start = System.currentTimeMillis();

            // SQL NOT IN is never true for a NULL column, so rows without a class are left out
            // here and counted only by the first query.
            liste.add(Integer.valueOf((int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                    .where(daten.spektralklasse.notIn(Integer.valueOf(idG), Integer.valueOf(idUnbekannt))
                            .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                    .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            this.logger.debug("getSpektraltypSonnenaehnlicherSterne (unähnliche werte ermitteln) dauerte " + dauer
                    + " ms");
            start = System.currentTimeMillis();

            // Only class G remains for the last group, and the Sun's own row is excluded so it is
            // not counted among sun-like stars.
            liste.add(Integer.valueOf((int) (datenbankverbinder
                    .getQueryFactory().select(daten.count())
                    .from(daten).where(daten.spektralklasse.eq(Integer.valueOf(idG))
                            .and(daten.objektid.in(idCache.getObjekttypenidsSterne()))
                            .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                    .fetchCount())));
            end = System.currentTimeMillis();
            dauer = end - start;
            this.logger.debug("getSpektraltypSonnenaehnlicherSterne (sonnenähnliche werte ermitteln) dauerte " + dauer
                    + " ms");
        } catch (final RuntimeException | SQLException pE) {
            this.logger.error(pE);
        }
        return liste;
    }

    /**
     * Same three groups as the spectral-type method, applied to lumin with the classes 'unbekannt'
     * and 'V'. Only SQLException is caught here. If getLeuchtkraftklassenID fails, its
     * IllegalArgumentException passes this catch and reaches the caller.
     */
    @Override
    public List<Integer> getLeuchtkraftklasseSonnenaehnlicherSterne() {
        final List<Integer> liste = new ArrayList<>();
        try {
            final long start = System.currentTimeMillis();
            final QDaten daten = QDaten.daten;
            final int leuchtkraftklassenID = getLeuchtkraftklassenID("unbekannt");
            final int leuchtkraftklassenIDV = getLeuchtkraftklassenID("V");
            // As with spectral type, the filter is (lumin = unknown OR lumin IS NULL) AND star, so
            // null and unknown classes share the first group.
            liste.add(Integer.valueOf(
                    (int) (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten)
                            .where(daten.lumin.eq(Integer.valueOf(leuchtkraftklassenID))
                                    .or(daten.lumin.isNull())
                                    .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                            .fetchCount())));
            // The explicit isNotNull matches what NOT IN already does with NULL. Null lumin rows
            // therefore stay in the first group only.
            liste.add(Integer.valueOf((int) (datenbankverbinder
                    .getQueryFactory().select(daten.count())
                    .from(daten).where(daten.lumin.notIn(Integer.valueOf(leuchtkraftklassenID),
                            Integer.valueOf(leuchtkraftklassenIDV))
                            .and(daten.lumin.isNotNull())
                            .and(daten.objektid.in(idCache.getObjekttypenidsSterne())))
                    .fetchCount())));
            liste.add(Integer.valueOf((int) (datenbankverbinder
                    .getQueryFactory().select(daten.count())
                    .from(daten).where(daten.lumin.eq(Integer.valueOf(leuchtkraftklassenIDV))
                            .and(daten.objektid.in(idCache.getObjekttypenidsSterne()))
                            .and(daten.id.ne(Integer.valueOf(idCache.getDatenIdSonne()))))
                    .fetchCount())));

            final long end = System.currentTimeMillis();
            final long dauer = end - start;

            this.logger.debug("getLeuchtkraftklasseSonnenaehnlicherSterne dauerte " + dauer + " ms");
        } catch (final SQLException pE) {
            this.logger.error(pE);
        }
        return liste;
    }

    /**
     * Returned layout: index 0 holds stars with any unknown value, index 1 the remaining stars,
     * index 2 the number of sun-like stars, and from index 3 on the data ids of those stars. The
     * ids follow the order in which the id query returned them. Every range test uses strict
     * inequalities, so a value equal to a bound fails.
     */
    @Override
    public List<Integer> getSonnenaehnlicheSterne2(final SonnenaehnlicheSterneDto dto) {
        final double pMasseMinimal = dto.getMasseMinimal();
        final double pMasseMaximal = dto.getMasseMaximal();
        final double pBvMinimal = dto.getBvMinimal();
        final double pBvMaximal = dto.getBvMaximal();
        final double pHelligkeitMinimal = dto.getAbsoluteHelligkeitMinimal();
        final double pHelligkeitMaximal = dto.getAbsoluteHelligkeitMaximal();
        final double pMetalMinimal = dto.getMetalMinimal();
        final double pMetalMaximal = dto.getMetalMaximal();
        final double pAlterMaximal = dto.getAlterMaximal();
        final List<Integer> liste = new ArrayList<>();
        final List<Integer> sonnenAehnliche = new ArrayList<>();
        int anzahlSonnen2 = 0;
        try {
            final long start = System.currentTimeMillis();
            long end;
            final long dauer;

            long start2;
            start2 = System.currentTimeMillis();
            // Boxed Integer, but only ever concatenated into the SQL text below.
            final Integer idUnbekannt = getDatenbankService().getIDFuerSpektraltyp("unbekannt",
                    ObjektKategorie.STERNE.getKategorienName());
            final int leuchtkraftklassenID = getLeuchtkraftklassenID("unbekannt");
            final int idSonne = idCache.getDatenIdSonne();
            end = System.currentTimeMillis();
            long dauer2 = end - start2;
            this.logger.debug("ids ermitteln dauerte " + dauer2 + " ms");
            start2 = System.currentTimeMillis();
            // Counts star rows with at least one unknown marker, excluding the Sun. The star
            // category is found by name through objekttypen and kategorie. The markers are: the
            // unknown spectral or luminosity id, mass 0.0, -100.0 in BV, metallicity or AH, or no
            // objektalter row. A star with several markers is counted once, because the markers
            // are joined with OR in one WHERE clause.
            liste.add(
                    getDatenbankService().getInt("SELECT COUNT(id) AS c FROM daten "
                                    + "WHERE objektid IN (SELECT id FROM objekttypen WHERE kategorieid="
                                    + "(SELECT id FROM kategorie WHERE Name='" + ObjektKategorie.STERNE.getKategorienName() + "')) "
                                    + "AND (SPEKTRALKLASSE=" + idUnbekannt + " OR LUMIN=" + leuchtkraftklassenID
                                    + " OR masse=0.0 OR " + "BV=-100.0 OR metallizitaet=-100.0 OR "
                                    + "AH=-100.0 OR id NOT IN " + "(SELECT datenid FROM objektalter)) " + "AND id!="
                                    + idSonne + ";",
                            "c"));
            end = System.currentTimeMillis();
            dauer2 = end - start2;
            this.logger.debug("sterne mit unbekannten werten ermitteln dauerte " + dauer2 + " ms");
            start2 = System.currentTimeMillis();

            final Integer idG = getDatenbankService().getIDFuerSpektraltyp("G",
                    ObjektKategorie.STERNE.getKategorienName());
            final int leuchtkraftklassenIDV = getLeuchtkraftklassenID("V");

            // Candidates must be spectral class G, luminosity class V, strictly inside every dto
            // range except age, and not the Sun. A marker value passes only if a range includes
            // it. For example, a BV of -100.0 passes only when pBvMinimal is below -100.0.
            for (final int datenId : getDatenbankService()
                    .getListeMitInt(
                            "SELECT id FROM daten WHERE objektid IN "
                                    + "(SELECT id FROM objekttypen WHERE kategorieid="
                                    + "(SELECT id FROM kategorie WHERE Name='" + ObjektKategorie.STERNE.getKategorienName() + "')) "
                                    + "AND SPEKTRALKLASSE=" + idG + " AND LUMIN=" + leuchtkraftklassenIDV
                                    + " AND masse<" + pMasseMaximal + " AND masse>" + pMasseMinimal + " AND BV<"
                                    + pBvMaximal + " AND bv>" + pBvMinimal + " AND metallizitaet<" + pMetalMaximal
                                    + " AND metallizitaet>" + pMetalMinimal + " AND AH<" + pHelligkeitMaximal
                                    + " AND ah>" + pHelligkeitMinimal + " AND id!=" + idSonne + ";",
                            "id")) {
                // Age sits in objektalter, so each candidate costs one more query; N candidates
                // mean N+1 queries in this step. A candidate passes if at least one of its age
                // rows lies strictly between getAlterMinimal and pAlterMaximal.
                if (getDatenbankService()
                        .getInt("SELECT COUNT(id) AS c FROM objektalter "
                                        + "WHERE datenid=" + datenId + " AND alter>" + dto.getAlterMinimal() + " AND alter<"
                                        + pAlterMaximal + ";",
                                "c").intValue() > 0) {
                    anzahlSonnen2++;
                    sonnenAehnliche.add(Integer.valueOf(datenId));
                }
            }

            end = System.currentTimeMillis();
            dauer2 = end - start2;
            this.logger.debug("sonnenähnliche werte ermitteln dauerte " + dauer2 + " ms");

            start2 = System.currentTimeMillis();
            // This group is derived rather than queried: the total number of stars minus the
            // unknown count, the sun-like count and 1 for the Sun, which both counts leave out.
            // Example: 1000 stars, 200 unknown and 5 sun-like give 1000 - 206 = 794. liste.get(0)
            // is the unknown count added earlier.
            liste.add(Integer.valueOf(kategorienRepository.getAnzahl(ObjektKategorie.STERNE.getKategorienName())
                    - (liste.get(0).intValue() + anzahlSonnen2 + 1)));
            // Appended after the remainder so that the two counts sit at indices 1 and 2, before
            // the id list starts at index 3.
            liste.add(Integer.valueOf(anzahlSonnen2));
            liste.addAll(sonnenAehnliche);
            end = System.currentTimeMillis();
            dauer2 = end - start2;
            this.logger.debug("unähnliche werte ermitteln dauerte " + dauer2 + " ms");
            end = System.currentTimeMillis();
            dauer = end - start;
            this.logger.debug("getSonnenaehnlicheSterne2 dauerte " + dauer + " ms");

        } catch (final SQLException pE) {
            // The list keeps whatever was added before the failure. If the failure comes after the
            // unknown count but before the remainder, the caller gets a single entry.
            this.logger.error(
                    "getSonnenaehnlicheSterne2(" + pMasseMinimal + "," + pMasseMaximal + "," + pBvMinimal
                            + "," + pBvMaximal + "," + pHelligkeitMinimal + "," + pHelligkeitMaximal + ","
                            + pMetalMinimal + "," + pMetalMaximal + ")",
                    pE);
        }

        return liste;
    }

    /**
     * Reads the id of the lumin row whose Typ equals pliste, with the value spliced into the SQL
     * text. The method returns only on success. After an SQLException it throws the unchecked
     * IllegalArgumentException, which callers that catch only SQLException pass on.
     */
    private int getLeuchtkraftklassenID(final String pliste) {

        try {
            return getDatenbankService().getInt("SELECT id FROM lumin " + "WHERE Typ='" + pliste + "';", "id")
                    .intValue();
        } catch (final SQLException pE) {
            this.logger.error("getLeuchtkraftklassenID(" + pliste + ")", pE);
        }
        // Wenn alles schief ging, wird eine Exception erzeugt!
        throw new IllegalArgumentException("keine Leuchtkraftklasse für '" + pliste + "' gefunden!");
    }

    private IDatenbankService getDatenbankService() {
        return datenbankService;
    }

}
