package de.elrovan.datamodel.formeln;

public final class SternleuchtkraftTemperatur extends Konstanten {
	/** 
	 * @param Temperatur = Temperatur in Kelvin (Standardwert = Sonne)
	 * @param Radius = Sternradius in Sonnenradien bzw. Sonnendurchmesser in Erddurchmesser
	 * @return Sternleuchtkraft in Sonnenleuchtkraft
	 */
	public double getErgebnis(double Radius, double Temperatur) {
		// The converted radius is not used in metres here; the formula works in solar units, so a
		// radius of 1 and 5778 K give exactly 1.
		Radius = Radius*696392/696392; // Sonnenradius in Kilometer 
		// L = R² · (T/5778)⁴, e.g. R = 2 and T = 5778 gives 4.
		return Math.pow(Radius,2)*Math.pow(Temperatur/SONNENTEMPERATUR, 4);
	}
    /**
     * @param Temperatur = Temperatur in Kelvin (Standardwert = Sonne)
     * @param Radius = Sternradius in Sonnenradien bzw. Sonnendurchmesser in Erddurchmesser
     * @return Sternleuchtkraft in Sonnenleuchtkraft
     */
    public double getLeuchtkraft(double Radius, double Temperatur) {
            // Converts solar radii to metres so the Stefan-Boltzmann constant (W/m²K⁴) applies;
            // for R = 1 and T = 5778 the result is roughly 1.
            Radius = Radius*SONNENRADIUS_IN_KM*1E3; // Sonnenradius in Meter
            // Stefan-Boltzmann-Gesetz, geteilt durch die Sonnenleuchtkraft in Watt
            return Math.PI*4*Math.pow(Radius,2)*BOLTZMANNKONSTANTE*Math.pow(Temperatur,4) / SONNENLEUCHTKRAFT_IN_WATT;
    }
   
    /**
	 * Masse in LeuchtkraftSonne
	 * @param Masse - M_Sternmasse in SunMass
	 * @return Leuchtkraft in Sonnenleuchtkraft
	 */
	public double getLeuchtkraft(double Masse) {
		// Mass-luminosity relation L = M^3.9, e.g. 2 solar masses gives about 14.9.
		return Math.pow(Masse,3.9);
	}
}
