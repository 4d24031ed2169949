/*
 * Computes how many times brighter one star is than another from their two magnitudes; setEingaben
 * requires the brighter star's value to be the smaller one.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Mithilfe dieser Formel kann man berechnen, um welchen Faktor ein
 * Stern die Leuchtkraft (Helligkeit) eines anderen übertrifft.
 * 
 */
public final class SternGroessenklasse extends Formel implements IFormel {

	private double absoluteHelligkeitHellererStern, absoluteHelligkeitDunklererStern;

	@Override
	public String berechne(final boolean gerundet) {
		// Magnitudes 1 and 6 give 2.512^5, about 100; because setEingaben enforces a positive
		// difference, the factor is always above 1.
		return runden(gerundet, Math.pow(2.512, (absoluteHelligkeitDunklererStern - absoluteHelligkeitHellererStern)));
	}

	@Override
	public String getName() {
		return FormelnSterne.GROESSENKLASSE.name();
	}

	@Override
	public void setEingaben(final double absoluteHelligkeitHellererStern, final double... weitere) {
		if (absoluteHelligkeitHellererStern < weitere[0]) {
			this.absoluteHelligkeitHellererStern = absoluteHelligkeitHellererStern;
			this.absoluteHelligkeitDunklererStern = weitere[0];
		} else {
			// Equal or reversed values end here before any field is assigned, so the previously
			// stored pair stays in place.
			throw new IllegalArgumentException();
		}

	}
}
