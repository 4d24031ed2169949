package de.elrovan.leben.berechnungen.lebensformen.planetensystem;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Wenn es kein Gasplanet im System gibt, so können Endolithe, Barophile,
 * Thermophile und Psychrophile auf dem Planeten oder Komet vorhanden sein.
 */
public final class Gasplanet implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		//--- Wenn kein Gasplanet im System vorhanden ist
		if (!lebensraum.isObjektHatEinenGasplanet()) {
			ergebnis.setEndolithe(true);
			ergebnis.setPsychrophile(true);
			ergebnis.setThermophile(true);
			ergebnis.setBarophile(true);
		}

		return ergebnis;
	}

}
