package de.elrovan.hauptprogramm.meteor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class MeteorTrackerTest {

    @Test
    void naechsterSichtbarerStromAmFestenTag() {
        final MeteorTracker tracker = new MeteorTracker();
        // after the delta Aquariids' peak of 30 July comes the Perseids' of 12 August
        assertEquals(MeteorShower.PERSEIDS, tracker.findNextShower(LocalDate.of(2025, 8, 1), 51.34));
        // the alpha Centaurids (8 February) can only be seen from the south
        assertEquals(MeteorShower.LYRIDS, tracker.findNextShower(LocalDate.of(2026, 1, 10), 51.34));
        // On the same date, a southern latitude makes the alpha Centaurids next, while 51.34 north
        // skips them.
        assertEquals(MeteorShower.ALPHA_CENTAURIDS, tracker.findNextShower(LocalDate.of(2026, 1, 10), -33.9));
    }
}
