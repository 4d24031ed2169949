/*
 * Computes a star's luminosity as radiated energy in joules divided by time in seconds, giving
 * watts; energy is the first input and time the first extra one.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Diese Formel berechnet die Leuchtkraft eines Sterns, also den Quotienten aus
 * der Sternenergie und der Zeit.
 * 
 */
public final class Sternleuchtkraft extends Formel implements IFormel {

	private double abgestrahlteEnergieInJoule, zeitInSekunden;

	@Override
	public String berechne(final boolean gerundet) {
		// 10^26 J over 1 s gives 10^26 W; a time of zero yields infinity, or NaN when the energy
		// is also zero.
		return runden(gerundet, (abgestrahlteEnergieInJoule / zeitInSekunden));
	}

	@Override
	public String getName() {
		return FormelnSterne.LEUCHTKRAFT.name();
	}

	@Override
	public void setEingaben(final double abgestrahlteEnergieInJoule,
			final double... weitere) {
		this.abgestrahlteEnergieInJoule = abgestrahlteEnergieInJoule;
		this.zeitInSekunden = weitere[0];
		
	}
}
