package de.elrovan.formelsammlung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class KategoriezuweiserTest {

    private final Kategoriezuweiser kategoriezuweiser = new Kategoriezuweiser();

    /** Wie der Dialog: die Fabrik der Kategorie, Name der Formel, acht Eingabefelder. */
    private String berechne(final int kategorie, final String formel, final double... werte) {
        final double[] felder = new double[8];
        System.arraycopy(werte, 0, felder, 0, werte.length);
        return kategoriezuweiser.getFabrikFuerKategorie(kategorie).getFormelFuerEnum(formel, felder[0],
                felder[1], felder[2], felder[3], felder[4], felder[5], felder[6], felder[7]).berechne(true);
    }

    @Test
    void berechnetJeKategorieEineFormelUeberIhreFabrik() {
        assertEquals("47.85", berechne(0, "HUBBLE", 0.674, 71.0));
        assertEquals("1.0", berechne(1, "STERNRADIUS", 4.82, 5778.0));
        assertEquals("7.91", berechne(2, "ERSTEKOSMISCHEGESCHWINDIGKEIT", 5.97E24, 6371.0, 6.6742e-11));
        assertEquals("83.33", berechne(3, "VERGROESSERUNG", 500, 6));
        assertEquals("16.96", berechne(4, "UHRZEITINFLIESSKOMMA", 16, 57, 30.5));
        assertEquals("6058.15", berechne(5, "GRADCELSIUSINKELVIN", 5785));
    }
}
