/*
 * Computes the perihelion distance as mean distance times (1 − eccentricity), in the unit of the
 * mean distance (km). It is the counterpart of Aphel and takes the same inputs.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Stellt eine Klasse für die Berechnung der Perihel-Entfernung mittels mittlerem Abstand (in km)
 * und Exzentrizität (numerisch) zur Verfügung.
 *
 *
 */
public final class Perihel extends Formel implements IFormel {

    private double mittlererAbstandInKm;
    private double exzentritaet;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 150,000,000 km and eccentricity 0.0167 give 150,000,000 × 0.9833 = 147,495,000;
        // an eccentricity above 1 gives a negative value.
        return runden(rundeErgebnis, mittlererAbstandInKm * (1 - exzentritaet));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.PERIHEL.name();
    }

    @Override
    public void setEingaben(final double mittlererAbstandInKm, final double... weitereEingaben) {
        this.mittlererAbstandInKm = mittlererAbstandInKm;
        // At least one extra input is required.
        this.exzentritaet = weitereEingaben[0];
    }
}
