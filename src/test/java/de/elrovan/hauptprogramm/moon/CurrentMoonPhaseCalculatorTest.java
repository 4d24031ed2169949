package de.elrovan.hauptprogramm.moon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class CurrentMoonPhaseCalculatorTest {

    @Test
    void zunehmendeSichelAm12Dezember2026() {
        // new moon on 2026-12-09, so on 12 December the moon is a waxing crescent about 3.6 days old
        final ZonedDateTime zeit = ZonedDateTime.of(2026, 12, 12, 14, 40, 0, 0, ZoneOffset.UTC);
        // The name comes back as a language key, not as translated text.
        assertEquals(Pair.of("h_mondphase_zu_sichel", "🌒"), new CurrentMoonPhaseCalculator().getMoonPhaseNameAndIcon(zeit));
    }
}
