package de.elrovan.hauptprogramm.moon;

import java.time.ZonedDateTime;

import org.apache.commons.lang3.tuple.Pair;
import org.shredzone.commons.suncalc.MoonIllumination;

/**
 * Maps the current moon phase angle to a message key and an emoji.
 */
public class CurrentMoonPhaseCalculator {


	public Pair<String, String> getMoonPhaseNameAndIcon(final ZonedDateTime dateTime) {
		final MoonIllumination moonPhase= MoonIllumination.compute().on(dateTime).execute();
		// The library gives 0 at full moon and -180/180 at new moon; adding 180 makes 0 the new moon
		// and 180 the full moon, folded into the range 0 to 360 (e.g. -141, waxing, becomes 39).
		final var normalizedPhase= ((moonPhase.getPhase() + 180) % 360 + 360) % 360; // normalize to [0,360)
		return Pair.of(getPhaseName(normalizedPhase), getPhaseIcon(normalizedPhase));
	}

	private String getPhaseIcon(final double normalizedPhase) {
		// Phase ranges for each icon (introducing some intermediate phases)
		final double EPSILON= 2.0; // tolerance in degrees around the principal phases
		// Checks run in ascending order, so each test only bounds the upper edge. New moon covers
		// below 2 and above 358; each quarter and full moon covers 4 degrees around 90, 180 and
		// 270.
		if (normalizedPhase < EPSILON) {
			return "🌑"; // New Moon
		}
		if (normalizedPhase > 360 - EPSILON) {
			return "🌑"; // New Moon
		}
		if (normalizedPhase < 90 - EPSILON) {
			return "🌒"; // Waxing Crescent
		}
		if (normalizedPhase < 90 + EPSILON) {
			return "🌓"; // First Quarter
		}
		if (normalizedPhase < 180 - EPSILON) {
			return "🌔"; // Waxing Gibbous
		}
		if (normalizedPhase < 180 + EPSILON) {
			return "🌕"; // Full Moon
		}
		if (normalizedPhase < 270 - EPSILON) {
			return "🌖"; // Waning Gibbous
		}
		if (normalizedPhase < 270 + EPSILON) {
			return "🌗"; // Last Quarter
		}
		return "🌘"; // Waning Crescent
	}

	/**
	 * Uses the same boundaries as getPhaseIcon; change both together so name and icon stay
	 * consistent.
	 */
	private String getPhaseName(final double normalizedPhase) {
		final double EPSILON= 2.0; // tolerance in degrees around the principal phases

		if (normalizedPhase < EPSILON) {
			return "h_mondphase_neumond"; // new moon
		}
		if (normalizedPhase > 360 - EPSILON) {
			return "h_mondphase_neumond"; // new moon
		}
		if (normalizedPhase < 90 - EPSILON) {
			return "h_mondphase_zu_sichel"; // waxing crescent
		}
		if (normalizedPhase < 90 + EPSILON) {
			return "h_mondphase_erstes_virtel"; // first quarter
		}
		if (normalizedPhase < 180 - EPSILON) {
			return "h_mondphase_zu_dreivirtel"; // waxing gibbous
		}
		if (normalizedPhase < 180 + EPSILON) {
			return "h_mondphase_vollmond"; // full moon
		}
		if (normalizedPhase < 270 - EPSILON) {
			return "h_mondphase_ab_dreivirtel"; // waning gibbous
		}
		if (normalizedPhase < 270 + EPSILON) {
			return "h_mondphase_letztes_virtel"; // last quarter
		}
		return "h_mondphase_ab_sichel";              // waning crescent
	}

}
