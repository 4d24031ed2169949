/*
 * Computes the absolute magnitude of a Delta Cephei star from its period in days, linear in the
 * period's base-10 logarithm; any extra inputs are ignored.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * Diese Formel berechnet die absolute Helligkeit eines Delta Cephei Sterns.
 * 
 */
public final class AbsoluteHelligkeitDeltaCephei extends Formel implements IFormel {

	private double periodeInTagen;

	@Override
	public String berechne(final boolean gerundet) {
		// A 10-day period gives log10 = 1, so the result is -2.8 - 1.43 = -4.23.
		return runden(gerundet, (-2.8d * Math.log10(periodeInTagen) - 1.43d));
	}

	@Override
	public String getName() {
		return FormelnSterne.ABSOLUTEHELLIGKEITDELTACEP.name();
	}

	@Override
	public void setEingaben(final double periodeInTagen, final double... weitere) {
		this.periodeInTagen = periodeInTagen;
	}
}
