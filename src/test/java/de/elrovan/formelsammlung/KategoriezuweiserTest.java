/*
 * Checks the formula factories chosen by category number. Each call pads up to eight input values
 * with zeros, asks the category's factory for the formula by its enum name, and compares either
 * the rounded text or the parsed unrounded value.
 */
package de.elrovan.formelsammlung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;

class KategoriezuweiserTest {

    private final Kategoriezuweiser kategoriezuweiser = new Kategoriezuweiser();

    /** Wie der Dialog: die Fabrik der Kategorie, Name der Formel, acht Eingabefelder. */
    private String berechne(final int kategorie, final String formel, final double... werte) {
        return formel(kategorie, formel, werte).berechne(true);
    }

    /** Ungerundet, wie der Dialog ohne Runden. */
    private double ungerundet(final int kategorie, final String formel, final double... werte) {
        // berechne(false) must return plain numeric text, or parseDouble throws
        // NumberFormatException.
        return Double.parseDouble(formel(kategorie, formel, werte).berechne(false));
    }

    /**
     * Fields past the given values stay 0.0, and more than eight values make System.arraycopy
     * throw IndexOutOfBoundsException.
     */
    private IFormel formel(final int kategorie, final String formel, final double... werte) {
        final double[] felder = new double[8];
        System.arraycopy(werte, 0, felder, 0, werte.length);
        return kategoriezuweiser.getFabrikFuerKategorie(kategorie).getFormelFuerEnum(formel, felder[0],
                felder[1], felder[2], felder[3], felder[4], felder[5], felder[6], felder[7]);
    }

    @Test
    void berechnetJeKategorieEineFormelUeberIhreFabrik() {
        // Worked results: 47.85 is 0.674 × 71 = 47.854 rounded, 83.33 is 500 / 6, 16.96 is 16 +
        // 57/60 + 30.5/3600 = 16.958, and 6058.15 is 5785 + 273.15.
        assertEquals("47.85", berechne(0, "HUBBLE", 0.674, 71.0));
        assertEquals("1.0", berechne(1, "STERNRADIUS", 4.82, 5778.0));
        assertEquals("7.91", berechne(2, "ERSTEKOSMISCHEGESCHWINDIGKEIT", 5.97E24, 6371.0, 6.6742e-11));
        assertEquals("83.33", berechne(3, "VERGROESSERUNG", 500, 6));
        assertEquals("16.96", berechne(4, "UHRZEITINFLIESSKOMMA", 16, 57, 30.5));
        assertEquals("6058.15", berechne(5, "GRADCELSIUSINKELVIN", 5785));
    }

    @Test
    void berechnetFuenfVonHandNachgerechneteFormelnRichtig() {
        // Both redshift cases equal v / c with v in km/s: 29.81 / 299792.458 ≈ 9.94e-5 and 3000 /
        // 299792.458 ≈ 0.0100.
        assertEquals(9.94e-5, ungerundet(0, "ROTVERSCHIEBUNG", 29.81), 0.01e-5);
        assertEquals(0.0100, ungerundet(0, "ROTVERSCHIEBUNG", 3000), 0.0001);
        assertEquals(6.17e-8, ungerundet(0, "SCHWARZLOCHTEMPERATUR", 1.989e30), 0.01e-8);
        assertEquals(8.98755e16, ungerundet(0, "EMCQUADRAT", 1), 0.00001e16);
        assertEquals("7.61", berechne(3, "BEOBACHTBAREHELLIGKEIT", 200, 6));
        // 0.099 is the product of the eight inputs: 1.5 × 0.1 × 0.5 × 2 × 0.33 × 0.1 × 0.1 × 200.
        assertEquals(0.099, ungerundet(5, "DRAKEFORMEL", 1.5, 0.1, 0.5, 2, 0.33, 0.1, 0.1, 200), 1e-9);
        // Erde: 3.828e26 W im Abstand 1.496e11 m, Albedo 0.3 gibt etwa 255 K
        assertEquals("-19°C", berechne(5, "OBERFLAECHENTEMPERATUR_EINFACH", 3.828e26, 1.496e11, 0.3));
    }

    @Test
    void berechnetDieSchwarzlochentropieInSiEinheiten() {
        // S = A k c^3 / (4 G hquer): 1 m^2 Ereignishorizont gibt etwa 1.32e46 J/K
        assertEquals(1.321e46, ungerundet(0, "SCHWARZLOCHENTROPIE", 1), 0.001e46);
    }
}
