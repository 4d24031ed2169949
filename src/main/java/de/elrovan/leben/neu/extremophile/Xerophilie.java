/*
 * Dry-tolerance check: it logs atmosphere, water vapour and a positive maximum surface temperature
 * in the inherited protokoll, and passes only when none of the three is unmet.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

public final class Xerophilie extends AbstractExtremophile {	
	
	@Inject
	public Xerophilie(ILebensformenRepository repository) {
		init(repository);
	}
	
	@Override
	public boolean sindSpezielleBedingungenErfuellt(Lebensraum lebensraum) {
		protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
		protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
		// Strictly above zero, so a maximum of exactly 0 counts as not met.
		protokoll.put(Kriterien.TEMPERATUR, lebensraum.getOberflaechentemperaturMax() > 0);
		
		anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(
				lebensraum.isAtmosphaereVorhanden(), lebensraum.isWasserdampfVorhanden(), 
				lebensraum.getOberflaechentemperaturMax() > 0);
		
		if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
			// Three criteria were checked, so the fulfilled count grows by three; on failure it
			// stays unchanged.
			anzahlSpezielleBedingungenErfuellt += 3;
			return true;
		}
		
		return false;
	}

	@Override
	public String getName() {
		return "Xerophilie";
	}
	
}
