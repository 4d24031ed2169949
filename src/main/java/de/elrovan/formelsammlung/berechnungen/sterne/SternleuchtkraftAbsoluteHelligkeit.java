/*
 * Computes a star's luminosity as a ratio from its absolute magnitude and the inherited constant
 * SONNENHELLIGKEIT_ABSOLUT; only the first input is used.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * Diese Formel berechnet die Leuchtkraft eines Sterns aus seiner absoluten
 * Helligkeit.
 * 
 */
public final class SternleuchtkraftAbsoluteHelligkeit extends Formel
		implements IFormel {

	private double absoluteHelligkeitInMag;

	@Override
	public String berechne(final boolean gerundet) {
		// Every 2.5 magnitudes fainter divides the result by 10, so a star 5 magnitudes brighter
		// than SONNENHELLIGKEIT_ABSOLUT gives 10^2 = 100, and equal magnitudes give 1.
		return runden(gerundet, Math.pow(10d,
				((SONNENHELLIGKEIT_ABSOLUT - absoluteHelligkeitInMag) / 2.5d)));
	}

	@Override
	public String getName() {
		return FormelnSterne.STERNLEUCHTKRAFT_ABSOLUTE_HELLIGKEIT.name();
	}

	@Override
	public void setEingaben(final double absoluteHelligkeitInMag,
			final double... weitere) {
		this.absoluteHelligkeitInMag = absoluteHelligkeitInMag;
		// TODO: wird die eingabe2 überhaupt gebraucht?
	}

}
