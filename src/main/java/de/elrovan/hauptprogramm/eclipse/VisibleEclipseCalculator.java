package de.elrovan.hauptprogramm.eclipse;

import java.time.Duration;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.tuple.Pair;
import org.shredzone.commons.suncalc.MoonPhase;
import org.shredzone.commons.suncalc.util.JulianDate;
import org.shredzone.commons.suncalc.util.Matrix;
import org.shredzone.commons.suncalc.util.Moon;
import org.shredzone.commons.suncalc.util.Sun;
import org.shredzone.commons.suncalc.util.Vector;

/**
 * Finds the next eclipses seen from the observer's place: every full (new) moon found by suncalc is checked
 * minute by minute for the geometry of the moon in the earth's umbra (of the moon before the sun) while the
 * moon (the sun) stands above the observer's horizon.
 */
public class VisibleEclipseCalculator {

	/** Searches at most about 100 years ahead. */
	private static final int MAX_LUNATIONEN= 1250;
	/**
	 * This must be in the same unit as getR(), since asin(radius / distance) is taken as the
	 * parallax. At a moon distance of 384400 km it gives about 0.95 degrees.
	 */
	private static final double ERDRADIUS_KM= 6378.137;
	/** Altitude of a body's centre at rise and set (refraction and radius). */
	private static final double HORIZONT= Math.toRadians(-0.833);
	/** Enlargement of the umbra by the earth's atmosphere (Danjon). */
	private static final double ATMOSPHAERE= 1.02;
	/** Farther than this from the node line at full (new) moon no eclipse is possible. */
	private static final double MAX_ABSTAND_VOLLMOND= Math.toRadians(1.0);
	private static final double MAX_ABSTAND_NEUMOND= Math.toRadians(1.6);
	/**
	 * ±300 minutes gives 601 samples around each full or new moon.
	 */
	private static final int FENSTER_MINUTEN= 300;

	/**
	 * @return time of greatest eclipse (zone of {@code from}) of the next total lunar eclipse whose totality can
	 *         be seen at least partly from the place, or null if none is found
	 */
	public ZonedDateTime findNextTotalMoonEclipse(final double lat, final double lon, final ZonedDateTime from) {
		ZonedDateTime suche= from;
		for (int i= 0; i < MAX_LUNATIONEN; i++) {
			final ZonedDateTime vollmond= MoonPhase.compute().on(suche).phase(MoonPhase.Phase.FULL_MOON).execute().getTime();
			// The next search starts one day after the phase found, so the same phase is not
			// returned again.
			suche= vollmond.plusDays(1);
			// A cheap geocentric prefilter that skips full moons more than 1° from the antisolar
			// point.
			if (abstandMondVomSchattenzentrum(vollmond) > MAX_ABSTAND_VOLLMOND) {
				continue;
			}
			ZonedDateTime maximum= null;
			double kleinsterAbstand= Double.MAX_VALUE;
			boolean sichtbar= false;
			for (int minute= -FENSTER_MINUTEN; minute <= FENSTER_MINUTEN; minute++) {
				final ZonedDateTime t= vollmond.plusMinutes(minute);
				final JulianDate jd= new JulianDate(t);
				final Vector mond= Moon.positionEquatorial(jd);
				final Vector sonne= Sun.positionEquatorial(jd);
				// The angle to the point opposite the sun is the moon's distance from the umbra
				// axis.
				final double abstand= winkel(mond, sonne.negate());
				// umbra radius as seen from the earth's centre: parallax of moon and sun minus the sun's radius
				final double kernschatten= ATMOSPHAERE
						* (Math.asin(ERDRADIUS_KM / mond.getR()) + Math.asin(ERDRADIUS_KM / sonne.getR()) - Sun.angularRadius(sonne.getR()));
				// The maximum is the closest minute, even if the moon is below the horizon then.
				// Visibility is judged separately, on totality minutes only.
				if (abstand < kleinsterAbstand) {
					kleinsterAbstand= abstand;
					maximum= t;
				}
				// Totality means the whole lunar disc is inside the umbra: distance plus moon
				// radius is below the umbra radius.
				final boolean totalitaet= abstand + Moon.angularRadius(mond.getR()) < kernschatten;
				// After one visible minute of totality, the topocentric test is skipped for the
				// rest of the window.
				if (totalitaet && !sichtbar) {
					sichtbar= Moon.positionTopocentric(jd, Math.toRadians(lat), Math.toRadians(lon), 0).getTheta() > HORIZONT;
				}
			}
			if (sichtbar) {
				// Lunations are visited in time order, so the first hit is the next eclipse.
				return maximum.withZoneSameInstant(from.getZone());
			}
		}
		return null;
	}

