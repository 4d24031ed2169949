/*
 * Checks that BruchRechner turns decimals into reduced fractions, including a value that lands
 * just below a whole number when shifted by powers of ten.
 */
package de.elrovan.leben.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BruchRechnerTest {

    @Test
    void kuerztAuchWennDasVerschiebenKnappUnterDerGanzenZahlLandet() {
        assertEquals("3/4", new BruchRechner().getBruch(0.75));
        // (1/2)^15 wird auf 0,0000305 gerundet; beim Verschieben entsteht 304,99999999999994
        assertEquals("61/2000000", new BruchRechner().getBruch(Math.pow(0.5, 15)));
    }

    @Test
    void siebenNachkommastellenGebenEinenBruchMitZehnMillionen() {
        assertEquals("9999999/10000000", new BruchRechner().getBruch(0.9999999));
    }
}
