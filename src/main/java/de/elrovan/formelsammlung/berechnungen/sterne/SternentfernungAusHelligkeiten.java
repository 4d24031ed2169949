/*
 * Computes a star's distance from its apparent and absolute magnitudes, solving the relation in
 * AbsoluteHelligkeit for the distance, so the result is in the same parsecs that class takes.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * Die Entfernung vom Stern kann durch die Kenntnis seiner scheinbaren und
 * absoluten Helligkeit bestimmt werden.
 * 
 */
public final class SternentfernungAusHelligkeiten extends Formel implements IFormel {

	private double scheinbareHelligkeit, absoluteHelligkeit;

	@Override
	public String berechne(final boolean gerundet) {
		// Equal magnitudes give 10 · 10^0 = 10, and each 5 magnitudes of difference multiplies the
		// distance by 10, so m - M = 5 gives 100.
		return runden(gerundet, (10d * Math.pow(10d, 0.2d
				* (scheinbareHelligkeit - absoluteHelligkeit))));
	}

	@Override
	public String getName() {
		return FormelnSterne.ENTFERNUNGAUSHELLIGKEIT.name();
	}

	@Override
	public void setEingaben(final double scheinbareHelligkeit, final double... weitere) {
		this.scheinbareHelligkeit = scheinbareHelligkeit;
		this.absoluteHelligkeit = weitere[0];
	}

}
