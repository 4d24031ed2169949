package de.elrovan.hauptprogramm.meteor;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Optional;

/**
 * Picks the next visible meteor shower and logs details about it.
 */
public class MeteorTracker {
	private final ILogging logger= LoggingFactory.getLoggerForClass(MeteorTracker.class);

	/**
	 * Find the visible meteor shower with the nearest upcoming peak from a starting date and location.
	 *
	 * @param fromDate The date to start searching from.
	 * @param latitude The user's latitude to filter for visibility.
	 * @return The MeteorShower if one is visible, or null otherwise.
	 */
	public MeteorShower findNextShower(final LocalDate fromDate, final double latitude) {
		// Among showers visible at this latitude, the one with the fewest days until its peak
		// wins; ties keep the first in declaration order.
		final Optional<MeteorShower> maybeShower= Arrays.stream(MeteorShower.values()).filter(s -> s.isVisibleFrom(latitude))
				.min(Comparator.comparingLong((MeteorShower s) -> daysUntilPeak(fromDate, s.peak)));

		if (maybeShower.isPresent()) {
			final MeteorShower next= maybeShower.get();
			final long daysUntil= daysUntilPeak(fromDate, next.peak);

			this.logger.debug("Nächster sichtbarer Schauer: " + next.name);
			this.logger.debug("Details: " + next.toString());
			this.logger.debug("Tage bis zum Maximum: " + daysUntil);

			// Zero days means the peak falls on fromDate itself.
			if (daysUntil == 0) {
				this.logger.debug("-> HEUTE ist das Maximum!");
			} else if (isCurrentlyActive(fromDate, next)) {
				this.logger.debug("-> Schauer ist AKTUELL BEREITS AKTIV, das Maximum steht noch bevor.");
			}
			return maybeShower.get();
		} else {
			this.logger.warn("kein Meteor Strom gefunden für Breitengrad " + latitude + " und Datum " + fromDate);
			// Null is returned only when no shower passes the latitude filter.
			return null;
		}
	}

	/**
	 * Calculates the number of days from a given date to a peak date, handling year wrap-arounds.
	 *
	 * @param from The starting date.
	 * @param peak The peak date (MonthDay).
	 * @return The number of days until the peak.
	 */
	private long daysUntilPeak(final LocalDate from, final MonthDay peak) {
		// Always returns 0 to 364 or 365. Example: from 20 Dec, a peak of 3 Jan moves to next
		// year, giving 14 days.
		final LocalDate peakDateThisYear= peak.atYear(from.getYear());
		// A peak earlier this year is pushed to next year, so results are never negative.
		// MonthDay.atYear turns 29 Feb into 28 Feb in non-leap years.
		if (peakDateThisYear.isBefore(from)) {
			final LocalDate peakDateNextYear= peak.atYear(from.getYear() + 1);
			return ChronoUnit.DAYS.between(from, peakDateNextYear);
		}
		return ChronoUnit.DAYS.between(from, peakDateThisYear);
	}

	/**
	 * Checks if a meteor shower is currently active on the given date.
	 */
	private boolean isCurrentlyActive(final LocalDate date, final MeteorShower shower) {
		final MonthDay today= MonthDay.from(date);
		// Start on or before end means a normal window inside one year; otherwise the window wraps
		// over new year, and a day counts if it lies after start or before end.
		if (shower.start.compareTo(shower.end) <= 0) {
			return today.compareTo(shower.start) >= 0 && today.compareTo(shower.end) <= 0;
		} else {
			return today.compareTo(shower.start) >= 0 || today.compareTo(shower.end) <= 0;
		}
	}

}
