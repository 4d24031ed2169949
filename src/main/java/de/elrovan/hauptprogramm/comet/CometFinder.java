/*
 * Reads comets from the classpath resource /kometen.csv, skipping its header line. Each comet's
 * base perihelion is moved forward by whole periods, with the period treated as years through the
 * 365.25 factor, until it is no longer before today. The comet with the fewest days to that date
 * is returned. A read or parse error is logged and yields an empty Optional.
 */
package de.elrovan.hauptprogramm.comet;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class CometFinder {

	private final ILogging logger = LoggingFactory.getLoggerForClass(CometFinder.class);

	public Optional<CometEvent> findNextUpcomingComet() {
		List<Comet> comets = new ArrayList<>();

		try (
				InputStream is = CometFinder.class.getResourceAsStream("/kometen.csv");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, StandardCharsets.UTF_8));
		) {
			String line;
			boolean firstLine = true;

			while ((line = reader.readLine()) != null) {
				if (firstLine) {
					firstLine = false; // Kopfzeile überspringen
					continue;
				}
				final String[] parts = line.split(",");
				// Lines with fewer than five comma-separated fields are skipped and extra fields
				// are ignored. A comma inside a field would shift the columns.
				if (parts.length >= 5) {
					Comet comet = new Comet(
							parts[0].trim(),
							parts[1].trim(),
							LocalDate.parse(parts[2].trim()),
							parts[3].trim(),
							Double.parseDouble(parts[4].trim())
					);
					comets.add(comet);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing resource (null stream), a bad date or a bad number,
			// discards every comet already read.
			logger.error(
					"Fehler beim Einlesen: " + e.getMessage(),
					e);
			return Optional.empty();
		}

		LocalDate now = LocalDate.now();
		CometEvent nextUpcomingEvent = null;
		long shortestDaysToNext = Long.MAX_VALUE;

		for (Comet comet : comets) {
			LocalDate nextPerihelion = comet.basePerihelion();

			while (nextPerihelion.isBefore(now)) {
				// Step length is round(period × 365.25) days. For example, period 3.3 gives
				// 1205.325, so the step is 1205 days. A date equal to today stops the loop and
				// counts as 0 days away.
				nextPerihelion = nextPerihelion.plusDays(Math.round(comet.period() * 365.25));
			}

			long daysBetween = ChronoUnit.DAYS.between(now, nextPerihelion);

			// The strict comparison keeps the earlier comet in the file when two are equally
			// close.
			if (daysBetween < shortestDaysToNext) {
				shortestDaysToNext = daysBetween;
				nextUpcomingEvent = new CometEvent(comet, nextPerihelion);
			}
		}

		// Empty when no line produced a comet.
		return Optional.ofNullable(nextUpcomingEvent);
	}
}
