package de.elrovan.leben.berechnungen.lebensformen.elemente;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Phosphor ist für Endolithe essentiell, da es als Grundlage für RNA und DNA
 * dient.
 */
public final class Phosphor implements ILebensformenbewertung {

	/**
	 * Overwrites the endolith flag with the phosphorus value, so when phosphorus is absent this
	 * resets any true value that earlier rules set.
	 */
	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		//--- Phosphor ist für Endolithe notwendig
		ergebnis.setEndolithe(lebensraum.isPhosphorVorhanden());

		return ergebnis;
	}

}
