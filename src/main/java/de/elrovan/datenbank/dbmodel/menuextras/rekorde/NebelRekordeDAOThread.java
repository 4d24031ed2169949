/*
 * Collects eight nebula records for two nebula types and hands them to an observer. run first
 * checks the galaxy/nebula category count, then looks up two object type ids by their exact type
 * text: one for planetary and one for gas nebulae. For each type it runs four queries (minimum and
 * maximum distance, minimum and maximum diameter), each matching rows whose value equals an
 * aggregate subquery over that type id. Each hit becomes a label;name;value row, with distances in
 * ly and diameters followed by a single quote.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NebelRekordeDAOThread implements Callable<Void> {

    /**
     * Tag passed with the result list to the observer on each delivery.
     */
    private static final int AUFRUFER_ID = 8;
    
    /**
     * Rows of the form label;name;value unit, collected across both nebula types and delivered
     * together in one list.
     */
    private final List<String> results = new ArrayList<>();

    private final ILogging logger;

    private final IRekordeDAOObserver observer;

    private final ISprachcontainer i18n;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankverbinder datenbankverbinder;
    /*****************************************************************************************************
     *                                                                                                    *
     *  Konstruktor                                                                                       *
     *                                                                                                    *
     *****************************************************************************************************/

    /**
     * Speichert alle preloadergebnisse für die Nebel
     * @param container        Der Sprachcontainer
     * @param observer               Der Observer
     */

    public NebelRekordeDAOThread(final ISprachcontainer container, final IRekordeDAOObserver observer, 
    		final IKategorienRepository kategorienRepository, final IDatenbankverbinder datenbankverbinder) {
        this.observer = observer;
        this.i18n  = container;
        this.logger=LoggingFactory.getLoggerForClass(getClass());
        this.kategorienRepository=kategorienRepository;
        this.datenbankverbinder=datenbankverbinder;
    }

    /**
     * On the normal path the observer receives all found rows at once, not one delivery per nebula
     * type.
     */
    public void run() {
        try {
            // The early return hands the observer an empty
            // list when there are no galaxy/nebula entries.
            if (kategorienRepository.getAnzahl(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())<=0) {
                observer.addErgebnis(results, AUFRUFER_ID);
                return;
            }
            /* ********************
             ***  Planetarisch  ***
             * ********************/

            final long start = System.currentTimeMillis();
            final QDaten daten  	=QDaten.daten;
        	final QObjekttypen objektypen = QObjekttypen.objekttypen;
        	final QNamen namen 		= QNamen.namen1;

        	// fetchOne expects at most one objekttypen row with this exact text. If there are
        	// several, QueryDSL throws a RuntimeException, which the catch below logs before any
        	// record is added.
        	final Integer prnid=datenbankverbinder.getQueryFactory().select( objektypen.id )
					.from( objektypen )
					.where( objektypen.typ.eq("Planetarischer Nebel")) .fetchOne();
        	// Both ids are read before any record query, so each of the eight queries filters on a
        	// fixed id.
        	final Integer gasid=datenbankverbinder.getQueryFactory().select( objektypen.id )
					.from( objektypen )
					.where( objektypen.typ.eq("Gas-Nebel")) .fetchOne();


        	// The minimum ignores distances of zero or below. Tuple values are read by position
        	// here: index 1 is the name and index 0 is the distance, matching the select order.
        	// Reordering the select would change both reads.
        	final Tuple absMinEntfOther =  datenbankverbinder.getQueryFactory().select( daten.entfernung, namen.namen )
        		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(prnid),
        				daten.entfernung .eq( SQLExpressions.select( daten.entfernung.min() ).from( daten ).where( daten.objektid.eq(prnid), daten.entfernung.gt(0.0) ) )).fetchFirst();
            if (absMinEntfOther != null) results.add( i18n.getString("db_m391")+";"+absMinEntfOther.get(1, String.class)+";"+ i18n.toLocalisedDouble(absMinEntfOther.get(0, Double.class)) +" ly" );

        	// This maximum subquery has no positive filter. Every other aggregate in this file
        	// carries the gt(0.0) condition.
        	final Tuple absMaxEntfOther =  datenbankverbinder.getQueryFactory().select( daten.entfernung, namen.namen )
            		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(prnid),
            				daten.entfernung .eq( SQLExpressions.select( daten.entfernung.max() ).from( daten ).where( daten.objektid.eq(prnid) ) )).fetchFirst();
                if (absMaxEntfOther != null) results.add( i18n.getString("db_m392")+";"+absMaxEntfOther.get(1, String.class)+";" +i18n.toLocalisedDouble(absMaxEntfOther.get(0, Double.class)) +" ly" );

        	// Diameters are read through the path expressions rather than by position, so select
        	// order does not matter for this and the later reads.
        	final Tuple absMinDurchOther =  datenbankverbinder.getQueryFactory().select( daten.durchmesser, namen.namen )
            		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(prnid),
            				daten.durchmesser .eq( SQLExpressions.select( daten.durchmesser.min() ).from( daten ).where( daten.objektid.eq(prnid), daten.durchmesser.gt(0.0) ) )).fetchFirst();
	        if (absMinDurchOther != null) results.add( i18n.getString("db_m393")+";"+absMinDurchOther.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMinDurchOther.get(daten.durchmesser)) +"\'" );

	    	// With the positive filter, a type whose diameters are all zero yields a null maximum.
	    	// Equality with null matches no row, fetchFirst returns null and no row is added.
	    	final Tuple absMaxDurchOther =  datenbankverbinder.getQueryFactory().select( daten.durchmesser, namen.namen )
	        		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(prnid),
	        				daten.durchmesser .eq( SQLExpressions.select( daten.durchmesser.max() ).from( daten ).where( daten.objektid.eq(prnid), daten.durchmesser.gt(0.0)) ) ).fetchFirst();
	        if (absMaxDurchOther != null) results.add( i18n.getString("db_m394")+";"+absMaxDurchOther.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMaxDurchOther.get(daten.durchmesser)) +"\'" );

	        /* ************
	         ***  Gase  ***
	         * ************/

        	final Tuple absMinEntf =  datenbankverbinder.getQueryFactory().select( daten.entfernung, namen.namen )
            .from( daten).leftJoin( namen).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(gasid),
            		daten.entfernung .eq( SQLExpressions.select( daten.entfernung.min() ).from( daten ).where( daten.objektid.eq(gasid), daten.entfernung.gt(0.0)) ) ).fetchFirst();
        	// The gas block repeats the four queries with gasid in the same order, using the label
        	// keys db_m395 to db_m398.
        	if (absMinEntf != null) results.add( i18n.getString("db_m395")+";"+absMinEntf.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMinEntf.get(daten.entfernung)) +" ly" );

		    // Here the maximum does filter on positive distance. For example, gas rows with
		    // distances 0 and 1500 give 1500, and rows with only 0 give no record.
		    final Tuple absMaxEntf =  datenbankverbinder.getQueryFactory().select( daten.entfernung, namen.namen )
	        .from( daten).leftJoin( namen).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(gasid),
	        		daten.entfernung .eq( SQLExpressions.select( daten.entfernung.max() ).from( daten ).where( daten.objektid.eq(gasid), daten.entfernung.gt(0.0)) ) ).fetchFirst();
	        if (absMaxEntf != null) results.add( i18n.getString("db_m396")+";"+absMaxEntf.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMaxEntf.get(daten.entfernung)) +" ly" );

			// When several gas nebulae share the smallest positive diameter, fetchFirst keeps just
			// one of them.
			final Tuple absMinDurch =  datenbankverbinder.getQueryFactory().select( daten.durchmesser, namen.namen )
		            		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(gasid),
		            				daten.durchmesser .eq( SQLExpressions.select( daten.durchmesser.min() ).from( daten ).where( daten.objektid.eq(gasid), daten.durchmesser.gt(0.0)) ) ).fetchFirst();
			if (absMinDurch != null) results.add( i18n.getString("db_m397")+";"+absMinDurch.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMinDurch.get( daten.durchmesser ))+"\'");

			final Tuple absMaxDurch =  datenbankverbinder.getQueryFactory().select( daten.durchmesser, namen.namen )
		            		.from( daten).leftJoin( namen ).on( daten.id.eq( namen.datenid )).where( daten.objektid.eq(gasid),
		            				daten.durchmesser .eq( SQLExpressions.select( daten.durchmesser.max() ).from( daten ).where( daten.objektid.eq(gasid), daten.durchmesser.gt(0.0)) ) ).fetchFirst();

			// The value is formatted by the language container's double localizer before the
			// single-quote suffix is appended.
			if (absMaxDurch != null) results.add( i18n.getString("db_m398")+";"+absMaxDurch.get(namen.namen)+";"+ i18n.toLocalisedDouble(absMaxDurch.get( daten.durchmesser ))+"\'" );

            // Elapsed time covers the two id lookups and all eight record queries.
            logger.debug("collect nebula data needs "+(System.currentTimeMillis()- start)+" ms");

        } catch (final RuntimeException | SQLException ex) {
            logger.error(ex);
        }
        // Reached after success or a caught error.
        observer.addErgebnis(results, AUFRUFER_ID);
    }

	@Override
	public Void call() throws Exception {
		run();
		return null;
	}

}
