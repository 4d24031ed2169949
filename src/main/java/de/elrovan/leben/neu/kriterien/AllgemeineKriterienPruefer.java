/*
 * General habitability test: each call rebuilds a criteria log with every entry false, sets
 * entries to true as the habitat meets them and counts the met ones, returning true only when the
 * count reaches anzahlKriterien. The log and counter are instance state that getProtokoll exposes
 * after a call, so a call must finish before another starts on the same instance.
 */
package de.elrovan.leben.neu.kriterien;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

import java.util.HashMap;
import java.util.Map;

public final class AllgemeineKriterienPruefer {
	
	/**
	 * Eleven, though the log holds twelve keys, because water vapour and ocean share one count.
	 */
	private final int anzahlKriterien = 11;
	private int anzahlErfuellterKriterien;
	
	private Map<Kriterien, Boolean> protokoll;
	
	public boolean sindAlleAllgemeinenKriterienErfuellt(Lebensraum lebensraum) {
		// A fresh log is made and the counter is reset on each call.
		protokoll = new HashMap<>();
		anzahlErfuellterKriterien = 0;
		
		protokoll.put(Kriterien.NAHE_GALAXIENZENTRUM, false);
		protokoll.put(Kriterien.NAHE_STERNENTSTEHUNGSGEBIET, false);
		protokoll.put(Kriterien.OBJEKT_IN_ENTSTEHUNG, false);
		protokoll.put(Kriterien.OBJEKT_HAT_EINEN_GASPLANET, false);
		protokoll.put(Kriterien.OBJEKT_HAT_EINEN_MOND, false);
		protokoll.put(Kriterien.WASSERDAMPF, false);
		protokoll.put(Kriterien.OZEAN, false);
		protokoll.put(Kriterien.KOHLENSTOFFDIOXID, false);
		protokoll.put(Kriterien.WASSERSTOFF, false);
		protokoll.put(Kriterien.STICKSTOFF, false);
		protokoll.put(Kriterien.SCHWEFEL, false);
		protokoll.put(Kriterien.PHOSPHOR, false);
		
		// The first three criteria are met when a condition is absent, so their tests are negated.
		if(!lebensraum.isNaheDemGalaxienzentrum()) {
			protokolliereKriteriumErfuellt(Kriterien.NAHE_GALAXIENZENTRUM);
		}
		if(!lebensraum.isNaheEinesSternentstehungsgebiets()) {
			protokolliereKriteriumErfuellt(Kriterien.NAHE_STERNENTSTEHUNGSGEBIET);
		}
		if(!lebensraum.isObjektNochInDerEntstehungsphase()) {
			protokolliereKriteriumErfuellt(Kriterien.OBJEKT_IN_ENTSTEHUNG);
		}
		if(lebensraum.isObjektHatEinenGasplanet()) {
			protokolliereKriteriumErfuellt(Kriterien.OBJEKT_HAT_EINEN_GASPLANET);
		}
		// && binds tighter than ||, so this is met for a planet with a moon or for any object that
		// is itself a moon.
		if(lebensraum.getKategorie().equals(ObjektKategorie.PLANET) 
				&& lebensraum.isObjektHatEinenMond()
				|| lebensraum.getKategorie().equals(ObjektKategorie.MOND)) {
			protokolliereKriteriumErfuellt(Kriterien.OBJEKT_HAT_EINEN_MOND);
		}
		if(lebensraum.isWasserdampfVorhanden() || lebensraum.isOzeanVorhanden()) { // Ozean enthält Wasser
			// One count for either source of water, and only the present source is logged true,
			// e.g. ocean without vapour logs OZEAN true and WASSERDAMPF false.
			anzahlErfuellterKriterien++;
			protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
			protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
		} 
		if(lebensraum.isWasserstoffVorhanden()) {
			protokolliereKriteriumErfuellt(Kriterien.WASSERSTOFF);
		} 
		if(lebensraum.isKohlenstoffdioxidVorhanden()) {
			protokolliereKriteriumErfuellt(Kriterien.KOHLENSTOFFDIOXID);
		}
		if(lebensraum.isStickstoffVorhanden()) {
			protokolliereKriteriumErfuellt(Kriterien.STICKSTOFF);
		}
		if(lebensraum.isSchwefelVorhanden()) {
			protokolliereKriteriumErfuellt(Kriterien.SCHWEFEL);
		}
		if(lebensraum.isPhosphorVorhanden()) {
			protokolliereKriteriumErfuellt(Kriterien.PHOSPHOR);
		}
		
		return anzahlErfuellterKriterien == anzahlKriterien;
	}
	
	/**
	 * Null until the first check, afterwards the map built by the latest call.
	 */
	public Map<Kriterien, Boolean> getProtokoll() {
		return protokoll;
	}
	
	public int getAnzahlKriterien() {
		return anzahlKriterien;
	}

	private void protokolliereKriteriumErfuellt(Kriterien kriterien) {
		anzahlErfuellterKriterien++;
		protokoll.put(kriterien, true);
	}
	
}
