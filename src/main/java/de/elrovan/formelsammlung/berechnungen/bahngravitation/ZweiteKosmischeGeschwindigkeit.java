/*
 * Computes escape velocity from a body's mass in kilograms and its radius in kilometres as
 * sqrt(2·M·G/r), returning the result in km/s through runden. setEingaben must run before
 * berechne, because berechne reads only the two fields that setEingaben fills.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * 2. Kosmische Geschwindigkeit {@code v(II) = WURZEL(2 * M * G / r)}<br>
 * <br>
 * Diese Berechnung ignoriert Luftwiderstand & Eigenrotation des Planeten
 */
public final class ZweiteKosmischeGeschwindigkeit extends Formel implements IFormel {
    private double masseInKg;
    private double radiusAktuellInKm;

    @Override
    public String berechne(boolean display) {
        // 6.6742e-11 = Gravitationskonstante, Ergebnis in km/s
        double ergebnis = Math.sqrt(2 * masseInKg * GRAVITATIONSKONSTANTE / (radiusAktuellInKm * 1000));
        // Dividing by 1000 converts m/s to km/s, so 11186 m/s becomes 11.186.
        ergebnis /= 1000;

        return runden(display, ergebnis);
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.ZWEITEKOSMISCHEGESCHWINDIGKEIT.name();
    }

    @Override
    public void setEingaben(double eingabeMasseInKg, double... eingaben) {
        masseInKg = eingabeMasseInKg;
        // Only eingaben[0] is read, and an empty array throws ArrayIndexOutOfBoundsException.
        radiusAktuellInKm = eingaben[0];
    }
}
