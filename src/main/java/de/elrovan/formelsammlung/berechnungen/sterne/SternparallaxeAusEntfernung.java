package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * 
 * Der Kehrwert der Entfernung eines Sterns kann als Messgröße für seine
 * Parallaxe angesehen werden.
 * 
 */
public final class SternparallaxeAusEntfernung extends Formel implements IFormel {

	private double entfernungInPc;

	@Override
	public String berechne(final boolean gerundet) {
		// Parsecs give arcseconds, e.g. 10 pc gives 0.1. A distance of zero yields Infinity.
		return runden(gerundet, (1d / entfernungInPc));
	}

	@Override
	public String getName() {
		return FormelnSterne.PARALLAXEAUSENTFERNUNG.name();
	}

	@Override
	public void setEingaben(final double entfernungInPc, final double... weitere) {
		// weitere is ignored here.
		this.entfernungInPc = entfernungInPc;
	}
}
