/*
 * Estimates a star's age from its iron and helium percentages as the natural log of their ratio
 * minus the natural log of 0.06.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * Diese Formel berechnet das ungefähre Alter eines Sterns aus den chemischen
 * Anteiles Eisen und Helium im Sternmantel.
 * 
 */
public final class Sternalter extends Formel implements IFormel {

	private double eisenanteilInProzent, heliumanteilInProzent;

	@Override
	public String berechne(final boolean gerundet) {
		// Equals ln(Fe / (He · 0.06)); Fe 3 and He 50 give ln(1) = 0, and a zero helium share with
		// positive iron makes the result infinite.
		return runden(gerundet, ((Math.log(eisenanteilInProzent / heliumanteilInProzent))
				- (Math.log(0.06))));
	}

	@Override
	public String getName() {
		return FormelnSterne.STERNALTER.name();
	}

	@Override
	public void setEingaben(final double eisenanteilInProzent, final double... weitere) {
		this.eisenanteilInProzent = eisenanteilInProzent;
		this.heliumanteilInProzent = weitere[0];
	}
}
