package de.elrovan.leben.berechnungen.lebensformen.elemente;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Wenn Natrium im Kristallwasser vorhanden ist, dann kann es durch halophile
 * Alkaliphile genutzt werden.
 */
public final class Natrium implements ILebensformenbewertung {

	/**
	 * Overwrites the alkaliphile flag in both directions, so a true value set by an earlier rule
	 * becomes false when no sodium is present; the passed object is changed and returned.
	 */
	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		//--- Alkaliphile haben Natrium im Kristallwasser
		ergebnis.setAlkaliphile(lebensraum.isNatriumVorhanden());

		return ergebnis;
	}

}
