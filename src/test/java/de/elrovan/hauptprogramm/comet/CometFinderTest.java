/*
 * Checks that the next upcoming comet's date is today or later and lies a whole number of rounded
 * periods after its listed perihelion.
 */
package de.elrovan.hauptprogramm.comet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;

class CometFinderTest {

    @Test
    void naechsterKometAusKometenCsv() {
        final CometEvent naechster = new CometFinder().findNextUpcomingComet().orElseThrow();
        assertFalse(naechster.actualDate().isBefore(LocalDate.now()));
        // the date is the listed perihelion moved on by whole periods
        final long tage = ChronoUnit.DAYS.between(naechster.comet().basePerihelion(), naechster.actualDate());
        // For example, a period of 1.5 years gives round(547.875) = 548, so the day gap must be a
        // multiple of 548.
        assertEquals(0, tage % Math.round(naechster.comet().period() * 365.25));
    }
}
