/*
 * Collects three moon records (farthest distance, nearest positive distance and largest diameter)
 * from the database and hands them to an observer. run checks the moon category count first. It
 * then issues one QueryDSL query per record, each selecting the rows whose value equals a max or
 * min subquery over the moon object ids from the id cache. Each hit becomes a semicolon-separated
 * row of localized label, name and value in km. call lets an executor run the same work.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MondeRekordeDAOThread implements Callable<Void> {

    /**
     * Tag passed with the result list to the observer on each delivery.
     */
    private static final int AUFRUFER_ID = 2;
    
    /**
     * Rows of the form label;name;value unit. They are filled by run and handed to the observer as
     * they are, even when the list is empty.
     */
    private final List<String> results = new ArrayList<>();

    private final ILogging logger;

    private final IRekordeDAOObserver observer;

    private final ISprachcontainer i18n;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCache;
    /*****************************************************************************************************
     *                                                                                                    *
     *  Konstruktor                                                                                       *
     *                                                                                                    *
     *****************************************************************************************************/

    /**
     * Speichert alle preloadergebnisse für die monde
     * @param container        Der Sprachcontainer
     * @param observer               Der Observer
     */

    public MondeRekordeDAOThread(final ISprachcontainer container, final IRekordeDAOObserver observer, 
    		final IKategorienRepository kategorienRepository, final IDatenbankverbinder datenbankverbinder, final IIdCacheDAO idCache ) {
        this.observer = observer;
        this.i18n  = container;
        this.logger=LoggingFactory.getLoggerForClass(getClass());
        this.kategorienRepository=kategorienRepository;
        this.datenbankverbinder=datenbankverbinder;
        this.idCache=idCache;
    }

    /**
     * Hands the list to the observer on the early return, on success and after a caught
     * RuntimeException or SQLException. After an error, the rows added before the failure are
     * kept.
     */
    public void run() {
        try {
            // A count of zero or below skips all queries, and the observer gets the empty list
            // here. The return also skips the second delivery after the try.
            if (kategorienRepository.getAnzahl(ObjektKategorie.MONDE.getKategorienName())<=0) {
                observer.addErgebnis(results, AUFRUFER_ID);
                return;
            }
            /* **************
             ***  Monde  ***
             * **************/

            final long start = System.currentTimeMillis();
            final QDaten daten = QDaten.daten;
    		final QNamen namen = QNamen.namen1;
    		// The outer query keeps rows whose distance equals the subquery's maximum over the
    		// moon object ids. The left join keeps rows that have no name, and fetchFirst takes
    		// one row when several moons share the maximum. A missing name is concatenated as the
    		// text null.
    		final Tuple maxEntfernung = datenbankverbinder.getQueryFactory()
    				.select(daten.entfernung, namen.namen).from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid)).where(daten.objektid.in(idCache.getObjekttypenidsMonde()),
        		daten.entfernung.eq(SQLExpressions.select(daten.entfernung.max()).from(daten).where(daten.objektid.in(idCache.getObjekttypenidsMonde())))).fetchFirst();
            // A null tuple from an empty match leaves this row out.
            if (maxEntfernung != null) results.add( i18n.getString("db_m324")+";"+maxEntfernung.get(namen.namen)+";"+ i18n.toLocalisedDouble(maxEntfernung.get(daten.entfernung)) +" km" );

    		// Unlike the maximum, the minimum subquery ignores distances of zero or below, so a
    		// moon stored with 0 is never reported as nearest. For example, distances 0, 9376 and
    		// 384400 give 9376.
    		final Tuple minEntfernung = datenbankverbinder.getQueryFactory()
				.select(daten.entfernung, namen.namen).from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid)).where(daten.objektid.in(idCache.getObjekttypenidsMonde()),
					daten.entfernung.eq(SQLExpressions.select(daten.entfernung.min()).from(daten).where(daten.objektid.in(idCache.getObjekttypenidsMonde()), daten.entfernung.gt(0.0)))).fetchFirst();
            if (minEntfernung != null) results.add( i18n.getString("db_m325")+";"+minEntfernung.get(namen.namen)+";"+ i18n.toLocalisedDouble(minEntfernung.get(daten.entfernung)) +" km" );

        	// The diameter maximum has no lower bound, like the distance maximum. If no moon row
        	// has a diameter, the subquery yields null, equality matches nothing and the row is
        	// left out.
        	final Tuple maxDurchmesser = datenbankverbinder.getQueryFactory()
    				.select(daten.durchmesser, namen.namen).from(daten).leftJoin(namen).on(daten.id.eq(namen.datenid)).where(daten.objektid.in(idCache.getObjekttypenidsMonde()),
        		daten.durchmesser.eq(SQLExpressions.select(daten.durchmesser.max()).from(daten).where(daten.objektid.in(idCache.getObjekttypenidsMonde())))).fetchFirst();
            if (maxDurchmesser != null) results.add( i18n.getString("db_m326")+";"+maxDurchmesser.get(namen.namen)+";"+ i18n.toLocalisedDouble(maxDurchmesser.get(daten.durchmesser)) +" km" );
            // Elapsed time since start, covering the three record queries only.
            logger.debug("collect moon data needs "+(System.currentTimeMillis()- start)+" ms");

        } catch (final RuntimeException | SQLException ex) {
            logger.error(ex);
        }
        // Called after the try, whether the run finished or failed.
        observer.addErgebnis(results, AUFRUFER_ID);
    }

	@Override
	public Void call() throws Exception {
		run();
		return null;
	}

}
