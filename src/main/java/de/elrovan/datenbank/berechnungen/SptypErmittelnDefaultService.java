package de.elrovan.datenbank.berechnungen;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.Temperatur;
import de.elrovan.datenbank.SptypErmittelnService;
import de.elrovan.datenbank.SternradiusMasseErgebnisDto;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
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
 * Default-Service zum Ermitteln des Sternentyps auf Basis der Temperatur und 
 * absoluten Helligkeit.
 * 
 */
public class SptypErmittelnDefaultService implements SptypErmittelnService {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	
	// Variablen
	private final IDatenbankverbinder connector;
	private final IdCacheDAO idCache;
	
	@Inject
	public SptypErmittelnDefaultService(final IDatenbankverbinder connector, final IdCacheDAO idCache) {
		this.connector = connector;
		this.idCache = idCache;
	}

	/**
	 * Ermittelt den Sternentyp.
	 * 
	 * @param temperaturKelvin Oberflächentemperatur des Sterns in Kelvin
	 * @param absHellMag der absoluten Helligkeit, -100.0 wenn unbekannt
	 * @return den Sternentyp
	 */
	@Override
	public String findSptyp(double temperaturKelvin, final double absHellMag) {
		// Zero or negative temperatures yield an empty type instead of a lookup.
		if (temperaturKelvin <= 0) {
			return "";
		}
		// -100.0 marks an unknown absolute magnitude; the type is then derived from the
		// temperature alone, without a database query.
		if (absHellMag == -100.0) {
			return findSptypByTemperatur(temperaturKelvin);
		}
		return findByTemperaturAndAbsMag(temperaturKelvin, absHellMag);
	}

	/**
	 * Ermittelt temperatur- und helligkeitsbasiert den Spektraltyp eines Sterns.
	 * 
	 * @param temperaturKelvin Oberflächentemperatur des Sterns in Kelvin
	 * @param absHellMag absolute Helligkeit
	 * @return den Spektraltyp des ähnlichsten Sterns
	 */
	private String findByTemperaturAndAbsMag(final double temperaturKelvin, final double absHellMag) {
		String sptyp="";

		// Querydsl
		// Daten
		final QDaten d = QDaten.daten;
		// Spektraltyp
		final QSpektraltyp spt = QSpektraltyp.spektraltyp;
		// Spektraltyp2
		final QSpektraltyp2 spt2 = QSpektraltyp2.spektraltyp2;
		// Lumin
		final QLumin lt = QLumin.lumin;

		// Candidates are stars within plus or minus 1000 K that have a known absolute magnitude
		// (above -100) and a known spectral type. The not-equal filter on the left-joined type
		// also drops rows without a type.
		final List<Tuple> result = connector.getQueryFactory().select(d.id,
			    d.durchmesser, d.masse, d.temperatur, d.ah, spt.typ, spt2.typ, lt.typ)
		    .from(d).leftJoin(spt).on(d.spektralklasse.eq(spt.id)).leftJoin(spt2)
		    .on(d.spektralklasse2.eq(spt2.id)).leftJoin(lt).on(d.lumin.eq(lt.id))
		    .where(d.objektid.in(idCache.getObjekttypenidsSterne())
		    		.and(d.temperatur.between(temperaturKelvin - 1000, temperaturKelvin + 1000)
		    			.and(d.ah.gt(-100.0))).and(spt.typ.ne("unbekannt")))
		    .fetch();

		logger.debug(result.size() + " Datensätze gefunden für Temperatur "+temperaturKelvin+" und absMag "+absHellMag);

		final List<SternradiusMasseErgebnisDto> erg = new ArrayList<>();

		for (final Tuple tup : result) {
			// Unboxing would throw if ah or temperature were NULL; the between and greater-than
			// filters exclude NULL values.
			double ah = tup.get(d.ah);
			double temp =  tup.get(d.temperatur);;

			final SternradiusMasseErgebnisDto rmeb = new SternradiusMasseErgebnisDto();
			rmeb.setAh(ah);
			rmeb.setTemperatur(temp);

			// SPT
			final String spekTyp = tup.get(spt.typ);
			if (spekTyp != null && !"unbekannt".equals(spekTyp)) {
				// A missing subclass adds nothing to the type.
				final Double subklasse = tup.get(spt2.typ);
				rmeb.setSptyp(spekTyp+(subklasse != null ? subklasse : ""));
				final String luminosity = tup.get(lt.typ);
				if (luminosity != null && !"unbekannt".equals(luminosity)) {
					rmeb.setSptyp(rmeb.getSptyp()+luminosity);
				}
			}
			erg.add(rmeb);
		}
		
		// After sorting, the best match by temperature and magnitude distance comes first.
		Collections.sort(erg, new SterneComparator(temperaturKelvin, absHellMag));

		// Without a matching star the type is derived from the temperature alone.
		if (erg.isEmpty()) {
			return findSptypByTemperatur(temperaturKelvin);
		}
		sptyp = erg.get(0).getSptyp();
		return sptyp;
	}

	private String findSptypByTemperatur(final double temperaturKelvin) {
		// Sternentyp ermitteln
		final Temperatur temperatur = new Temperatur();
		final String sptyp = temperatur.getSpektraltypFuerStern(temperaturKelvin, false);
		return sptyp;
	}

}
