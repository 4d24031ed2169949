package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/*
 * Berechnen der Sternzeit abhängig vom Ort zum bestimmen der Positionen von
 * Sternen und Planeten am Himmel
 */
public final class LokaleSternzeit extends Formel implements IFormel {
    private double mittlereGreenwichSternzeitInStunden, geografischeLaengeInGrad;

    /**
     * Longitude is divided by 15 because 15° make one hour, and east is positive. The result is
     * not wrapped into 0 to 24 h, so it can be negative or exceed 24.
     */
    @Override
    public String berechne(boolean gerundet) {
        // LST (Local Sidereal Time) = GST (Greenwich Sidereal Time) + geografische
        // Länge(lambda) / 15, östlich = positiv , westlich = negativ
        return runden(gerundet, this.mittlereGreenwichSternzeitInStunden
                + (this.geografischeLaengeInGrad / 15));
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.LOKALESTERNZEIT.name();
    }

    @Override
    public void setEingaben(double mittlereGreenwichSternzeitInStunden, double... weitere) {
        this.mittlereGreenwichSternzeitInStunden = mittlereGreenwichSternzeitInStunden;
        // weitere[0] is the longitude in degrees.
        this.geografischeLaengeInGrad = weitere[0];
    }
}
