/*
 * Computes catalogue statistics by counting database rows: stars with exoplanets filtered by
 * planet mass, orbit, host type, metallicity, brown dwarfs or habitable zone, and planets sorted
 * into diameter or mass classes. Apart from getAnzahl, which hands off to kategorienRepository,
 * each count builds a Querydsl query on the factory from datenbankverbinder. Most of these queries
 * take their planet, star and brown-dwarf type ids and the Sun's row id from idCache; the rest
 * match type names in objekttypen. Star counts collect the distinct host ids (zugehoerigkeit) of
 * confirmed planets, and planet counts count the planet rows directly. Failure handling differs
 * between methods: some log and return 0, some return -1, and others let the exception reach the
 * caller.
 */
package de.elrovan.simulationen.dbmodel.statistik;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.SQLQueryFactory;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QHabitableZone;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Berechnet häufig zu benötigende statistische Daten zum Katalog.
 */
public final class SonnensystemeRepository extends Tabellenstruktur implements ISonnensystemeRepository {
	
	
	/**
	 * Logger created for the runtime class. It receives the debug timings and every exception that
	 * a catch block swallows.
	 */
	private final ILogging logger;
	/**
	 * Supplies the type-id lists for planets, stars and brown dwarfs and the Sun's row id. Every
	 * query except those in getAnzahl and getNumberOfPlanemos filters on these, so the contents of
	 * the cache decide what counts as a planet or a star.
	 */
	private final IIdCacheDAO idCache;
	private final IDatenbankService datenbankService;
	/**
	 * Used only by getAnzahl, which counts a whole category by its name.
	 */
	private final IKategorienRepository kategorienRepository;
	/**
	 * Provides the SQLQueryFactory. Each method asks for it again for every query, so the class
	 * keeps no query state between calls.
	 */
	private final IDatenbankverbinder datenbankverbinder;
	
	
	/**
	 * Guice calls this constructor with the injected collaborators. The body only stores them and
	 * runs no query of its own.
	 */
	@Inject
	public SonnensystemeRepository(
			final IIdCacheDAO idCache,
			final IDatenbankService datenbankService,
			final IKategorienRepository kategorienRepository,
			final IDatenbankverbinder datenbankverbinder,
			final IHabitableZoneRepository tmp) {
		super();
		
		this.idCache = idCache;
		this.logger = LoggingFactory.getLoggerForClass(getClass());
		this.datenbankService = datenbankService;
		this.kategorienRepository = kategorienRepository;
		this.datenbankverbinder = datenbankverbinder;
	}

	
	


	@Override
	public int getAnzahl(ObjektKategorie kategorie) throws SQLException {
	    // Wall-clock start for the debug timing. The count itself comes entirely from
	    // kategorienRepository, keyed by the category name, and any SQLException it throws
	    // propagates to the caller.
	    final long start = System.currentTimeMillis();
	    final int ergebnis = this.kategorienRepository.getAnzahl(kategorie.getKategorienName());
	    logger.debug(kategorie.getKategorienName()+": "+(System.currentTimeMillis()-start)+" ms");
		
        return ergebnis;
	}
    
    
    
    @Override
    public int getAnzahlSterneMitVielenPlaneten() {
        final long start = System.currentTimeMillis();
        // Delegates with true, which counts only hosts that have at least two confirmed planets
        // (see the having clause). A failure inside that call yields 0.
        final int ergebnis = this.getAnzahlSterneMitExoPlaneten(true);
        logger.debug("getAnzahlSterneMitVielenPlaneten: "+(System.currentTimeMillis()-start)+" ms");
        
        return ergebnis;
    }
	
	
	
