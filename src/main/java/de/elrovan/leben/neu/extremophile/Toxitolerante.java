/*
 * Tolerance check for toxic surroundings: it logs atmosphere, water vapour and ocean in the
 * inherited protokoll, then counts unmet criteria, treating vapour or ocean as one water
 * criterion.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

public final class Toxitolerante extends AbstractExtremophile {
	
	@Inject
    public Toxitolerante(ILebensformenRepository repository) {
		init(repository);
	}
	
	@Override
	public boolean sindSpezielleBedingungenErfuellt(Lebensraum lebensraum) {
		protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
		protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
		protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
		
		// Only two criteria are passed, so a habitat with an ocean but no vapour still passes; on
		// success the fulfilled count grows by two to match.
		anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(
				lebensraum.isAtmosphaereVorhanden(), lebensraum.isWasserdampfVorhanden()
				|| lebensraum.isOzeanVorhanden());
		
		if (anzahlSpezielleBedingungenNichtErfuellt == 0 ) {
			anzahlSpezielleBedingungenErfuellt += 2;
			return true;
		}
		
		return false;
	}

	@Override
	public String getName() {
		return "Toxitolerante";
	}
	
}
