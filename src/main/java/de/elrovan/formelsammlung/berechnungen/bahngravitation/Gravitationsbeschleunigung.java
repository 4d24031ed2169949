/*
 * Computes surface gravity g = G·M/r² from a mass in kg and a radius in metres. Unlike the other
 * formulas here, the radius is used as given, without a km conversion; a radius of 6,371,000 m
 * enters squared as about 4.059e13.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Bestimmung der allgemeinen Gravitationsbeschleunigung (g).
 * Verwendet wird nur die Masse und die Größe vom Himmelskörper.
 *
 *
 */
public final class Gravitationsbeschleunigung extends Formel implements IFormel {

    private double masseInKg;
    private double radiusInMeter;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        return runden(rundeErgebnis, masseInKg * GRAVITATIONSKONSTANTE / (radiusInMeter * radiusInMeter));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.GRAVITATIONSBESCHLEUNIGUNG.name();
    }

    @Override
    public void setEingaben(final double masseInKg, final double... weitereEingaben) {
        this.masseInKg = masseInKg;
        // The radius is the first extra input and must be present.
        this.radiusInMeter = weitereEingaben[0];
    }
}
