package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Auf Vulkanismus hinweisende Oberflächenmerkmale können in Gebieten quellen
 * von Lebensformen durch Ionisierungsprozesse darstellen, Endolithen sind
 * wahrscheinlich, ebenso Toxitolerante, Acidophile, Thermophile und Barophile.
 */
public final class Vulkanismus implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		// All five flags are only set, never cleared, so rules that run later can still reset
		// thermophiles or other flags.
		if (lebensraum.isVulkanismusVorhanden()) {
			ergebnis.setToxitolerante(true);
			ergebnis.setAcidophile(true);
			ergebnis.setThermophile(true);
			ergebnis.setBarophile(true);
			ergebnis.setEndolithe(true);
		}

		return ergebnis;
	}

}
