/*
 * Sets life-form flags on the passed Lebensformen from the star's spectral type, with one branch
 * for F, one for G or K, and one for M. Each branch sets its flags and clears one of them, and the
 * same object is then returned.
 */
package de.elrovan.leben.berechnungen.lebensformen.stern;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Je nach Spektraltyp eines Sterns kann es näher stehende Planeten geben, die 
 * durch Gezeiteneinflüsse dauernd umplanetäre Kräfte ausgesetzt sind.
 */
public final class Spektraltyp implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		// ergebnis refers to the caller's object, not a copy, so each setter below changes it
		// directly.
		Lebensformen ergebnis = lebensformen;

		// Calling equals on the literal keeps a null spectral type from throwing. Null, lowercase
		// or unlisted values match no branch and leave every flag as it was.
		if ("F".equals(lebensraum.getSpektraltyp())) {
			ergebnis.setEndolithe(true);
			ergebnis.setThermophile(true);
			ergebnis.setBarophile(true);
			// F turns Psychrophile off, even if an earlier evaluation had set it to true.
			ergebnis.setPsychrophile(false);
			ergebnis.setXerotolerante(true);
		} else if ("G".equals(lebensraum.getSpektraltyp()) || "K".equals(lebensraum.getSpektraltyp())) {
			ergebnis.setEndolithe(true);
			ergebnis.setPsychrophile(true);
			ergebnis.setThermophile(true);
			ergebnis.setBarophile(true);
			ergebnis.setXerotolerante(true);
		} else if ("M".equals(lebensraum.getSpektraltyp())) {
			ergebnis.setEndolithe(true);
			ergebnis.setPsychrophile(true);
			// M turns Thermophile off in the same way.
			ergebnis.setThermophile(false);
			ergebnis.setBarophile(true);
			ergebnis.setXerotolerante(true);
		}

		return ergebnis;
	}

}
