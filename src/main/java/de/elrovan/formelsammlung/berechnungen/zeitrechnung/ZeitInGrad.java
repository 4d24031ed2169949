/*
 * Converts a time given as hours, minutes and seconds into degrees, arcminutes and arcseconds at
 * 15 degrees per hour, returning text such as "30° 15' 0.0''" for 2h 1m 0s. Minutes are truncated
 * to int in setEingaben.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/* Umrechnen von Zeit in Gradmaß */
public final class ZeitInGrad extends Formel implements IFormel {
    private int stunden, minuten;
    private double sekunden;

    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) grad = stunden * 15
        int grad = this.stunden * 15;
        int bogenminuten = this.minuten * 15;
        while (bogenminuten >= 60) {
            bogenminuten -= 60;
            grad += 1;
        }
        double bogensekunden = this.sekunden * 15;
        while (bogensekunden >= 60) {
            bogensekunden -= 60;
            bogenminuten += 1;
        }
        // A second pass is needed because the seconds carry can push the arcminutes back to 60 or
        // more. For 0h 3m 60s the values are 45' and 900''; the seconds carry 15 times to reach
        // 60', which this loop turns into 1° 0' 0.0''.
        while (bogenminuten >= 60) {
            bogenminuten -= 60;
            grad += 1;
        }
        return Integer.toString(grad) + "\u00B0 " + bogenminuten + "' "
                + runden(gerundet, bogensekunden) + "''";
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.ZEITINGRAD.name();
    }

    @Override
    public void setEingaben(double stundenEingabe, double... weitere) {
        this.stunden = (int) stundenEingabe;
        this.minuten = (int) weitere[0];
        this.sekunden = weitere[1];
    }
}