	/**
	 * Sterne mit Planeten wie Jupiter.
	 */
	@Override
	public int getAnzahlSterneMitGasriesenInnen() {
	    final long start = System.currentTimeMillis();
        // Mass from 0.03 to 25.0 and distance from 0 to 3.0 AE. Kepler's law turns the distance
        // window into periods from 0 to 3^1.5 × 365.25 ≈ 1897.9 days, so a planet without a stored
        // distance can still match through its period.
        final int ergebnis = this.getAnzahlSterneMitPlaneten(0.03, 25.0, 0.0, 3.0);
        logger.debug("getAnzahlSterneMitGasriesenInnen: "+(System.currentTimeMillis()-start)+" ms");
		
		return ergebnis;
	}
	@Override
	public int getAnzahlSterneMitGasriesenAussen() {
	    final long start = System.currentTimeMillis();
        // Same mass band, with distances from 2.999 to 400 AE. The matching periods run from about
        // 1897 days up to 400^1.5 × 365.25 = 8000 × 365.25 = 2,922,000 days.
        final int ergebnis = this.getAnzahlSterneMitPlaneten(0.03, 25.0, 2.999, 400.0);
        logger.debug("getAnzahlSterneMitGasriesenAussen: "+(System.currentTimeMillis()-start)+" ms");
		
		return ergebnis;
	}
	
	/**
	 * Sterne mit Planeten wie Erde.
	 */
	@Override
	public int getAnzahlSterneMitErdenInnen() {
	    final long start = System.currentTimeMillis();
        // Mass from 0.00001 to 0.03 and distance up to 3.0 AE. The upper mass bound equals the
        // lower bound of the gas-giant band, and BETWEEN includes both ends, so a planet of
        // exactly 0.03 is counted by both methods.
        final int ergebnis = this.getAnzahlSterneMitPlaneten(0.00001, 0.03, 0.0, 3.0);
        logger.debug("getAnzahlSterneMitErdenInnen: "+(System.currentTimeMillis()-start)+" ms");
		
		return ergebnis;
	}
	@Override
	public int getAnzahlSterneMitErdenAussen() {
	    final long start = System.currentTimeMillis();
        // Small-mass band again, this time with the outer distance window of 2.999 to 400 AE.
        final int ergebnis = this.getAnzahlSterneMitPlaneten(0.00001, 0.03, 2.999, 400.0);
        logger.debug("getAnzahlSterneMitErdenAussen: "+(System.currentTimeMillis()-start)+" ms");
		
		return ergebnis;
	}
	
	@Override
	public int getAnzahlSterneMitExoPlaneten(final boolean nurGasriesen) {
		// 0 is also what comes back after a logged SQLException.
		int ergebnis = 0;
		try {
		    // The alias planeten names the daten table in the generated SQL; here it is the only
		    // table in the query.
		    final QDaten qdaten = new QDaten("planeten");
		    SQLQueryFactory sqf;
		    SQLQuery<Integer> query = null;

		    sqf = datenbankverbinder.getQueryFactory();
		    // With true, confirmed planets are grouped by host and only hosts with more than one
		    // planet are kept. For example, a host with three planets counts once and a host with
		    // a single planet does not count at all.
		    if(nurGasriesen) {
		        query = sqf.select(
		                qdaten.zugehoerigkeit
		                ).from(qdaten)
		                .where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(
		                        qdaten.entdeckungbestaetigt.isTrue()).and(
		                        qdaten.zugehoerigkeit.ne( idCache.getDatenIdSonne() ))
		                        )
		                        .groupBy(qdaten.zugehoerigkeit
		                                ).having(qdaten.zugehoerigkeit.count().gt(1)
		                        );
		    } else {
		        // With false, the query counts each distinct host of at least one confirmed
		        // planet, leaving out the Sun's id.
		        query = sqf.selectDistinct(
                                qdaten.zugehoerigkeit
                                ).from(qdaten)
		                .where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(
		                        qdaten.entdeckungbestaetigt.isTrue()).and(
		                        qdaten.zugehoerigkeit.ne( idCache.getDatenIdSonne() ))
		                        );
		    }
		    
