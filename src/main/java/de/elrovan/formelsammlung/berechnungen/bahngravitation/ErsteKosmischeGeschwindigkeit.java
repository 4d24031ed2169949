/*
 * Computes the circular orbit speed sqrt(G·M/r) from a mass in kg and a radius in km, using the
 * inherited GRAVITATIONSKONSTANTE; the inputs stay set until the next setEingaben call.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Berechnung der ersten kosmischen Geschwindigkeit (Kreisbahn) aus Masse und
 * Radius.
 *
 *
 */
public final class ErsteKosmischeGeschwindigkeit extends Formel implements IFormel {

    private double masseInKg;
    private double radiusInKm;

    /**
     * The radius is turned into metres (× 1000) before the root is taken.
     */
    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Einheiten auf km/s umrechnen (/ 1000). 
        return runden(rundeErgebnis, Math.sqrt(masseInKg * GRAVITATIONSKONSTANTE / (radiusInKm * 1000)) / 1000);
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.ERSTEKOSMISCHEGESCHWINDIGKEIT.name();
    }

    @Override
    public void setEingaben(final double masseInKg, final double... weitereEingaben) {
        this.masseInKg = masseInKg;
        // The radius is read from the first extra input, which must be present.
        this.radiusInKm = weitereEingaben[0];
    }
}
