package de.elrovan.leben.berechnungen.lebensformen.himmelskoerper;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.util.OberflaechentemperaturBerechner;

/**
 * Die Oberfläche eines Himmelskörpers hat verschiedene Temperaturbereiche:
 * Wenn die Temperatur unter -60 oder über 60 Grad Celsius ist, dann sind
 * Endolithe und Xerotoleranten wahrscheinlich. Wenn die Temperatur über 30
 * Grad Celsius ist, dann sind Thermophile wahrscheinlich. Wenn die Temperatur
 * unter 30 und über -200 Grad Celsius ist, dann sind Psychrophile
 * wahrscheinlich.
 */
public final class Oberflaechentemperatur implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		// Only the computed average decides this first block, while the later blocks use the
		// stored maximum and minimum directly.
		double durchschnittstemperatur = OberflaechentemperaturBerechner.getDurchschnittstemperatur(lebensraum);
		// Both bounds are strict, so an average of exactly 60 or -60 sets nothing here.
		if (durchschnittstemperatur > 60 || durchschnittstemperatur < -60) {
			ergebnis.setEndolithe(true);
			ergebnis.setBarophile(true);
			ergebnis.setXerotolerante(true);
		}
		// Maximum from 30 to 110 inclusive; turns psychrophiles off.
		if (lebensraum.getOberflaechentemperaturMax() <= 110 && lebensraum.getOberflaechentemperaturMax() >= 30) {
			ergebnis.setThermophile(true);
			ergebnis.setPsychrophile(false);
			ergebnis.setEndolithe(true);
			ergebnis.setXerotolerante(true);
		}
		// Runs after the maximum check and wins on conflict: a body with a maximum of 50 and a
		// minimum of 10 ends with thermophiles false and psychrophiles true.
		if (lebensraum.getOberflaechentemperaturMin() < 30 && lebensraum.getOberflaechentemperaturMin() >= -200) {
			ergebnis.setThermophile(false);
			ergebnis.setPsychrophile(true);
			ergebnis.setEndolithe(true);
			ergebnis.setXerotolerante(true);
		}

		// Applies when neither form of volcanism is present and the maximum is at least 0 degrees.
		if (!lebensraum.isVulkanismusVorhanden() && !lebensraum.isKryovulkanismusVorhanden() && lebensraum.getOberflaechentemperaturMax() >= 0) {
			ergebnis.setEndolithe(true);
		}

		return ergebnis;
	}

}