			// fetchCount returns the number of rows the grouped or distinct query yields, which is
			// the number of hosts. That long is narrowed to int, so a count above
			// Integer.MAX_VALUE would wrap.
			ergebnis = (int) query
			        .fetchCount();
		} catch (final SQLException e) {
			logger.error("getAnzahlSterneMitExoPlaneten("+nurGasriesen+")", e);
		}
		
		return ergebnis;
	}
	
	/**
	 * 
	 * @param minEntfernung	in AE
	 * @param maxEntfernung in AE
	 */
	private int getAnzahlSterneMitPlaneten(final double minMasse, final double maxMasse, 
			final double minEntfernung, final double maxEntfernung) {
		int ergebnis = 0;
		try {
			// Umlaufszeit in Tagen nach dem dritten Keplerschen Gesetz
			final double umlaufszeitMax = Math.pow(maxEntfernung, 1.5) * 365.25;
			// A minEntfernung of 0 gives a lower period bound of 0, so the period test then
			// accepts any positive period up to the maximum.
			final double umlaufszeitMin = Math.pow(minEntfernung, 1.5) * 365.25;
			final QDaten qdaten = new QDaten("planeten");
			// The distance test requires a positive stored distance inside the AE window. A
			// distance of 0 counts as missing and never matches through this branch.
			BooleanExpression entfernung = qdaten.entfernung.gt(0.0).and(qdaten.entfernung.between(minEntfernung, maxEntfernung));
			// OR-ing in the period test lets a planet qualify by either value. For example, a
			// planet with no distance but a 1000-day period matches the 0–3 AE window, whose
			// period limit is about 1897.9 days.
			entfernung = entfernung.or(qdaten.umlaufszeit.gt(0.0).and(qdaten.umlaufszeit.between(umlaufszeitMin, umlaufszeitMax)));
			
			// Counts distinct host ids, so a star with several matching planets is counted only
			// once. Planets of the Sun are excluded.
			ergebnis = (int) datenbankverbinder.getQueryFactory()
					.selectDistinct(qdaten.zugehoerigkeit
							).from(qdaten)
			        .where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()).and(
			                qdaten.entdeckungbestaetigt.isTrue()).and(
									qdaten.masse.between(minMasse, maxMasse)).and(
									entfernung).and(
					        qdaten.zugehoerigkeit.ne( idCache.getDatenIdSonne()) )
					        )
					        .fetchCount();
			
    	} catch (final SQLException e) {
			// Logs all four bounds with the exception; the method then returns 0.
			logger.error("getAnzahlSterneMitPlaneten("+minMasse + "," + maxMasse + "," + minEntfernung + "," + maxEntfernung
					+")", e);
		}
		
		return ergebnis;
	}
	
	@Override
	public int getAnzahlEinzelsterneMitExoPlaneten() {
	    int ergebnis = 0;
	    
	    try {
    	    final long start = System.currentTimeMillis();
    	    // Two aliases of the same daten table: planeten rows and their host rows as sterne,
    	    // joined on planet.zugehoerigkeit = stern.id.
    	    final QDaten stern = new QDaten("sterne");
            final QDaten planet = new QDaten("planeten");
            final QObjekttypen objekttyp = QObjekttypen.objekttypen;
            
            SQLQueryFactory sqf;
            SQLQuery<Integer> query = null;

            sqf = datenbankverbinder.getQueryFactory();
            
            // The query is written as a left join, but the where conditions on stern columns drop
            // any planet whose host row is missing, so it acts as an inner join. The host's type
            // must equal the id of the objekttypen row named Einzelstern, and comparing with eq
            // against a subquery expects that subquery to return a single id.
            query = sqf.selectDistinct(
                    planet.zugehoerigkeit
                    ).from(planet)
                     .leftJoin(stern)
                     .on(planet.zugehoerigkeit.eq(stern.id))
                    .where(
                            planet.objektid.in(idCache.getObjekttypenidsPlaneten()),
                            stern.objektid.eq(
                                    SQLExpressions
                                    .select(objekttyp.id)
                                    .from(objekttyp)
                                    .where(objekttyp.typ.eq("Einzelstern"))
                                ),
                            stern.id.ne( idCache.getDatenIdSonne() ),
                            planet.entdeckungbestaetigt.isTrue()
                    );
            
            // Number of distinct host ids that passed all the filters.
            ergebnis = (int) query.fetchCount();
	    
   	        // The timing is logged only on success, because it sits inside the try block.
   	        logger.debug("getAnzahlEinzelsterneMitExoPlaneten: "+(System.currentTimeMillis()-start)+" ms");
	    } catch(final SQLException e) {
	        // An SQLException is logged without method context, and 0 is returned.
	        logger.error(e);
	    }
	    
		return ergebnis;
	}
	
	@Override
	public int getAnzahlMehrfachsterneMitExoplaneten() {
	    int ergebnis = 0;
        
        try {
            final long start = System.currentTimeMillis();
            final QDaten stern = new QDaten("sterne");
            final QDaten planet = new QDaten("planeten");
            final QObjekttypen objekttyp = QObjekttypen.objekttypen;
            
            SQLQueryFactory sqf;
            SQLQuery<Integer> query = null;

            sqf = datenbankverbinder.getQueryFactory();
            
            // Same shape as the single-star count, but the host's type may be either of two
            // objekttypen names, so in() takes the subquery's list of ids. Hosts of any other
            // type, Einzelstern included, are left out.
            query = sqf.selectDistinct(
                    planet.zugehoerigkeit
                    ).from(planet)
                     .leftJoin(stern)
                     .on(planet.zugehoerigkeit.eq(stern.id))
                    .where(
                            planet.objektid.in(idCache.getObjekttypenidsPlaneten()),
                            stern.objektid.in(
                                    SQLExpressions
                                    .select(objekttyp.id)
                                    .from(objekttyp)
                                    .where(
                                            objekttyp.typ.in(
                                                    "Doppelstern physisch", 
                                                    "Mehrfachsternensystem")
                                            )
                                ),
                            stern.id.ne( idCache.getDatenIdSonne() ),
                            planet.entdeckungbestaetigt.isTrue()
                    );
            
            ergebnis = (int) query.fetchCount();
        
            logger.debug("getAnzahlMehrfachsterneMitExoplaneten: "+(System.currentTimeMillis()-start)+" ms");
        } catch(final SQLException e) {
            logger.error(e);
        }
        
        return ergebnis;
	}
	
	@Override
	public int getAnzahlSterneMetalUndExoPlaneten() {
	    int ergebnis = 0;
	    long start;
	        
	    try {
	        start = System.currentTimeMillis();
	        // The outer query and the subquery both use the same daten path. In SQL the inner FROM
	        // shadows the outer alias, so the subquery is evaluated on its own rather than once
	        // per outer row.
	        final QDaten daten = QDaten.daten;
	        // Counts star rows with a metallicity above 0.0 whose id is the host of at least one
	        // confirmed planet. A metallicity of 0 or NULL fails gt, so those stars are not
	        // counted; fetchCount does the counting over the filtered rows.
	        final long ergebnisLong = datenbankverbinder.getQueryFactory()
	                .select(daten.id.count())
	                .from(daten)
	                .where(
	                        daten.metallizitaet.gt( 0.0 ),
	                        // wenn Metallizität vorhanden und höher als Sonne...
	                        daten.objektid.in( idCache.getObjekttypenidsSterne() ),
	                        // und wenn es ein Stern ist
	                        daten.id.in(
	                                SQLExpressions.selectDistinct(
	                                        daten.zugehoerigkeit)
	                                        .from(daten)
	                                        .where(
	                                                daten.objektid
	                                                        .in(idCache.getObjekttypenidsPlaneten()),
	                                                daten.entdeckungbestaetigt.isTrue())
	                                
	                                )
	                        )
	                .fetchCount();
	        
	        // Narrows the long count to int.
	        ergebnis = (int) ergebnisLong;
	        
	        logger.debug("getAnzahlSterneMetalUndExoPlaneten: "+(System.currentTimeMillis()-start)+" ms");
	    } catch(final RuntimeException e) {
	        // Only unchecked exceptions are caught here. They are logged and the method returns 0.
	        logger.error(e);
	    }
	    
	    return ergebnis;
	}
	
	
	@Override
	public int getAnzahlSterneMitPlanetenInGruenerZone() {
	    // -1 marks a failure. It is reset to 0 only once the zone list has been read successfully.
	    int ergebnis = -1;
        long start;
            
        try {
            start = System.currentTimeMillis();
            final QDaten daten = QDaten.daten;
            final QHabitableZone habitableZone = QHabitableZone.habitableZone;
            // Fetches one row per distinct combination of host id and habitable-zone bounds, for
            // hosts of confirmed planets. The inner join drops hosts that have no habitable-zone
            // row.
            final List<Tuple> zonen = datenbankverbinder.getQueryFactory()
            .selectDistinct(
                    daten.zugehoerigkeit,
                    habitableZone.innerHz,
                    habitableZone.outerHz
                )
                .from(daten)
                .join(habitableZone)
                .on(daten.zugehoerigkeit.eq(habitableZone.datenid))
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                        daten.entdeckungbestaetigt.isTrue()
                )
                .fetch();
            
            ergebnis = 0;
            for(final Tuple z : zonen) {
                // Unboxing: a NULL host id or zone bound throws a NullPointerException, which the
                // RuntimeException catch turns into -1.
                final int datenId = z.get(daten.zugehoerigkeit);
                final double hzInnen = z.get(habitableZone.innerHz);
                final double hzAussen = z.get(habitableZone.outerHz);
                
                // Umlaufszeit in Tagen nach dem dritten Keplerschen Gesetz
                final double umlaufszeitInnen = Math.pow(hzInnen, 1.5) * 365.25;
                // For example, a zone from 0.95 to 1.37 AE gives periods of about 338.2 to 585.7
                // days (0.95^1.5 ≈ 0.926 and 1.37^1.5 ≈ 1.604, each times 365.25).
                final double umlaufszeitAussen = Math.pow(hzAussen, 1.5) * 365.25;
                
                // Runs a separate query for each zone row, restricted to this one host, that looks
                // for a confirmed planet whose distance or period falls inside the zone. Because
                // it counts distinct host ids for a single host, each iteration yields 0 or 1.
                int anzahlInZone = (int) datenbankverbinder.getQueryFactory()
                .selectDistinct(
                        daten.zugehoerigkeit
                    )
                    .from(daten)
                    .where(
                            daten.zugehoerigkeit.eq(datenId),
                            daten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                            daten.entfernung.between(hzInnen, hzAussen)
                            .or(daten.umlaufszeit.between(umlaufszeitInnen, umlaufszeitAussen)),
                            daten.entdeckungbestaetigt.isTrue()
                    ).fetchCount();
                
                // Adds up those 0-or-1 results. This costs one extra database query per zone row.
                ergebnis += anzahlInZone;
            }
            
            logger.debug("getAnzahlSterneMitPlanetenInGruenerZone: "+(System.currentTimeMillis()-start)+" ms");
        } catch(final RuntimeException e) {
            logger.error(e);
            // Also overwrites any partial sum, so a failure in the middle of the loop still
            // returns -1 rather than an incomplete count.
            ergebnis = -1;
        }
        
        return ergebnis;
	}
	
	@Override
	public int getSterneMitErdaehnlichenPlaneten(final double maxMasse) {
		// -1 remains the result after a logged SQLException.
		int ergebnis = -1;

		try {
			final QDaten qdaten = new QDaten("planeten");

			// Counts distinct hosts of confirmed planets with mass from 0.000001 up to maxMasse
			// inclusive, excluding the Sun. If maxMasse is below 0.000001 the BETWEEN range is
			// empty and the count is 0.
			ergebnis = (int) datenbankverbinder.getQueryFactory()
					.selectDistinct(qdaten.zugehoerigkeit
							).from(qdaten)
					.where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()),
					        qdaten.entdeckungbestaetigt.isTrue(),
									qdaten.masse.between(0.000001, maxMasse),
					        qdaten.zugehoerigkeit.ne( idCache.getDatenIdSonne() )
					        )
					        .fetchCount();
		} catch(final SQLException e) {
			logger.error("getSterneMitErdaehnlichenPlaneten("+maxMasse+")", e);
		}
		
		return ergebnis;
	}
	
	
	@Override
	public int getAnzahlSterneMitBraunenZwergen() {
	    int ergebnis;
            
        try {
            final QDaten qdaten = QDaten.daten;

            // Counts star rows whose id appears among the hosts of confirmed brown dwarfs. Because
            // that host list feeds IN, each star counts once however many brown dwarfs it has.
            final long braunezwerge = datenbankverbinder.getQueryFactory()
                    .select(qdaten.id.count())
                    .from(qdaten)
                    .where(
                            // mit bestätigten Braunen Zwergen...
                            qdaten.id.in(
                                    SQLExpressions.selectDistinct(qdaten.zugehoerigkeit)
                                    .from(qdaten)
                                    .where(
                                            qdaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()),
                                            qdaten.entdeckungbestaetigt.isTrue()
                                        )
                                ),
                            qdaten.objektid.in(idCache.getObjekttypenidsSterne())
                            // ...und nur Sterne
                    )
                    .fetchCount();

            ergebnis = (int) braunezwerge;
        } catch(final RuntimeException e) {
            logger.error(e);
            // Failures are logged and the method returns 0.
            ergebnis = 0;
        }
        
        return ergebnis;
	}
	
	@Override
	public int getAnzahlSterneMitBraunenZwergenUndPlaneten() {
	    int ergebnis;
            
        try {
            final QDaten qdaten = QDaten.daten;

            // The star's id must appear in both subqueries: it hosts at least one confirmed brown
            // dwarf and at least one confirmed planet, which need not be related to each other.
            final long braunezwerge = datenbankverbinder.getQueryFactory()
                    .select(qdaten.id.count())
                    .from(qdaten)
                    .where(
                            // mit bestätigten Braunen Zwergen...
                            qdaten.id.in(
                                    SQLExpressions.selectDistinct(qdaten.zugehoerigkeit)
                                    .from(qdaten)
                                    .where(
                                            qdaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()),
                                            qdaten.entdeckungbestaetigt.isTrue()
                                        )
                                ),
                            // ...mit bestätigten Planeten...
                            qdaten.id.in(
                                    SQLExpressions.selectDistinct(qdaten.zugehoerigkeit)
                                    .from(qdaten)
                                    .where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                                            qdaten.entdeckungbestaetigt.isTrue()
                                        )
                                ),
                            qdaten.objektid.in(idCache.getObjekttypenidsSterne())
                            // ...und nur Sterne
                    )
                    .fetchCount();
            
            ergebnis = (int) braunezwerge;
        } catch(final RuntimeException e) {
            logger.error(e);
            ergebnis = 0;
        }
        
        return ergebnis;
	}
	
	@Override
	public int getAnzahlBrauneZwergeMitExoplaneten() {
	    int ergebnis;
            
        try {
            final QDaten qdaten = QDaten.daten;

            // Counts the confirmed brown-dwarf rows themselves, not their hosts, that appear as
            // the host of at least one confirmed planet.
            final long mitplaneten = datenbankverbinder.getQueryFactory()
                    .select(qdaten.id.count())
                    .from(qdaten)
                    .where(
                            // Braune Zwerge...
                            qdaten.objektid.in(idCache.getObjekttypenidsBraunezwerge()),
                            // nur bestätigte
                            qdaten.entdeckungbestaetigt.isTrue(),
                            // ...mit Planeten
                            qdaten.id.in(
                                    SQLExpressions.selectDistinct(qdaten.zugehoerigkeit)
                                    .from(qdaten)
                                    .where(qdaten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                                            // nur bestätigte
                                            qdaten.entdeckungbestaetigt.isTrue()
                                        )
                                )
                    )
                    .fetchCount();

            ergebnis = (int) mitplaneten;
        } catch(final RuntimeException e) {
            logger.error(e);
            ergebnis = 0;
        }
        
        return ergebnis;
	}
	
	@Override
	public Integer getNumberOfPlanemos() {
	    // Here the type is selected by name through objekttypen rather than through idCache.
	    final QObjekttypen objekttyp = QObjekttypen.objekttypen;
	    final QDaten qdaten = new QDaten("planeten");

	    // The filter on objekttyp.typ discards rows of the left join that have no matching type.
	    // There is no catch, so failures reach the caller, and the int result is boxed to Integer.
	    return (int) datenbankverbinder.getQueryFactory()
	            .select(qdaten.id)
                .from(qdaten)
                .leftJoin(objekttyp)
                .on(objekttyp.id.eq(qdaten.objektid))
                .where(objekttyp.typ.eq("Planemos")
                        .and(qdaten.entdeckungbestaetigt.isTrue()))
                .fetchCount();
	}
	
	@Override
	public int getAnzahlSterneMitHotJupitern() {
	    final long start = System.currentTimeMillis();

        final QDaten daten = QDaten.daten;
        // Counts star rows whose id hosts a confirmed planet with mass of at least 0.95 and
        // temperature of at least 900.0. The subquery is not distinct, but IN still counts each
        // star once. Exceptions propagate to the caller.
        final int anzahl = (int) datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(
                        daten.objektid.in(idCache.getObjekttypenidsSterne()),
                        daten.id.in(
                        SQLExpressions.select(daten.zugehoerigkeit)
                        .from(daten)
                        .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                                daten.masse.goe(0.95),
                                daten.temperatur.goe(900.0),
                                daten.entdeckungbestaetigt.isTrue()
                            )
                )
            )
            .fetchCount();
	    
	    logger.debug("getAnzahlSterneMitHotJupitern: "+(System.currentTimeMillis()-start)+" ms");
        
        return anzahl;
	}
		
	@Override
	public int getAnzahlSterneMitSupererden() {
	    final QDaten daten = QDaten.daten;

        // A planet qualifies either by mass in 0.003454–0.0314 or by diameter in 0.1115–0.1784, so
        // a planet whose mass falls outside the band can still count by its diameter. Its host
        // must be one of the star types.
        final long anzahl = datenbankverbinder.getQueryFactory()
            .selectFrom(daten)
            .where(
                    daten.objektid.in(idCache.getObjekttypenidsSterne()),
                    daten.id.in(
                        SQLExpressions.select(daten.zugehoerigkeit)
                        .from(daten)
                        .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()),
                                daten.masse.between(
                                        0.0034540000000000005, 
                                        0.0314)
                                .or(
                                        daten.durchmesser.between(
                                                0.1115, 
                                                0.1784)
                                ),
                                daten.entdeckungbestaetigt.isTrue()
                            )
                )
            )
            .fetchCount();
        
        return (int) anzahl;
	}
	
	
	
	@Override
	public int getAnzahlHotJupiter() {
	    final QDaten daten = QDaten.daten;
	    // Counts confirmed planet rows, not stars, with the same mass and temperature bounds as
	    // getAnzahlSterneMitHotJupitern. Changing the bounds in one method without the other makes
	    // the two statistics disagree.
	    final long anzahl = datenbankverbinder.getQueryFactory()
	            .selectFrom(daten)
		        .where(
		                daten.objektid.in(idCache.getObjekttypenidsPlaneten()),
		                daten.masse.goe(0.95),
		                daten.temperatur.goe(900.0),
		                daten.entdeckungbestaetigt.isTrue()
		                )
                .fetchCount();
		
		return (int) anzahl;
	}
		
	@Override
	public int getNumberOfSuperEarthsByRadius() {
	    // Same diameter band as the diameter branch of getAnzahlSterneMitSupererden. Its upper
	    // bound 0.1784 is also the lower bound of getNumberOfMiniNeptunesByRadius, and because
	    // BETWEEN is inclusive, a diameter of exactly 0.1784 is counted by both.
	    final double minDurchmesser = 0.1115;
	    final double maxDurchmesser = 0.1784;
	    final QDaten daten = QDaten.daten;
		final long anzahl = datenbankverbinder.getQueryFactory()
		        .selectFrom(daten)
		        .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
		            daten.durchmesser.between(minDurchmesser, maxDurchmesser),
		            daten.entdeckungbestaetigt.isTrue()
		            )
		        .fetchCount();
		
		return (int) anzahl;
	}

	@Override
	public int getNumberOfSuperJupiterByMass() {
		// Mass of at least 1.1, inclusive, with no upper bound.
		double minMasse = 1.1;
		final QDaten daten = QDaten.daten;
		final long anzahl = datenbankverbinder.getQueryFactory()
		        .selectFrom(daten)
		        .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
		            daten.masse.goe(minMasse),
		            daten.entdeckungbestaetigt.isTrue()
		            )
		        .fetchCount();
		
		return (int) anzahl;
	}
	
	
	@Override
	public int getNumberOfJoviansByRadius() {
		// Diameter from 0.892 to 1.5, both ends inclusive. This band does not touch the
		// smaller-diameter bands.
		double minDurchmesserInRJup = 0.892;
		double maxDurchmesserInRJup = 1.5;
		
		final QDaten daten = QDaten.daten;
        final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesserInRJup, maxDurchmesserInRJup),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
        
        return (int) anzahl;
	}
	
	@Override
	public int getNumberOfNeptunesByRadius() {
		// The band 0.2676–0.34788 overlaps 0.1784–0.346096 of getNumberOfMiniNeptunesByRadius, so
		// a planet with a diameter of 0.30 is counted by both methods.
		double minDurchmesserInREarth = 0.2676;
		double maxDurchmesserInREarth = 0.34788;
		final QDaten daten = QDaten.daten;
		
		final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesserInREarth, maxDurchmesserInREarth),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
        
        return (int) anzahl;
	}

	
	@Override
	public int getNumberOfMiniEarthsByRadius() {
		// The lower bound equals the upper bound of getNumberOfMesoplanetsByRadius and the upper
		// bound equals the lower bound of getNumberOfEarthsByRadius. With inclusive ends, the
		// three bands touch at those values.
		double minDurchmesserInREarth = 0.017481969269363438;
		double maxDurchmesserInREarth = 0.07136;
		final QDaten daten = QDaten.daten;
		
		final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesserInREarth, maxDurchmesserInREarth),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
        
        return (int) anzahl;
	}
	
	@Override
	public int getNumberOfEarthsByRadius() {
		// 0.07136 to 0.1115, which joins the mini-earth band below to the super-earth band above.
		final double minDurchmesserInREarth = 0.07136;
		final double maxDurchmesserInREarth = 0.1115;
		final QDaten daten = QDaten.daten;
		
		final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesserInREarth, maxDurchmesserInREarth),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
        
        return (int) anzahl;
	}

	@Override
	public int getNumberOfMesoplanetsByRadius() {
		// The smallest band, from about 0.0034964 to 0.0174820.
		final double minDurchmesserMercuryInREarth = 0.0034963938538726874;
		final double maxDurchmesserMercuryInREarth = 0.017481969269363438;
		final QDaten daten = QDaten.daten;
		
		final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(
                        daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesserMercuryInREarth, maxDurchmesserMercuryInREarth),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
        
        return (int) anzahl;
	}
	
	@Override
	public  int getNumberOfMiniNeptunesByRadius() {
		// The lower bound continues the super-earth band, and the upper bound reaches into the
		// range of getNumberOfNeptunesByRadius.
		final double minDurchmesser = 0.1784;
		final double maxDurchmesser = 0.346096;
		final QDaten daten = QDaten.daten;
		
		final long anzahl = datenbankverbinder.getQueryFactory()
                .selectFrom(daten)
                .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                        daten.durchmesser.between(minDurchmesser, maxDurchmesser),
                        daten.entdeckungbestaetigt.isTrue()
                        )
                .fetchCount();
		
		return (int) anzahl;
	}
	
	
	@Override
	public int getAnzahlBestaetigterExoplaneten() {
	    int ergebnis;
	    
	    try {
	        final QDaten daten = QDaten.daten;
	        
            // Counts confirmed planet rows rather than hosts, excluding planets of the Sun.
            ergebnis = (int) datenbankverbinder.getQueryFactory()
                    .select(daten.id)
                    .from(daten)
                    .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                            daten.entdeckungbestaetigt.isTrue(),
                            daten.zugehoerigkeit.ne( idCache.getDatenIdSonne() )
                            )
                    .fetchCount();
	    } catch(final SQLException e) {
	        // Failures are logged and the method returns 0.
	        logger.error(e);
	        ergebnis = 0;
	    }
	    
	    return ergebnis;
	}
	

	@Override
	public int getNumberOfExoplanetsWithUnknownRadius() {
	    int ergebnis;
        
        try {
            final QDaten daten = QDaten.daten;
            
            // Only a diameter of exactly 0.0 counts as unknown here. A NULL diameter fails eq in
            // SQL and is not counted.
            ergebnis = (int) datenbankverbinder.getQueryFactory()
                    .select(daten.id)
                    .from(daten)
                    .where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()), 
                            daten.entdeckungbestaetigt.isTrue(),
                            daten.zugehoerigkeit.ne( idCache.getDatenIdSonne() ),
                            daten.durchmesser.eq(0.0)
                            )
                    .fetchCount();
        } catch(final SQLException e) {
            // Failures are logged and the method returns 0.
            logger.error(e);
            ergebnis = 0;
        }
        
        return ergebnis;
	}
	

	
}
