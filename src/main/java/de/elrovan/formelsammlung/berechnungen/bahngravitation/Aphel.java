/*
 * Computes the aphelion distance as mean distance times (1 + eccentricity), in the unit of the
 * mean distance (km). Inputs must be set with setEingaben before berechne.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Stellt eine Klasse für die Berechnung der Aphel-Entfernung mittels mittlerem Abstand
 * (in km) und Exzentrizität (numerisch) zur Verfügung.
 *
 *
 */
public final class Aphel extends Formel implements IFormel {

    private double mittlererAbstandInKm;
    private double exzentritaet;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 150,000,000 km and eccentricity 0.0167 give 150,000,000 × 1.0167 = 152,505,000.
        return runden(rundeErgebnis, mittlererAbstandInKm * (1 + exzentritaet));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.APHEL.name();
    }

    @Override
    public void setEingaben(final double mittlererAbstandInKm, final double... weitereEingaben) {
        this.mittlererAbstandInKm = mittlererAbstandInKm;
        // Needs at least one extra input, else ArrayIndexOutOfBoundsException; further ones are
        // ignored.
        this.exzentritaet = weitereEingaben[0];
    }
}
