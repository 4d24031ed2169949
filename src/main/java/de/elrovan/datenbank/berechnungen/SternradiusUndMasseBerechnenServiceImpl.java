/*
 * Estimates a star's radius from apparent magnitude, temperature and distance. It then fetches
 * catalogued stars of similar temperature and absolute magnitude that have a known diameter and
 * mass. Each result entry carries the computed magnitude and radius alongside the neighbour's own
 * values, its best-known name and its spectral type. The list is sorted by SterneComparator and is
 * empty when no star qualifies.
 */
package de.elrovan.datenbank.berechnungen;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datenbank.SternradiusMasseErgebnisDto;
import de.elrovan.datenbank.SternradiusUndMasseBerechnenService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.impl.repos.ObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QLumin;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementierung der Berechnung von Sternradius und Masse des Sterns auf Basis von absoluter Helligkeit und 
 * Oberflächentemperatur. 
 * 
 * @see SternradiusUndMasseBerechnenService
 *
 */
public class SternradiusUndMasseBerechnenServiceImpl implements SternradiusUndMasseBerechnenService {

	private final ILogging logger = LoggingFactory.getLoggerForClass(SternradiusUndMasseBerechnenServiceImpl.class);
	
	private final IDatenbankverbinder connector;
	private final IdCacheDAO idCache;
	private final ObjektnamenRepository objektnamenRepository;

	@Inject
	public SternradiusUndMasseBerechnenServiceImpl(
			final IDatenbankverbinder connector, 
			final IdCacheDAO idCache, 
			final ObjektnamenRepository objektnamenRepository) {
		
		this.connector = connector;
		this.idCache = idCache;
		this.objektnamenRepository = objektnamenRepository;
	}
	
	@Override
	public List<SternradiusMasseErgebnisDto> sucheRadiusUndMasse(final double scheinbareHelligkeit,
			final double temperaturKelvin, final double entfernungParsec) {

		// absolute Helligkeit
		final double absHellMag = ((5 * Math.log10(entfernungParsec) - 5 
				- scheinbareHelligkeit) * -1);

		// absHellMag above solves m - M = 5·log10(d) - 5 for M, so d = 10 pc gives M = m, and d
		// must be positive for a finite value. znenner is 10^(-0.4·(M - 4.82)).
		final double znenner = Math.pow(10, (-0.4 * (absHellMag - 4.82)));
		final double verhaeltnis = Math.pow(temperaturKelvin / 5778, 2);
		// The radius is sqrt(znenner) / (T/5778)², rounded to two decimals. With M = 4.82 and T =
		// 5778 it is exactly 1.0, while a raw 1.2345 becomes 1.23.
		final double radius = Math.round((Math.sqrt(znenner) / verhaeltnis) * 100) / 100.0;

		// Querydsl
		// Daten
		final QDaten d = QDaten.daten;
		// Spektraltyp
		final QSpektraltyp spt = QSpektraltyp.spektraltyp;
		// Spektraltyp2
		final QSpektraltyp2 spt2 = QSpektraltyp2.spektraltyp2;
		// Lumin
		final QLumin lt = QLumin.lumin;

		// These factors set the temperature window: for T = 5000 K the query keeps stars from 4000
		// to 6000 K, and the magnitude window is a fixed ±0.5.
		final double tempMin = 0.8;
		final double tempMax = 1.2;
		
		// The left joins keep stars that lack a spectral class, subclass or luminosity class,
		// leaving those columns null. The between and gt conditions drop rows whose temperature,
		// ah, diameter or mass is NULL, so the loop can unbox those columns.
		final List<Tuple> result = connector.getQueryFactory().select(d.id,
			    d.durchmesser, d.masse, d.temperatur, d.ah, spt.typ, spt2.typ, lt.typ)
		    .from(d).leftJoin(spt).on(d.spektralklasse.eq(spt.id)).leftJoin(spt2)
		    .on(d.spektralklasse2.eq(spt2.id)).leftJoin(lt).on(d.lumin.eq(lt.id))
		    .where(d.objektid.in(idCache.getObjekttypenidsSterne()).and(
		    	d.temperatur.between(temperaturKelvin * tempMin, temperaturKelvin * tempMax).and(
		    		d.ah.between(absHellMag - 0.5, absHellMag + 0.5))
		    		.and(d.durchmesser.gt(0.0)).and(d.masse.gt(0.0))))
		    .fetch();

		logger.debug(result.size() + " Datensätze gefunden für Temperatur "+temperaturKelvin+" und absMag "+absHellMag);

		final List<SternradiusMasseErgebnisDto> erg = new ArrayList<>();

		for (final Tuple tup : result) {
			double radiusNachbar = tup.get(d.durchmesser);
			double masse = tup.get(d.masse);
			double ah = tup.get(d.ah);
			double temp =  tup.get(d.temperatur);;

			final SternradiusMasseErgebnisDto rmeb = new SternradiusMasseErgebnisDto();
			rmeb.setMasse(masse);
			rmeb.setRadiusNachbar(radiusNachbar);
			rmeb.setRadiusBolzmann(radius);
			rmeb.setAhInput(absHellMag);
			rmeb.setAh(ah);
			rmeb.setTemperatur(temp);

			// NAME
			final int datenid = tup.get(d.id);
			final List<String> projektnamen = objektnamenRepository.getNamenByDatenId(datenid, ObjektnamenSortierung.BEKANNTHEIT);
			// Takes the best-known name; stays null if the star has no names.
			rmeb.setName(projektnamen.isEmpty() ? null : projektnamen.get(0));

			// SPT
			final String spekTyp = tup.get(spt.typ);
			if (spekTyp != null && !"unbekannt".equals(spekTyp)) {
				// The type is built as main type + subclass + luminosity class, and a null
				// subclass adds nothing. If the main type is null or unbekannt, no spectral type
				// is set.
				rmeb.setSptyp(spekTyp + (tup.get(spt2.typ) != null ? tup.get(spt2.typ) : ""));
				final String luminosity = tup.get(lt.typ);
				if (luminosity != null && !"unbekannt".equals(luminosity)) {
					rmeb.setSptyp(rmeb.getSptyp()+luminosity);
				}
			}
			erg.add(rmeb);
		}
		
		Collections.sort(erg, new SterneComparator(temperaturKelvin, absHellMag));

		return erg;
	}

}
