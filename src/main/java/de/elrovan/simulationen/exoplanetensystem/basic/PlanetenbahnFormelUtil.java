/*
 * Orbital formulas as static helpers. Ellipse geometry supplies linear eccentricity and semi-minor
 * axis, which the panel uses to draw orbits. Anomalies are built in a chain from a Julian date:
 * mean anomaly in degrees, eccentric anomaly by fixed-point iteration in degrees, then true
 * anomaly via the half-angle tangent relation. Radius and orbital speed formulas complete the set.
 * Units differ between methods, so the parameter comments give whether an angle is in degrees or
 * radians.
 */
package de.elrovan.simulationen.exoplanetensystem.basic;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PlanetenbahnFormelUtil {

	private PlanetenbahnFormelUtil() {
	}

	/**
	 * Distance from ellipse centre to focus, c = a·e, in the unit of the axis passed in.
	 */
	public static double getLineareExzentritaet(final double großeHalbachseInPx, final double numerischeExzentritaet) {
		return großeHalbachseInPx * numerischeExzentritaet;
	}

	/**
	 * Both angles and the result are in radians.
	 */
	public static double getEkliptikaleBreite(final double inklination, final double argumentDerBreite) {
		return Math.asin(Math.sin(inklination) * Math.sin(argumentDerBreite));
	}

	public static double getArgumentDerBreite(final double argument_of_periapsis, final double aolar_argument) {
		return argument_of_periapsis + aolar_argument;
	}

	/**
	 * b = a·√(1 − e²), for example a = 100 and e = 0.6 give 80.
	 */
	public static double calcKleineHalbachse(final double großeHalbachseInPx, final double numerischeExzentritaet) {
		return großeHalbachseInPx * Math.sqrt(1 - numerischeExzentritaet * numerischeExzentritaet);
	}

	/**
	 * Calendar months are zero-based, so the base instant is 1 February 2000 at 12:00 local time,
	 * and tagNr days are added to it.
	 */
	public static double berechneJulianischesDatum(final int tagNr) {
		final GregorianCalendar c1 = new GregorianCalendar();

		c1.set(Calendar.YEAR, 2000);
		c1.set(Calendar.MONTH, 1);
		c1.set(Calendar.DAY_OF_MONTH, 1);
		c1.set(Calendar.HOUR_OF_DAY, 12);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.SECOND, 0);

		c1.add(Calendar.DAY_OF_MONTH, tagNr);

		int mm = c1.get(Calendar.MONTH) + 1;
		int y = c1.get(Calendar.YEAR);
		final int d = c1.get(Calendar.DAY_OF_MONTH);
		// January and February are counted as months 13 and 14 of the previous year, as the
		// day-count formula below requires.
		if (mm <= 2) {
			y--;
		}
		if (mm <= 2) {
			mm += 12;
		}

		// Gregorian leap-rule correction; tagNr 0 gives y 1999, mm 14, f = 4 − 19 = −15, and the
		// sum below is 2451576.0.
		final double f = Math.floor(y / 400.0) - Math.floor(y / 100.0);

		final int sec = c1.get(Calendar.SECOND);
		final int mi = c1.get(Calendar.MINUTE);
		final int hh = c1.get(Calendar.HOUR_OF_DAY);

		final double jd = Math.floor(365.25 * y) +
				Math.floor(30.6001 * (mm + 1)) +
				f +
				1720996.5 +
				d +
				(hh + mi / 60.0 + sec / 3600.0) / 24.0;

		return jd;
	}

	public static double getMittlereAnomalie(
			final double omega,
			final double epsilon,
			final double e_julianischesDatum,
			final double tagNr) {
		// Elapsed days over the period omega, as a fraction of 360°, plus epsilon in degrees.
		double m = (e_julianischesDatum - tagNr) / omega * 360.0 + epsilon;
		int i = 0;
		// Wraps into [0, 360] by at most 10 shifts of 360, so −30 becomes 330, and a value more
		// than ten turns out stays outside the range.
		while (i < 10 && !(m >= 0.0 && m <= 360.0)) {
			if (m < 0.0) {
				m += 360;
			} else {
				m -= 360.0;
			}
			i++;
		}
		return m;
	}

	/**
	 * A fixed-point iteration in degrees. Each level adds e * (180/π) * sin(E), and the depth is
	 * the iteration count. Math.sin here takes the degree value converted to radians.
	 */
	public static double getExzentrischeAnomalie(
			final int iterationen,
			final double mittlereAnomalie,
			final double numerischeExzentritaet) {
		// A negative count returns 0.0 and a count of 0 returns the mean anomaly unchanged.
		if (iterationen < 0) {
			return 0.0;
		}
		if (iterationen == 0) {
			return mittlereAnomalie;
		}
		// One level with M = 90° and e = 0.1 gives 90 + 57.2958 × 0.1 × sin 90° ≈ 95.73°.
		return mittlereAnomalie + 180 * 1 / Math.PI * numerischeExzentritaet
				* Math.sin(Math.toRadians(getExzentrischeAnomalie(iterationen - 1, mittlereAnomalie, numerischeExzentritaet)));
	}

	/**
	 * Takes E in radians and returns degrees; atan keeps the half angle within ±90°, so results
	 * lie in (−180°, 180°), and e = 0 with E = π/2 gives 90°.
	 */
	public static double getWahreAnomalie(final double numerischeExzentritaet, final double exzentrischeAnomalie) {
		return Math.toDegrees(Math
				.atan(Math.sqrt((1 + numerischeExzentritaet) / (1 - numerischeExzentritaet))
						* Math.tan(exzentrischeAnomalie / 2.0)) * 2);
	}

	public static double getWahreAnomalie(
			final double numerischeExzentritaet,
			final int iterationen,
			final double omega,
			final double epsilon,
			final double gt_t,
			final double tagNr) {
		// The eccentric anomaly comes back in degrees and is converted to radians for the overload
		// above.
		final double anomalie = getExzentrischeAnomalie(
				iterationen,
				getMittlereAnomalie(omega, epsilon, gt_t, tagNr),
				numerischeExzentritaet);
		return getWahreAnomalie(numerischeExzentritaet, Math.toRadians(anomalie));
	}

	public static double getEntfernungVomStern(
			final double expansionsPx,
			final double numerischeExzentritaet,
			final double exzentrischeAnomalie) {
		// r = a(1 − e cos E) with E given in degrees.
		return expansionsPx
				* (1 - numerischeExzentritaet * Math.cos(Math.toRadians(exzentrischeAnomalie)));
	}

	public static double getEntfernungVomStern2(
			final double expansionsPx,
			final double numerischeExzentritaet,
			final double gue_von_t) {
		// r = a(1 − e²)/(1 + e cos ν) with ν given in radians.
		final double nenner = (1.0 + numerischeExzentritaet * Math.cos(gue_von_t));
		return (expansionsPx * (1.0 - numerischeExzentritaet * numerischeExzentritaet) / nenner);
	}

	public static double calcBahngeschwindigkeit(final double großeHalbachseInAE, final double umlaufzeitInTagen) {
		// Orbit circumference in km (149597870 km per AU) over the period in seconds gives km/s,
		// so 1 AU and 365.25 days give about 29.8.
		return 2 * Math.PI * großeHalbachseInAE * 149597870.0 / (umlaufzeitInTagen * 24 * 60 * 60);
	}
}
