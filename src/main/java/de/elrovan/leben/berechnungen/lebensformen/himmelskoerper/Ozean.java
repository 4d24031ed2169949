package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Wasserstoff- und sauerstoffhaltige Ozeane können schon sehr alte Geschichten
 * aufweisen und begünstigen das Vorhandensein von Xerotoleranten. Barophile
 * sind wahrscheinlich, da der Druck in Ozeanen sehr hoch ist.
 */
public final class Ozean implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		// Only sets flags to true; without an ocean the values from earlier rules are kept.
		if (lebensraum.isOzeanVorhanden()) {
			ergebnis.setBarophile(true);
			ergebnis.setXerotolerante(true);
		}

		return ergebnis;
	}

}
