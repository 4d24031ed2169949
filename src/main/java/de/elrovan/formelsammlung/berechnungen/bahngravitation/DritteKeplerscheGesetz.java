package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Stellt eine Klasse für die Berechnung der dritten Keplerschen Gesetze mittels
 * mittlerem Abstand zur Verfügung.
 *
 * Die Basiseinheit ist der mittlere Bahnabstand, was gleichzeitig die
 * Halbachse der Bahnellipse darstellt. Die Umlaufszeit wird in Tagen
 * ausgegeben.
 *
 *
 */
public final class DritteKeplerscheGesetz extends Formel implements IFormel {

    private double entfernungInAE;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Applies T = a^1.5 years, multiplied by 365 days; for example 4 AU gives 8 × 365 = 2920
        // days. The factor 1 does not change the result.
        return runden(rundeErgebnis, (Math.pow(entfernungInAE, 1.5) * 1 * 365));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.DRITTEKEPLERSCHEGESETZ.name();
    }

    /**
     * Only the distance is used; further inputs are ignored.
     */
    @Override
    public void setEingaben(final double entfernungInAE, final double... weitereEingaben) {
        this.entfernungInAE = entfernungInAE;
    }
}