	/**
	 * @return kind and time of greatest eclipse (zone of {@code from}) of the next solar eclipse seen from the
	 *         place while the sun is above the horizon, or null if none is found
	 */
	public Pair<SunEclipseType, ZonedDateTime> findNextSolarEclipse(final double lat, final double lon, final ZonedDateTime from) {
		final double breite= Math.toRadians(lat);
		final double laenge= Math.toRadians(lon);
		ZonedDateTime suche= from;
		for (int i= 0; i < MAX_LUNATIONEN; i++) {
			final ZonedDateTime neumond= MoonPhase.compute().on(suche).phase(MoonPhase.Phase.NEW_MOON).execute().getTime();
			suche= neumond.plusDays(1);
			final JulianDate jdNeumond= new JulianDate(neumond);
			// A geocentric conjunction more than 1.6° from the sun cannot produce an eclipse
			// anywhere, so this lunation is skipped.
			if (winkel(Moon.positionEquatorial(jdNeumond), Sun.positionEquatorial(jdNeumond)) > MAX_ABSTAND_NEUMOND) {
				continue;
			}
			// first minute by minute, then around the best minute every five seconds
			ZonedDateTime maximum= sucheMaximum(breite, laenge, neumond, Duration.ofMinutes(FENSTER_MINUTEN), Duration.ofMinutes(1));
			// null means the moon never touches the sun while the sun is up at this place.
			if (maximum == null) {
				continue;
			}
			// This refines within ±1 minute in 5-second steps, 25 samples. The centre itself is
			// sampled and passed the first search, so the result is never null.
			maximum= sucheMaximum(breite, laenge, maximum, Duration.ofMinutes(1), Duration.ofSeconds(5));
			final double[] lage= lage(breite, laenge, maximum);
			final SunEclipseType typ;
			// lage[0] is the distance, lage[1] the sun's radius and lage[2] the moon's radius.
			// Total means the moon's disc covers the sun's, e.g. radii of 0.272° and 0.267° at a
			// distance of 0.003°. Annular means the reverse.
			if (lage[0] <= lage[2] - lage[1]) {
				typ= SunEclipseType.TOTAL;
			} else if (lage[0] <= lage[1] - lage[2]) {
				typ= SunEclipseType.ANNULAR;
			} else {
				typ= SunEclipseType.PARTIAL;
			}
			return Pair.of(typ, maximum.withZoneSameInstant(from.getZone()));
		}
		return null;
	}

	/**
	 * @return the time around {@code mitte} at which the moon covers most of the sun above the horizon, or null
	 *         if the moon does not touch the sun there while the sun is up
	 */
	private ZonedDateTime sucheMaximum(final double breite, final double laenge, final ZonedDateTime mitte,
			final Duration fenster, final Duration schritt) {
		ZonedDateTime maximum= null;
		double kleinsterAbstand= Double.MAX_VALUE;
		// Both ends are included, so a 300-minute window in 1-minute steps gives 601 samples.
		for (ZonedDateTime t= mitte.minus(fenster); !t.isAfter(mitte.plus(fenster)); t= t.plus(schritt)) {
			final double[] lage= lage(breite, laenge, t);
			// A time counts only if the sun is above the horizon, the two discs overlap (distance
			// below the sum of the radii) and it is closer than any earlier time.
			if (lage[3] > HORIZONT && lage[0] < lage[1] + lage[2] && lage[0] < kleinsterAbstand) {
				kleinsterAbstand= lage[0];
				maximum= t;
			}
		}
		return maximum;
	}

	/**
	 * @return topocentric distance of the centres of moon and sun, radius of the sun, radius of the moon and
	 *         altitude of the sun, all in radians
	 */
	private double[] lage(final double breite, final double laenge, final ZonedDateTime t) {
		final JulianDate jd= new JulianDate(t);
		final Vector sonne= Sun.positionTopocentric(jd, breite, laenge, 0);
		// the moon seen from the observer: its geocentric place less the observer's place on the ellipsoid
		final double u= Math.atan(0.99664719 * Math.tan(breite));
		final Vector mond= Moon.positionHorizontal(jd, breite, laenge).subtract(Matrix.rotateY(Math.PI / 2 - breite)
				.multiply(new Vector(ERDRADIUS_KM * Math.cos(u), 0, ERDRADIUS_KM * 0.99664719 * Math.sin(u))));
		return new double[] { winkel(mond, sonne), Sun.angularRadius(sonne.getR()), Moon.angularRadius(mond.getR()), sonne.getTheta() };
	}

	private double abstandMondVomSchattenzentrum(final ZonedDateTime t) {
		final JulianDate jd= new JulianDate(t);
		return winkel(Moon.positionEquatorial(jd), Sun.positionEquatorial(jd).negate());
	}

	private static double winkel(final Vector a, final Vector b) {
		// The cosine is clamped because rounding can push it slightly outside [-1, 1], where acos
		// would return NaN.
		final double cos= a.dot(b) / (a.norm() * b.norm());
		return Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
	}
}
