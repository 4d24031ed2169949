package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Auf Kryovulkanismus hinweisende Oberflächenmerkmale können in kalten, äußeren
 * Bereichen des Systems quellen von Lebensformen durch hohen Unterdruck in
 * Wasser-, Methan- oder Ammoniakseen darstellen.
 */
public final class Kryovulkanismus implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		// Only sets flags to true; without cryovolcanism the incoming values stay as they are.
		if (lebensraum.isKryovulkanismusVorhanden()) {
			ergebnis.setPsychrophile(true);
			ergebnis.setBarophile(true);
		}

		return ergebnis;
	}

}
