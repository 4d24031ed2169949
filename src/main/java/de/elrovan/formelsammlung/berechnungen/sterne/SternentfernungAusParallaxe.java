/*
 * Computes a star's distance as the reciprocal of its parallax in arcseconds, the inverse of
 * SternparallaxeAusEntfernung; only the first input is used.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Der Kehrwert der Parallaxe eines Sterns kann als Messgröße für seine
 * Entfernung angesehen werden.
 * 
 */
public final class SternentfernungAusParallaxe extends Formel implements IFormel {

	private double parallaxeInBogensekunden;

	@Override
	public String berechne(final boolean gerundet) {
		// A parallax of 0.1 gives 10, while zero gives positive infinity under double division
		// rather than an exception.
		return runden(gerundet, (1d / parallaxeInBogensekunden));
	}

	@Override
	public String getName() {
		return FormelnSterne.ENTFERNUNGAUSPARALLAXE.name();
	}

	@Override
	public void setEingaben(final double parallaxeInBogensekunden,
			final double... weitere) {
		this.parallaxeInBogensekunden = parallaxeInBogensekunden;
	}
}
