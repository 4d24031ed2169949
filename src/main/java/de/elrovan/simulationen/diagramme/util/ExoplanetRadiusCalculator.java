package de.elrovan.simulationen.diagramme.util;

/**
 * 
 * This class calculates the radius based on mass, density and a
 * constant factor to convert to Earth radii.
 * 
 */
public final class ExoplanetRadiusCalculator {

	/**
	 * Earth mass in grams
	 */
	private final double earthMassInGramm = 5.9722 * Math.pow(10, 27);

	/**
	 * Earth radius in cm
	 */
	private final double earthRadiusInCm = 6378 * Math.pow(10, 5);

	/**
	 * density in g/cm^3
	 */
	private double density = 4.5;

	/**
	 * calculates the radius of an object
	 * 
	 * @param mass mass in Earth masses
	 * @return radius in Earth radii, 0 for a mass of 0 or less
	 */
	public double calcRadius(final double mass) {
		if (mass <= 0) {
			return 0;
		}

		// r^3 = ( m / d ) / (4pi / 3)
		double radiusInCmToThirdPower = (mass * earthMassInGramm / density) / ((4 * Math.PI) / 3);

		// -> use third root
		double radiusInCm = Math.pow(radiusInCmToThirdPower, 1d / 3d);

		// Example: a mass of 1 at 4.5 g/cm^3 gives about 6.8e8 cm, which is about 1.07 Earth
		// radii.
		double radiusInEarthRadii = radiusInCm / earthRadiusInCm;
		return radiusInEarthRadii;
	}

	/**
	 * No range check is done. A density of 0 gives an infinite radius, and a negative density
	 * gives NaN.
	 */
	public void setDensity(final double density) {
		this.density = density;
	}

	/**
	 * 
	 * @return density in g/cm^3
	 */
	public double getDensity() {
		return density;
	}

}
