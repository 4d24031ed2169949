/*
 * Computes a star's absolute magnitude from its apparent magnitude and its distance in parsecs;
 * setEingaben stores both values before berechne reads them.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * absoluter Helligkeit Stern: M = -1 * (5*log(r/pc)-5-m) (logarithmisch!!!)
 */
public final class AbsoluteHelligkeit extends Formel implements IFormel {

	private double scheinbareHelligkeit, entfernungInPc;

	@Override
	public String berechne(final boolean gerundet) {
		// Equals m - 5·log10(r) + 5, so for m = 5 and r = 100 pc the log is 2 and -(10 - 5 - 5)
		// gives 0.
		return runden(gerundet, (-1d * (5d * Math.log10(entfernungInPc)
				- 5d - scheinbareHelligkeit)));
	}

	@Override
	public String getName() {
		return FormelnSterne.ABSOLUTEHELLIGKEIT.name();
	}

	@Override
	public void setEingaben(final double scheinbareHelligkeit, final double... weitere) {
		this.scheinbareHelligkeit = scheinbareHelligkeit;
		this.entfernungInPc = weitere[0];
	}


}
