/*
 * Computes a star's luminosity as a ratio from its radius in solar radii and its temperature in
 * kelvin: the radius ratio squared times the temperature ratio to the fourth, both taken against
 * the inherited constants.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;

/**
 * Diese Formel berechnet Leuchtkraft eines Sterns aus Temperatur und Radius.
 * 
 */
public final class SternleuchtkraftTemperatur extends Formel implements IFormel {

	private double radiusInKm, temperaturInKelvin;

	@Override
	public String berechne(final boolean gerundet) {
		return runden(gerundet, getErgebnis());
	}

	public double getErgebnis() {
		// Because setEingaben scaled the radius by SONNENRADIUS_IN_KM, the radius ratio here
		// equals the entered value; two solar radii at SONNENTEMPERATUR give 4 · 1 = 4.
		return Math.pow(radiusInKm / SONNENRADIUS_IN_KM, 2d) * Math.pow(temperaturInKelvin / SONNENTEMPERATUR, 4d);
	}

	@Override
	public String getName() {
		return FormelnSterne.STERNLEUCHTKRAFT_TEMPERATUR.name();
	}

	@Override
	public void setEingaben(final double radiusInSonnenradien, final double... weitere) {
		this.radiusInKm = radiusInSonnenradien * SONNENRADIUS_IN_KM;
		this.temperaturInKelvin  = weitere[0];
	}
}
