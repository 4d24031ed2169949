/*
 * Lazily loads and keeps the object-type ids of each object category and the data id of the object
 * named "Sonne", so repeated lookups skip the database. Each public category getter passes its own
 * field to getObjekttypenIds and stores the returned list back into that field. This means the
 * first call fills the field and later calls reuse it. The fields hold these cached values between
 * calls on one instance.
 */
package de.elrovan.datenbankkern.impl.cache;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public final class IdCacheDAO implements IIdCacheDAO {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private List<Integer> objekttypenidsAsteroiden;
    private List<Integer> objekttypenidsMonde;
    private List<Integer> objekttypenidsSterne;
    private List<Integer> objekttypenidsSternhaufen;
    private List<Integer> objekttypenidsGalaxienundnebel;
    private List<Integer> objekttypenidsGalaxienhaufen;
    private List<Integer> objekttypenidsSonstiges;
    private List<Integer> objekttypenidsKometen;
    private List<Integer> objekttypenidsBraunezwerge;
    private List<Integer> objekttypenidsPlaneten;
    /**
     * The value -1 marks the Sonne id as not yet resolved, and getDatenIdSonne keeps trying while
     * it stays at -1.
     */
    private int datenidSonne = -1;
    
    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;
    
    @Inject
    public IdCacheDAO(final IObjektnamenRepository objektnamenRepository, final IDatenbankverbinder datenbankverbinder) {
        this.objektnamenRepository = objektnamenRepository;
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public List<Integer> getObjekttypenidsAsteroiden() {
        // Assigning the result back is what caches it, and every category getter below follows the
        // same pattern.
        objekttypenidsAsteroiden = getObjekttypenIds(ObjektKategorie.ASTEROIDEN, objekttypenidsAsteroiden);
        return objekttypenidsAsteroiden;
    }

    @Override
    public List<Integer> getObjekttypenidsBraunezwerge() {
        objekttypenidsBraunezwerge = getObjekttypenIds(ObjektKategorie.BR_ZWERGE, objekttypenidsBraunezwerge);
        return objekttypenidsBraunezwerge;
    }

    @Override
    public List<Integer> getObjekttypenidsGalaxienundnebel() {
        objekttypenidsGalaxienundnebel = getObjekttypenIds(ObjektKategorie.GALAXIE_NEBEL, objekttypenidsGalaxienundnebel);
        return objekttypenidsGalaxienundnebel;
    }

    @Override
    public List<Integer> getObjekttypenidsKometen() {
        objekttypenidsKometen = getObjekttypenIds(ObjektKategorie.KOMETEN, objekttypenidsKometen);
        return objekttypenidsKometen;
    }

    @Override
    public List<Integer> getObjekttypenidsMonde() {
        objekttypenidsMonde = getObjekttypenIds(ObjektKategorie.MONDE, objekttypenidsMonde);
        return objekttypenidsMonde;
    }

    @Override
    public List<Integer> getObjekttypenidsSterne() {
        objekttypenidsSterne = getObjekttypenIds(ObjektKategorie.STERNE, objekttypenidsSterne);
        return objekttypenidsSterne;
    }

    @Override
    public List<Integer> getObjekttypenidsSternhaufen() {
        objekttypenidsSternhaufen = getObjekttypenIds(ObjektKategorie.STERNHAUFEN, objekttypenidsSternhaufen);
        return objekttypenidsSternhaufen;
    }

    @Override
    public List<Integer> getObjekttypenidsPlaneten() {
        objekttypenidsPlaneten = getObjekttypenIds(ObjektKategorie.PLANETEN, objekttypenidsPlaneten);
        return objekttypenidsPlaneten;
    }

    /**
     * Returns the given list unless it is null or empty; otherwise it runs the query and returns a
     * fresh list that the caller stores. Because an empty list counts as missing, a category with
     * no types, or a query that failed, is queried again on every call.
     */
    private List<Integer> getObjekttypenIds(ObjektKategorie kategorie, List<Integer> vorhandeneIds) {
        if (vorhandeneIds == null || vorhandeneIds.isEmpty()) {
            List<Integer> ergebnis = Collections.emptyList();

            try {
                final QObjekttypen objekttypen = QObjekttypen.objekttypen;
                final QKategorie qKategorie = QKategorie.kategorie;
                // Selects the objekttypen ids whose kategorieid equals the id of the kategorie row
                // named by the enum's category name. For STERNE, for example, the subquery finds
                // that category's id and the outer query returns all type ids that carry it. The
                // result is wrapped as unmodifiable so callers cannot change the cached list.
                ergebnis = Collections.unmodifiableList(datenbankverbinder.getQueryFactory().select(objekttypen.id)
                        .from(objekttypen)
                        .where(objekttypen.kategorieid
                                .eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
                                        .where(qKategorie.name.eq(kategorie.getKategorienName()))))
                        .fetch());
            } catch (Exception e) {
                // Any exception is logged and swallowed, and the empty list set up above is
                // returned instead.
                logger.error(e);
            }
            
            return ergebnis;
        }
        return vorhandeneIds;
    }

    @Override
    public int getDatenIdSonne() throws SQLException {
        if (datenidSonne == -1) {
            // When the lookup yields null, the sentinel -1 is returned and the lookup is repeated
            // on the next call.
            final Integer idFuerNamen = objektnamenRepository.getIDFuerNamen("Sonne", true);
            if (idFuerNamen != null) {
                datenidSonne = idFuerNamen;
            }
        }
        return datenidSonne;
    }

    @Override
    public List<Integer> getObjekttypenidsGalaxienhaufen() {
        objekttypenidsGalaxienhaufen = getObjekttypenIds(ObjektKategorie.GALAXIENHAUFEN, objekttypenidsGalaxienhaufen);
        return objekttypenidsGalaxienhaufen;
    }

    @Override
    public List<Integer> getObjekttypenidsSonstiges() {
        objekttypenidsSonstiges = getObjekttypenIds(ObjektKategorie.SONSTIGES, objekttypenidsSonstiges);
        return objekttypenidsSonstiges;
    }

}
