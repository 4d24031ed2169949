/*
 * Computes a star's radius as a ratio from its absolute magnitude and its surface temperature in
 * kelvin, inverting SternleuchtkraftTemperatur using the luminosity
 * SternleuchtkraftAbsoluteHelligkeit would give.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Dieses Programm berechnet den Radius eines Sterns aus seiner absoluten
 * Helligkeit und seiner Oberflächentemperatur.
 * 
 */
public final class Sternradius extends Formel implements IFormel {

	private double absoluteHelligkeitInMag, oberflaechentemperaturInKelvin;

	@Override
	public String berechne(final boolean gerundet) {
		// The power of ten equals that luminosity ratio. A star 5 magnitudes brighter than
		// SONNENHELLIGKEIT_ABSOLUT at SONNENTEMPERATUR gives sqrt(100) / 1 = 10, and doubling the
		// temperature divides the result by 4.
		return runden(gerundet, Math.sqrt(Math.pow(10d, (-0.4d * (absoluteHelligkeitInMag - SONNENHELLIGKEIT_ABSOLUT))))
				/ Math.pow((oberflaechentemperaturInKelvin / SONNENTEMPERATUR), 2d));
	}

	@Override
	public String getName() {
		return FormelnSterne.STERNRADIUS.name();
	}

	@Override
	public void setEingaben(final double absoluteHelligkeitInMag,
			final double... weitere) {
		this.absoluteHelligkeitInMag = absoluteHelligkeitInMag;
		this.oberflaechentemperaturInKelvin = weitere[0];
	}
}
