/*
 * Computes the mean orbital distance r = v·T/(2π) from a speed in m/s and a period in years. The
 * result is in metres because the years are converted to seconds first.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Berechnung des mittleren Bahnabstands aus Radialgeschwindigkeit und
 * Umlaufszeit (in Jahren).
 *
 *
 */
public final class MittlererBahnabstand extends Formel implements IFormel {

    private double radialgeschwindigkeitInMeterSekunde;
    private double umlaufszeitInSekunden;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 30,000 m/s over 1 year gives 30,000 × 31,536,000 / 2π ≈ 1.506e11 m.
        return runden(rundeErgebnis, ((radialgeschwindigkeitInMeterSekunde * umlaufszeitInSekunden) / (2 * Math.PI)));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.MITTLERERBAHNABSTAND.name();
    }

    @Override
    public void setEingaben(final double radialgeschwindigkeitInMeterSekunde, final double... weitereEingaben) {
        this.radialgeschwindigkeitInMeterSekunde = radialgeschwindigkeitInMeterSekunde;
        // A year counts as 365 days of 86,400 seconds, that is 31,536,000 s.
        this.umlaufszeitInSekunden = weitereEingaben[0] * 31536000;
    }
}
