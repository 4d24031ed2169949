package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Wenn die Kruste des Planeten oder Mondes bereits sehr alt ist und es über
 * sehr lange Zeit immer wieder zu Kratereinschlägen gekommen ist, so können
 * sich im darunter liegenden Gestein Endolithe bilden.
 */
public final class Kratereinschlaege implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		// Only adds the endolith flag and never clears it, so the result of earlier rules survives
		// when there are few craters.
		if (lebensraum.isVieleKratereinschlaegeVorhanden()) {
			ergebnis.setEndolithe(true);
		}

		return ergebnis;
	}

}
