package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Die Formel berechnet die durchschnittlichen Bahngeschwindigkeit in km/s aus
 * dem mittleren Abstand (in AE) und der Umlaufszeit (in Tagen). Zugrunde
 * liegende Basis ist der Umfang eines Kreises.
 *
 *
 */
public final class Bahngeschwindigkeit extends Formel implements IFormel {

    private double mittlererAbstandInKm;
    private double umlaufszeitInSekunden;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Circumference divided by period, so the result is in km/s; for example 1 AU over 365.25
        // days gives about 29.8.
        return runden(rundeErgebnis, 2 * Math.PI * mittlererAbstandInKm / umlaufszeitInSekunden);
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.BAHNGESCHWINDIGKEIT.name();
    }

    @Override
    public void setEingaben(final double mittlererAbstandInAE, final double... weitereEingaben) {
        // AE in km, Tage in Sekunden
        this.mittlererAbstandInKm = mittlererAbstandInAE * AE;
        // Converts days to seconds; 1 AU is taken as 1.4959787e8 km.
        this.umlaufszeitInSekunden = weitereEingaben[0] * 86400.0;
    }
}
