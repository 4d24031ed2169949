/*
 * Answers statistics and consistency questions about stored astronomical objects using QueryDSL
 * queries on daten, objekttypen, kategorie and namen, plus the name and category repositories.
 * Planets are selected by nested subselects that resolve the planet category's name to its id and
 * then to its object type ids. Planets outside our solar system are those whose zugehoerigkeit
 * differs from the datenid named "Sonne". Under SQL comparison rules a null zugehoerigkeit matches
 * neither ne nor eq, so such planets appear only in findeExoplanetenOhneStern. A set of all object
 * names is loaded lazily on the first lookup and replaced by updateObjektnamenCache. The debug
 * checks log their findings and how long each took.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.IReparaturDialog;
import de.elrovan.datenbank.dbmodel.api.ObjectChangeLogDto;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.swing.JFrame;

public final class DAOhighService implements IDAOhighService {

    private final ISprachcontainer i18n;
    private final ILogging logger;
    private final IObjektnamenRepository objektnamenRepository;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankService datenbankService;
    private final IDatenbankverbinder datenbankverbinder;
    private final QDaten qDaten = QDaten.daten;
    private final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
    private final QKategorie qKategorie = QKategorie.kategorie;

    /**
     * Holds every object name from getAllNames(false). An empty set counts as "not loaded", so if
     * the database has no names the next lookup queries the repository again.
     */
    private final Set<String> objektnamenCache;

    @Inject
    public DAOhighService(final IObjektnamenRepository pObjektnamenRepository, final IKategorienRepository pKategorienRepository, final IDatenbankService pDatenbankService,
            final IDatenbankverbinder pDatenbankverbinder) {
        logger = LoggingFactory.getLoggerForClass(DAOhighService.class);
        i18n = SprachcontainerFabrik.getSprachcontainer();
        objektnamenRepository = pObjektnamenRepository;
        kategorienRepository = pKategorienRepository;
        datenbankService = pDatenbankService;
        datenbankverbinder = pDatenbankverbinder;
        objektnamenCache = new HashSet<>();
    }

    /**
     * Runs five checks in a fixed order and reports each duration. They only write debug messages,
     * so nothing runs unless debug logging is on. A RuntimeException from one check ends the rest
     * of the run.
     */
    public void sucheFehlerhafteDaten() {
        try {
            // die Suche laeuft nur bei eingeschaltetem Debug-Modus

            if (!logger.isDebugEnabled()) {
                return;
            }

            long t = System.currentTimeMillis();
            searchNonUpdatedStars();

            logger.debug("suche Sterne die lange nicht aktualisiert wurden dauerte " + (System.currentTimeMillis() - t) + " ms");
            t = System.currentTimeMillis();
            searchNonUpdatedExoplanets();

            logger.debug("suche exoplaneten die lange nicht aktualisiert wurden dauerte " + (System.currentTimeMillis() - t) + " ms");
            t = System.currentTimeMillis();
            findeExoplanetenOhneEntdecker();

            logger.debug("suche exoplaneten ohne entdecker dauerte " + (System.currentTimeMillis() - t) + " ms");
            t = System.currentTimeMillis();
            findeExoplanetenOhneStern();

            logger.debug("suche exoplaneten ohne stern dauerte " + (System.currentTimeMillis() - t) + " ms");
            t = System.currentTimeMillis();
            findeExoplanetenOhneEntdeckungsjahr();

            logger.debug("suche exoplaneten ohne entdeckungsjahr dauerte " + (System.currentTimeMillis() - t) + " ms");

        } catch (final RuntimeException ex) {
            logger.error(ex);
        }
    }

    @Override
    public long countNichtBestaetigteExoplaneten() throws SQLException {
        // Counts unconfirmed planets outside the solar system; fetchCount returns the number of
        // matching daten rows.
        final QNamen n1 = QNamen.namen1;
        return datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                .and(qDaten.entdeckungbestaetigt.isFalse()).and(qDaten.zugehoerigkeit.ne(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne"))))).fetchCount();
    }

    @Override
    public long countBestaetigteExoplaneten() {
        final QNamen n1 = QNamen.namen1;
        // Same query as the unconfirmed count but with entdeckungbestaetigt true.
        return datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                .and(qDaten.entdeckungbestaetigt.isTrue()).and(qDaten.zugehoerigkeit.ne(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne"))))).fetchCount();
    }

    @Override
    public long countUnserSonnensystem() {
        final QNamen n1 = QNamen.namen1;
        // Counts planets whose zugehoerigkeit equals the datenid of the name "Sonne".
        return datenbankverbinder.getQueryFactory()
                .selectFrom(qDaten).where(qDaten.zugehoerigkeit.eq(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne")))
                        .and(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen).where(
                                qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))))
                .fetchCount();
    }

    /**
     * Lists confirmed planets outside the solar system that have no row in ztentdecker and logs
     * the first name of each.
     */
    private void findeExoplanetenOhneEntdecker() {
        try {
            logger.debug("Suche nach Exoplaneten ohne Entdecker...");
            final QZtentdecker etd = QZtentdecker.ztentdecker;
            final QNamen n1 = QNamen.namen1;
            final List<Integer> l = datenbankverbinder.getQueryFactory().select(qDaten.id)
                    .from(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                            .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                            .and(qDaten.id.notIn(SQLExpressions.select(etd.datenid).from(etd)))
                            .and(qDaten.zugehoerigkeit.ne(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne"))))
                            .and(qDaten.entdeckungbestaetigt.isTrue()))
                    .fetch();
            for (final Integer daten : l) {
                // get(0) needs at least one name per id. An id without names throws
                // IndexOutOfBoundsException; the catch below logs it, and the remaining ids are
                // skipped.
                final String pln = objektnamenRepository.getNamenByDatenId(daten, ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
                logger.debug("Keine Entdecker fuer den Exoplaneten '" + pln + "' gefunden!");
            }
            logger.debug("Suche erfolgreich beendet!");

        } catch (final RuntimeException ex) {
            logger.error(ex);
        }
    }

    /**
     * Returns true if at least one planet has a null zugehoerigkeit, and logs each one's first
     * name. It returns false when there are none and also when a RuntimeException occurs.
     */
    public boolean findeExoplanetenOhneStern() {
        try {
            logger.debug("Suche nach Exoplaneten ohne Stern/Br. Zwerg...");
            final List<Integer> result = datenbankverbinder.getQueryFactory().select(qDaten.id)
                    .from(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                            .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                            .and(qDaten.zugehoerigkeit.isNull()))
                    .fetch();
            boolean hasResult = false;
            for (final Integer daten : result) {
                final String pln = objektnamenRepository.getNamenByDatenId(daten, ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
                logger.debug("Keinen Stern oder Braunen Zwerg fuer den Exoplaneten '" + pln + "' gefunden!");
                hasResult = true;
            }
            logger.debug("Suche erfolgreich beendet!");
            return hasResult;

        } catch (final RuntimeException ex) {
            logger.error(ex);
        }
        return false;
    }

    /**
     * Loads the cache only while it is empty. Any failure, including SQLException, is logged and
     * rethrown as IllegalStateException, so callers see an unchecked exception.
     */
    private void fillCacheIfNeeded() {
        try {
            if (objektnamenCache.isEmpty()) {
                final long t = System.currentTimeMillis();
                updateObjektnamenCache();
                logger.debug("update objektnamen cache dauerte " + (System.currentTimeMillis() - t) + " ms");
            }

        } catch (final RuntimeException | SQLException ex) {
            logger.error(ex);
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public int isObjektInDatenbankCache(final String pObjektname) throws SQLException {
        fillCacheIfNeeded();
        // Returns 1 for a known name and 0 otherwise; the match is exact and case-sensitive, as in
        // HashSet.contains.
        if (objektnamenCache.contains(pObjektname)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int isObjektInDatenbankCache(final List<String> pObjektnamen) throws SQLException {
        // An empty list returns -1 without touching the cache, so callers can tell it apart from a
        // list with no known names (0).
        if (pObjektnamen.isEmpty()) {
            return -1;
        }

        fillCacheIfNeeded();
        int anzahl = 0;
        // Each list entry is counted separately, so a known name given twice adds 2.
        for (final String name : pObjektnamen) {
            if (objektnamenCache.contains(name)) {
                anzahl++;
            }
        }

        return anzahl;
    }

    @Override
    public synchronized void updateObjektnamenCache() throws SQLException {
        final List<String> l = objektnamenRepository.getAllNames(false);
        if (Check.isFilled(l)) {
            logger.debug("update cache mit " + l.size() + " objektnamen");
            objektnamenCache.clear();
            objektnamenCache.addAll(l); // mit addAll() direkt Duplikate entfernen
        } else {
            objektnamenCache.clear();
        }
    }

    @Override
    public List<String> getKategorien() throws SQLException {
        return kategorienRepository.getKategorien();
    }

    @Override
    public long countKategorie(final String pKategorie) throws SQLException {
        // Constellations are answered with the fixed value 88 without querying the database; all
        // other categories go to the repository.
        if (ObjektKategorie.STERNBILDER.getKategorienName().equals(pKategorie)) {
            // feste Anzahl der Sternbilder
            return 88L;
        }
        return kategorienRepository.getAnzahl(pKategorie);
    }

    @Override
    public List<ObjectChangeLogDto> getObjectChangeLog(final int pMaxSize) {
        final List<ObjectChangeLogDto> result = new ArrayList<>();

        try {
            // Takes the pMaxSize rows with the newest stamp, newest first. Each row then costs one
            // extra name lookup.
            final List<Tuple> results = datenbankverbinder.getQueryFactory().select(qDaten.id, qDaten.stamp).from(qDaten).orderBy(qDaten.stamp.desc()).limit(pMaxSize).fetch();
            for (final Tuple t : results) {
                final int objektId = t.get(0, Integer.class);
                // Uses the first name of each object. An id with no names throws here, and the
                // catch returns the entries collected so far.
                final String objektname = objektnamenRepository.getNamenByDatenId(objektId, ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
                final Timestamp zeit = t.get(1, Timestamp.class);

                final ObjectChangeLogDto v = new ObjectChangeLogDto();
                v.setObjectName(objektname);
                v.setTimestamp(zeit);
                // Keeps both the raw timestamp and its localized text in the DTO.
                v.setTimestampI18n(i18n.toLocalisedDateTime(zeit));
                result.add(v);
            }

        } catch (final RuntimeException ex) {
            logger.error("error in getObjectChangeLog(" + pMaxSize + "): " + ex.toString(), ex);
        }

        return result;
    }

    @Override
    public String getZufallsObjekt() throws SQLException {
        // Draws only from data ids that have a ZT entry with an image, not from those with notes.
        final List<Integer> ids = getDatenids(true, false);
        if (ids.isEmpty()) {
            return "";
        }

        // Zufallszahl bestimmen, fuer die Auswahl eines Objekts
        final int i = new Random().nextInt(ids.size());
        // nextInt(n) yields 0 to n-1, e.g. 0..4 for five ids, so with a non-empty list this check
        // holds.
        if (i > -1 && i < ids.size()) {
            // zugehoeriges Objekt laden
            logger.info("Zufallszahl: " + i + ", datenid: " + ids.get(i) + ", ids-size: " + ids.size());
            final String name = objektnamenRepository.getNamenByDatenId(ids.get(i), ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
            logger.info("Zufallszahl: " + i + ", datenid: " + ids.get(i) + ", Objektname: " + name);
            return name;
        }
        logger.warn("Zufallszahl ungeeignet: " + i);
        return "Merkur";
    }

    /**
     * Diese Methode wird aufgerufen, um eine Liste von DatenID's zurueckzugeben. Entweder eine Liste von DatenID's die eine ZT haben oder eine
     * Liste von DatenID's die eine Notiz haben.
     * 
     * @param pIsListeMitZT
     *            TRUE, wenn eine Liste der Daten_id's erzeugt werden soll welche ZT's haben.
     * @param pIsListeMitNotizen
     *            TRUE, wenn eine Liste der Daten_id's erzeugt werden soll welche Notizen haben.
     * 
     * @return Liste von DatenID's
     */
    @Override
    public List<Integer> getDatenids(final boolean pIsListeMitZT, final boolean pIsListeMitNotizen) throws SQLException {
        final QZt qzt = QZt.zt;
        final QNotizen qnotizen = QNotizen.notizen;

        // With both flags set, returns ZT data ids that also have at least one note; bildid >= 0
        // and datenid >= 0 filter out negative values.
        if (pIsListeMitZT && pIsListeMitNotizen) {
            return datenbankverbinder.getQueryFactory().select(qzt.datenid).from(qzt)
                    .where(qzt.bildid.goe(0).and(qzt.datenid.goe(0)).and(qzt.datenid.in(SQLExpressions.select(qnotizen.datenid).from(qnotizen)))).fetch();

        } else if (pIsListeMitZT) {
            // Returned die Daten_Id's wo eine ZT mit Bild eingetragen wurde.
            return datenbankverbinder.getQueryFactory().select(qzt.datenid).from(qzt).where(qzt.bildid.goe(0).and(qzt.datenid.goe(0))).fetch();

        } else if (pIsListeMitNotizen) {
            // Returned die Daten_Id's wo ein Notizen eingetragen wurde.
            return datenbankverbinder.getQueryFactory().select(qnotizen.datenid).from(qnotizen).fetch();
        }
        // Reached only when both flags are false.
        throw new IllegalArgumentException();
    }

    /**
     * erstellt die Datenbank neu (Tabellen werden geloescht und neu erstellt)
     *
     * @param pReparaturDialog
     *            Reparatur Dialog, wird aktualisiert
     * @return TRUE, wenn die Tabellen neu erstellt werden konnten
     */
    @Override
    public boolean createDB(final IReparaturDialog pReparaturDialog) {
        // Drops all tables and only then recreates them, and stops with false as soon as either
        // step fails. The dialog may be null; when given, it shows a localized text before each
        // step and advances its progress after each success.
        try {
            // Kommentar im Reparaturdialog
            if (pReparaturDialog != null) {
                pReparaturDialog.setText(i18n.getString("db_m307"));
            }
            logger.info("loesche event. vorhandene Tabellen...");

            if (!datenbankService.dropAllTables()) {
                return false;
            }

            if (pReparaturDialog != null) {
                pReparaturDialog.incrementFortschritt();
                pReparaturDialog.setText(i18n.getString("db_m308"));
            }
            logger.info("erstelle Tabellen neu...");
            if (!datenbankService.createAllTables()) {
                return false;
            }

            if (pReparaturDialog != null) {
                pReparaturDialog.incrementFortschritt();
                pReparaturDialog.setText(i18n.getString("db_m309"));
            }
            logger.info("createDB(): fertig");
            return true;

        } catch (final SQLException ex) {
            logger.error(ex);
            // The dialog is cast to JFrame for the error box, so a non-null dialog passed here
            // must be a JFrame or the cast throws ClassCastException.
            logger.showErrorMessageBox((JFrame) pReparaturDialog, i18n.getString("db_f16") + "\n" + ex.toString(), i18n.getString("db_f4_titel"));
        }
        return false;
    }

    /**
     * Es wird fuer jeden Exoplaneten ausserhalb des Sonnensystems geprueft, ob ein Entdeckungsjahr vorliegt (nicht leer und nicht 0). Jeder Name eines betroffenen Exoplaneten wird ausgegeben.
     */
    private void findeExoplanetenOhneEntdeckungsjahr() {
        final QNamen n1 = QNamen.namen1;

        // Because of the left join with namen, a planet with several names yields one row per
        // name, and a planet with no name yields a null entry. Year null and year 0 are both
        // treated as missing.
        final List<String> l = datenbankverbinder.getQueryFactory()
                .select(n1.namen).from(qDaten).leftJoin(n1).on(qDaten.id.eq(n1.datenid)).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                        .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                        .and(qDaten.entdeckungsjahr.isNull().or(qDaten.entdeckungsjahr.eq(0))).and(qDaten.zugehoerigkeit.ne(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne")))))
                .fetch();
        for (final String s : l) {
            logger.debug("Exoplanet '" + s + "' hat kein entdeckungsjahr!");
        }
    }

    /**
     * Es werden bestaetigte Exoplaneten gesucht, deren Timestamp aelter als fuenf Jahre ist.
     */
    private void searchNonUpdatedExoplanets() {
        try {
            final QNamen n1 = QNamen.namen1;
            // 5 * 365 * 24 * 60 * 60 = 157,680,000 seconds, about five years without leap days;
            // this product still fits in an int.
            final Timestamp ts = Timestamp.from(Instant.now().minusSeconds(5 * 365 * 24 * 60 * 60));

            final List<Tuple> r = datenbankverbinder.getQueryFactory().select(qDaten.id, qDaten.stamp)
                    .from(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                            .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                            .and(qDaten.stamp.lt(ts)).and(qDaten.zugehoerigkeit.ne(SQLExpressions.select(n1.datenid).from(n1).where(n1.namen.eq("Sonne")))).and(qDaten.entdeckungbestaetigt.isTrue()))
                    .fetch();

            for (final Tuple t : r) {
                // The id column value is unboxed to int for the name lookup.
                final int id = t.get(qDaten.id);
                final String pln = objektnamenRepository.getNamenByDatenId(id, ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
                logger.debug("Exoplanet '" + pln + "' wurde seit dem " + t.get(qDaten.stamp) + " nicht mehr aktualisiert!");
            }

        } catch (final RuntimeException ex) {
            logger.error(ex);
        }
    }

    /**
     * Es werden Sterne gesucht, die seit langer Zeit nicht mehr aktualisiert wurden. Ist der letzte Eintrag aelter als 15 Jahre, sollte der Stern ggf. ueberprueft werden.
     */
    private void searchNonUpdatedStars() {
        try {
            /*
             * eine ganze Weile nicht mehr recherchiert 15 Jahre
             * 15 * 365 * 24 * 60 * 60
             * 473 040 000 sec
             */
            final Timestamp ts = Timestamp.from(Instant.now().minusSeconds(15 * 365 * 24 * 60 * 60));

            final List<Tuple> r = datenbankverbinder.getQueryFactory().select(qDaten.id, qDaten.stamp)
                    .from(qDaten).where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
                            .where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName()))))).and(
                                    qDaten.stamp.lt(ts)))
                    .fetch();

            for (final Tuple t : r) {
                final int id = t.get(qDaten.id);
                final String sname = objektnamenRepository.getNamenByDatenId(id, ObjektnamenSortierung.KEINE_SORTIERUNG).get(0);
                logger.debug("Stern '" + sname + "' wurde seit dem " + t.get(qDaten.stamp) + " nicht mehr aktualisiert!");
            }

        } catch (final RuntimeException ex) {
            logger.error(ex);
        }
    }
}
