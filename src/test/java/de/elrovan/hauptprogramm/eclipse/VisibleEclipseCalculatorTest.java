package de.elrovan.hauptprogramm.eclipse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class VisibleEclipseCalculatorTest {

    /**
     * Arguments are latitude, then longitude (east positive, so Madrid is -3.70), then the start
     * of the search.
     */
    private final VisibleEclipseCalculator rechner = new VisibleEclipseCalculator();

    private static ZonedDateTime utc(final int jahr, final int monat, final int tag, final int stunde, final int minute) {
        return ZonedDateTime.of(jahr, monat, tag, stunde, minute, 0, 0, ZoneOffset.UTC);
    }

    private static void assertNahe(final ZonedDateTime erwartet, final ZonedDateTime ist) {
        // A result counts as close if it lies within 15 minutes either way of the expected time.
        assertTrue(Duration.between(erwartet, ist).abs().toMinutes() <= 15, "erwartet " + erwartet + ", ist " + ist);
    }

    @Test
    void totaleMondfinsternisVon2025AusMadridUndDieVon2026NurAndernorts() {
        // greatest eclipse 2025-09-07 18:12 UT; the moon rises in Madrid during totality
        assertNahe(utc(2025, 9, 7, 18, 12), rechner.findNextTotalMoonEclipse(40.42, -3.70, utc(2025, 9, 1, 0, 0)));
        // the total eclipse of 2026-03-03 (11:34 UT) happens by day in Spain, but is seen in Tokyo
        assertTrue(rechner.findNextTotalMoonEclipse(40.42, -3.70, utc(2025, 9, 8, 0, 0)).isAfter(utc(2026, 3, 4, 0, 0)));
        assertNahe(utc(2026, 3, 3, 11, 34), rechner.findNextTotalMoonEclipse(35.68, 139.69, utc(2025, 9, 8, 0, 0)));
    }

    @Test
    void totaleSonnenfinsternis2026InValenciaNachDerRingfoermigenUeberDerAntarktis() {
        // the annular eclipse of 2026-02-17 is not seen from Spain; totality in Valencia about 18:32 UT
        final Pair<SunEclipseType, ZonedDateTime> naechste = rechner.findNextSolarEclipse(39.47, -0.38, utc(2026, 1, 1, 0, 0));
        assertEquals(SunEclipseType.TOTAL, naechste.getLeft());
        assertNahe(utc(2026, 8, 12, 18, 32), naechste.getRight());
    }

    @Test
    void teilweiseSonnenfinsternis2027InLeipzigUnd2028InNewYork() {
        // seen from Leipzig the moon covers most of the sun about 09:12 UT, an hour before greatest eclipse on earth
        final ZonedDateTime leipzig = rechner.findNextSolarEclipse(51.34, 12.37, utc(2026, 12, 12, 0, 0)).getRight();
        // This check uses a tighter 5 minutes because it tests the local maximum, not greatest
        // eclipse.
        assertTrue(Duration.between(utc(2027, 8, 2, 9, 12), leipzig).abs().toMinutes() < 5, leipzig.toString());
        // the small partial eclipse of 2028-01-26 (magnitude about 0.09) in New York
        assertEquals(utc(2028, 1, 26, 0, 0).toLocalDate(), rechner.findNextSolarEclipse(40.71, -74.01, utc(2028, 1, 1, 0, 0)).getRight().toLocalDate());
    }
}
