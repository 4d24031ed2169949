/*
 * Reads asteroid orbit data from the daten table through QueryDSL, keeping only rows whose object
 * type is one of the asteroid type ids supplied by the id cache and whose distance and
 * eccentricity are both positive. One method returns the pairs as a bare two-column double array.
 * The other wraps each row in a SonnensystemDTO, ordered by distance and named through the
 * object-name repository. Both methods catch every exception, log it and return an empty or partly
 * filled result instead of propagating it.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnensystemDTO;

import java.util.ArrayList;
import java.util.List;

public final class AsteroidenDAO implements IAsteroidenDAO {	
	
	private final ILogging logging;
    /**
     * Supplies the object-type ids that count as asteroids; both queries filter daten.objektid
     * against this list.
     */
    private final IIdCacheDAO idCache;
    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;
    
    @Inject
    public AsteroidenDAO(IIdCacheDAO idCache, IObjektnamenRepository objektnamenRepository, IDatenbankverbinder datenbankverbinder){
    	this.idCache = idCache;
    	this.logging = LoggingFactory.getLoggerForClass(getClass());
		this.objektnamenRepository = objektnamenRepository;
		
		this.datenbankverbinder = datenbankverbinder;
    }

	/* (non-Javadoc)
	 * @see de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO#getBahnabstandUndExzentrizitaet(double)
	 */
	@Override
	public double[][] getBahnabstandUndExzentrizitaet(double maxEntfernung){
    	double[][] ergebnis = null;
    	try {
    		QDaten daten = QDaten.daten;
    		// The lower bounds are strict and the upper bound is exclusive, so rows with zero
    		// distance or eccentricity, or lying exactly at maxEntfernung, are dropped. SQL
    		// comparisons are never true for NULL, so null values cannot reach the unboxing below.
    		List<Tuple> zeilen = datenbankverbinder.getQueryFactory()
    				.select(daten.entfernung, daten.exzentritaet)
    				.from(daten)
    				.where(daten.objektid.in(idCache.getObjekttypenidsAsteroiden())
    						.and(daten.exzentritaet.gt(0d).and(daten.entfernung.gt(0d)).and(daten.entfernung.lt(maxEntfernung))))
    				.fetch();
    		
    		// The array is sized from the fetched row count so that row i fills index i. Column 0
    		// holds the distance and column 1 the eccentricity, so with maxEntfernung 5.0 a row
    		// (2.7, 0.1) becomes {2.7, 0.1}.
    		ergebnis = new double[zeilen.size()][2];
    		int i = 0;
    		for(Tuple tuple : zeilen){
    			ergebnis[i][0] = tuple.get(daten.entfernung).doubleValue();
    			ergebnis[i][1] = tuple.get(daten.exzentritaet).doubleValue();
    			i++;
    		}
    	}catch (Exception e) {
			logging.error("getBahnabstandUndExzentrizitaet("+maxEntfernung+")", e);
			// On failure the caller gets an empty array, never null.
			ergebnis = new double[][]{};
		}
    	return ergebnis;
    }

	/* (non-Javadoc)
	 * @see de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO#getAsteroidenZumStern(java.lang.String)
	 */
	@Override
	public List<SonnensystemDTO> getAsteroidenZumStern(String sternName){
		List<SonnensystemDTO> ergebnis = new ArrayList<SonnensystemDTO>();
		try {
			QDaten daten = QDaten.daten;
			// Sorting ascending by distance makes the DTO list come out nearest first.
			List<Tuple> rows = datenbankverbinder.getQueryFactory().select(daten.id, daten.entfernung, daten.exzentritaet)
					.from(daten)
					.where(daten.objektid.in(idCache.getObjekttypenidsAsteroiden())
							.and(daten.entfernung.gt(0d).and(daten.exzentritaet.gt(0d)))
							)
					.orderBy(daten.entfernung.asc())
					.fetch();
			
			for(Tuple row : rows){
				SonnensystemDTO dto = new SonnensystemDTO();
				
				// An object with several names is shown under its alphabetically first name.
				dto.setObjektname( objektnamenRepository.getNamenByDatenId(row.get(daten.id), ObjektnamenSortierung.ALPHABETISCH).get(0));
				dto.setEntfernung( row.get(daten.entfernung) );
				dto.setExzentrizitaet( row.get(daten.exzentritaet) );				
				
				ergebnis.add(dto);
			}
			
		} catch (Exception e) {
			// Whatever DTOs were built before the failure are still returned.
			logging.error("getAsteroidsByStar("+sternName+")", e);
		}
		return ergebnis;
	}
	
}
