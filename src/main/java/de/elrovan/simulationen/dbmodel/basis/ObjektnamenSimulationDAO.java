/*
 * Lists the names of all daten rows whose object type belongs to a given category, optionally
 * restricted to rows with a positive diameter or a positive mass. getNames first resolves the
 * category name to its object type IDs by joining objekttypen with kategorie. It then joins daten
 * with namen on the data ID and filters by those IDs. A SQLException in either step is logged, and
 * an empty list is returned.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.types.dsl.BooleanExpression;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.FilterCriteria;
import de.elrovan.simulationen.dbmodel.api.IObjektnamenSimulationDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementierung für IObjektnamenSimulationDAO.
 *
 */
public final class ObjektnamenSimulationDAO implements IObjektnamenSimulationDAO {

    private final ILogging logger;
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Konstruktor.
     */
    @Inject
    public ObjektnamenSimulationDAO(final IDatenbankverbinder datenbankverbinder) {
        this.logger = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankverbinder = datenbankverbinder;
    }


    /**
     * A null criterion is rejected with IllegalArgumentException before any query runs. Any
     * criterion other than DIAMETER_NOT_NULL or MASS_NOT_NULL leaves filterExpression null, and
     * Querydsl's and(null) then keeps only the type condition.
     */
    @Override
    public List<String> getNames(final String objektname, final FilterCriteria filterkriterium) {

        if (filterkriterium == null) {
            throw new IllegalArgumentException("FilterCriteria ist null");
        }

        // Stays empty if either query fails, because the assignment below is then never reached.
        List<String> namenListe = new ArrayList<>();
        try {
            // The objektname argument is matched against kategorie.name, not against the name of a
            // single object.
            final List<Integer> objekttypenIds = getObjekttypenIds(objektname);

            final QDaten daten = QDaten.daten;
            final QNamen namen1 = QNamen.namen1;

            final BooleanExpression filter;
            BooleanExpression filterExpression = null;
            if (FilterCriteria.DIAMETER_NOT_NULL.equals(filterkriterium)) {
                filter = daten.durchmesser.gt(0.0);
                filterExpression = filter;
            } else if (FilterCriteria.MASS_NOT_NULL.equals(filterkriterium)) {
                filter = daten.masse.gt(0.0);
                filterExpression = filter;
            }
            // A data row with several namen entries yields one name per entry, so several names
            // can come from the same row.
            namenListe = datenbankverbinder.getQueryFactory()
                    .select(namen1.namen)
                    .from(daten)
                    .join(namen1)
                    .on(daten.id.eq(namen1.datenid))
                    .where(daten.objektid.in(objekttypenIds)
                            .and(filterExpression))
                    .fetch();

        } catch (final SQLException e) {
            logger.error("Fehler getNames(" + objektname + "," + filterkriterium + ")", e);
        }
        return namenListe;
    }

    /**
     * Liefert die IDs einer Objektkategorie.
     *
     * @param kategoriename String
     * @return List&lt;Integer&gt;
     * @throws SQLException SQLException
     */
    private List<Integer> getObjekttypenIds(final String kategoriename) throws SQLException {

        final QKategorie kategorie = QKategorie.kategorie;
        final QObjekttypen objekttypen = QObjekttypen.objekttypen;

        // Returns every object type ID linked to a category with exactly this name; a name with no
        // match gives an empty list.
        return datenbankverbinder.getQueryFactory()
                .select(objekttypen.id)
                .from(objekttypen)
                .join(kategorie)
                .on(kategorie.id.eq(objekttypen.kategorieid))
                .where(kategorie.name.eq(kategoriename))
                .fetch();
    }
}
