package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Ist der Planet oder Mond häufig starken Gezeitenkräften ausgesetzt, dann kann
 * sich dort Leben bilden.
 */
public final class Bahnabstand implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		//--- Starke Gezeitenkräfte können Leben begünstigen, wenn keine Atmosphäre vorhanden ist
		double verhaeltnis = (lebensraum.getAphelInAE() / lebensraum.getPerihelInAE()) - 1;

		// Flags are only ever set to true here, so an airless body with a ratio above 0.2 keeps
		// all other flags untouched.
		if (verhaeltnis > 0.2 && !lebensraum.isAtmosphaereVorhanden()) {
			ergebnis.setEndolithe(true);
			ergebnis.setBarophile(true);
		}

		return ergebnis;
	}

}
