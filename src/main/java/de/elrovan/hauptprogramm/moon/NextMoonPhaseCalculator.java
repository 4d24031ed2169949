/*
 * Asks the suncalc MoonPhase calculator, starting at a given moment, for the next full or new moon
 * and returns its time.
 */
package de.elrovan.hauptprogramm.moon;

import java.time.ZonedDateTime;

import org.shredzone.commons.suncalc.MoonPhase;

public class NextMoonPhaseCalculator {

	public ZonedDateTime findNextFullMoon(final ZonedDateTime dateTime) {
		final MoonPhase nextFullMoon=
				MoonPhase.compute().on(dateTime).phase(MoonPhase.Phase.FULL_MOON).execute();

		return nextFullMoon.getTime();
	}


	/**
	 * Same query as findNextFullMoon, only with the new-moon phase.
	 */
	public ZonedDateTime findNextNewMoon(final ZonedDateTime dateTime) {
		final MoonPhase nextNewMoon=
				MoonPhase.compute().on(dateTime).phase(MoonPhase.Phase.NEW_MOON).execute();

		return nextNewMoon.getTime();
	}

}
