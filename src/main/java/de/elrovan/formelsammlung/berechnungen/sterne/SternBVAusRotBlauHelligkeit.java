/*
 * Computes a star's B-V value as 0.556 times the difference of its blue and red magnitudes, with
 * blue as the first input and red as the first extra one.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Diese Formel berechnet den B-V-Wert eines Sterns aus seinen
 * Helligkeiten im Roten und Blauen.
 * 
 */
public final class SternBVAusRotBlauHelligkeit extends Formel implements IFormel {

	private double helligkeitImBlauen, helligkeitImRoten;

	@Override
	public String berechne(final boolean gerundet) {
		// Blue 6.0 and red 5.0 give 0.556 · 1.0 = 0.556; swapping the two inputs flips the sign.
		return runden(gerundet, (0.556d * (helligkeitImBlauen - helligkeitImRoten)));
	}

	@Override
	public String getName() {
		return FormelnSterne.BVAUSROTBLAU.name();
	}

	@Override
	public void setEingaben(final double helligkeitImBlauen, final double... weitere) {
		this.helligkeitImBlauen = helligkeitImBlauen;
		this.helligkeitImRoten = weitere[0];
	}
}
