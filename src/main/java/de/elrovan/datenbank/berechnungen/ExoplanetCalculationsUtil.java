package de.elrovan.datenbank.berechnungen;

/**
 * berechnet Werte rund um Exoplaneten
 */
public final class ExoplanetCalculationsUtil {

	private ExoplanetCalculationsUtil() {
	}

	/**
	 * berechnet ueber Keplers Gesetz aus der Umlaufzeit (in Tage) sowie Stern-Radius und Oberflächengravitation (daraus die
	 * Sternmasse in Sonnenmassen) die grosse Halbachse (in AE)
	 *
	 * @param umlaufzeitInTage Umlaufzeit in Tage
	 * @param sternRadiusInSonnenradien Stern-Radius in Sonnenradien
	 * @param logSternOberflächengravitation log10 der Stern-Oberflächengravitation
	 * @return null wenn explizit ungueltig
	 */
	public static Double berechneGrosseHalbachse(final Double umlaufzeitInTage, final Double sternRadiusInSonnenradien,
		final Double logSternOberflächengravitation) {
		return calculateSemiMajorAxis(umlaufzeitInTage, sternRadiusInSonnenradien, logSternOberflächengravitation);
	}

	/**
	 * berechnet ueber Keplers Gesetz aus der Umlaufzeit (in Tage) sowie Stern-Radius und Oberflächengravitation (daraus die
	 * Sternmasse in Sonnenmassen) die grosse Halbachse (in AE)
	 *
	 * @param orbitalPeriodlicheUmlaufzeit Umlaufzeit in Tage
	 * @param sternRadiusInSonnenradien Stern-Radius in Sonnenradien
	 * @param logSternOberflächengravitation log10 der Stern-Oberflächengravitation
	 * @return null wenn explizit ungueltig
	 */
	public static Double calculateSemiMajorAxis(final Double orbitalPeriodlicheUmlaufzeit,
		final Double sternRadiusInSonnenradien, final Double logSternOberflächengravitation) {
		// Every input must be present and strictly positive, or the result is null; a log g of
		// zero or less is also rejected.
		if (orbitalPeriodlicheUmlaufzeit == null || orbitalPeriodlicheUmlaufzeit <= 0 || sternRadiusInSonnenradien == null
			|| sternRadiusInSonnenradien <= 0 || logSternOberflächengravitation == null || logSternOberflächengravitation <= 0) {
			return null;
		}

		try {
			/**
			 * Keplers Gesetz: Umlaufzeit² ist proportional zu grosse Halbachse^3 / Masse des Sterns; die Sternmasse ergibt sich
			 * relativ zur Sonne (log g der Sonne = 4.4378) aus Oberflächengravitation und Radius²
			 */
			final double sternenMasseProRadius2 = Math.pow(10, logSternOberflächengravitation - 4.4378) *
				Math.pow(sternRadiusInSonnenradien, 2);

			if (sternenMasseProRadius2 <= 0) {
				return null;
			}

			/**
			 * Umstellen nach grosse Halbachse und Zeiten in Jahre umwandeln.
			 */
			final double grosseHalbachseAlsGemeinsamerFaktor = Math.pow(orbitalPeriodlicheUmlaufzeit / 365.25, 2);
			// Kepler in solar units: a cubed equals M times P squared, so a = cbrt(M * P²).
			final double grosseHalbachseInAE = Math.cbrt(sternenMasseProRadius2 * grosseHalbachseAlsGemeinsamerFaktor);

			// Overflow from extreme inputs can give infinity; that case and NaN are reported as
			// null, not returned.
			if (Double.isNaN(grosseHalbachseInAE) || Double.isInfinite(grosseHalbachseInAE) || grosseHalbachseInAE <= 0) {
				return null;
			}
			return grosseHalbachseInAE;
		} catch (RuntimeException ignore) {
			return null;
		}
	}

	/**
	 * berechnet ueber Stefan-Boltzmann Gesetz die Equilibrium-Temperatur eines Planeten
	 *
	 * @param sterneffektivTemperaturInKelvin Stern-Effektivtemperatur in Kelvin
	 * @param sternenRadiusInSonnenradien Stern-Radius in Sonnenradien
	 * @param planetenSemiMajorAxisInAE Semi-Major-Axis des Planeten in AE
	 * @return null wenn explizit ungueltig
	 */
	public static Double berechneEquilibriumTemperatur(final Double sterneffektivTemperaturInKelvin,
		final Double sternenRadiusInSonnenradien, final Double planetenSemiMajorAxisInAE) {
		return calculateEquilibriumTemperature(sterneffektivTemperaturInKelvin, sternenRadiusInSonnenradien,
			planetenSemiMajorAxisInAE);
	}

	/**
	 * berechnet ueber Stefan-Boltzmann Gesetz die Equilibrium-Temperatur eines Planeten
	 *
	 * @param sterneffektivTemperaturInKelvin Stern-Effektivtemperatur in Kelvin
	 * @param sternenRadiusInSonnenradien Stern-Radius in Sonnenradien
	 * @param planetenSemiMajorAxisInAE Semi-Major-Axis des Planeten in AE
	 * @return null wenn explizit ungueltig
	 */
	public static Double calculateEquilibriumTemperature(final Double sterneffektivTemperaturInKelvin,
		final Double sternenRadiusInSonnenradien, final Double planetenSemiMajorAxisInAE) {
		// Null or non-positive inputs give null, which keeps the square root and division well
		// defined.
		if (sterneffektivTemperaturInKelvin == null || sterneffektivTemperaturInKelvin <= 0 || sternenRadiusInSonnenradien == null ||
			sternenRadiusInSonnenradien <= 0 || planetenSemiMajorAxisInAE == null || planetenSemiMajorAxisInAE <= 0) {
			return null;
		}

		try {
			// 1 AE entspricht 215.032 Sonnenradien
			final double grosseHalbachseInSonnenradien = planetenSemiMajorAxisInAE * 215.032;
			// Teq = Teff * sqrt(R / (2a)) with R and a in the same unit, e.g. 5772 K, R 1 and 1 AE
			// give about 278 K.
			final double planetenEquilibriumTemperatur = sterneffektivTemperaturInKelvin * Math.sqrt(sternenRadiusInSonnenradien / (2 *
				grosseHalbachseInSonnenradien));
			if (Double.isNaN(planetenEquilibriumTemperatur) || Double.isInfinite(planetenEquilibriumTemperatur) ||
				planetenEquilibriumTemperatur <= 0) {
				return null;
			}

			return planetenEquilibriumTemperatur;
		} catch (RuntimeException ignore) {
			return null;
		}
	}
}
