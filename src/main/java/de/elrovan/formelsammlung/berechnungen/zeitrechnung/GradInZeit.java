/*
 * Converts an angle given as degrees, arcminutes and arcseconds into hours, minutes and seconds of
 * time, at 4 time minutes per degree, and returns the result as text. setEingaben truncates
 * degrees and arcminutes to int and needs two extra inputs.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/* Umrechnen von Gradmaß in Zeitmaß */
public final class GradInZeit extends Formel implements IFormel {
    private int gradStunden, gradMinuten;
    private double gradSekunden;

    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) zeitMinuten = wert * 4
        int zeitMinuten = gradStunden * 4;

        // (formel 2) zeitSekunden = (gradMinuten * 4) + (gradSekunden * 0,06667)
        double zeitSekunden = (gradMinuten * 4.0) + (gradSekunden * 0.06667);

        int zeitStunden = 0;

        // Whole minutes are carried out of the seconds, then whole hours out of the minutes. For
        // 20° 30' 0'' the values are 80 min and 120 s, which become 82 min, then 1h 22m 0.0s.
        while (zeitSekunden >= 60) {
            zeitSekunden -= 60;
            zeitMinuten += 1;
        }

        while (zeitMinuten >= 60) {
            zeitMinuten -= 60;
            zeitStunden += 1;
        }

        return zeitStunden + "h " + zeitMinuten + "m " + runden(gerundet, zeitSekunden) + "s";
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.GRADINZEIT.name();
    }

    @Override
    public void setEingaben(double stundenEingabe, double... weitere) {
        this.gradStunden = (int) stundenEingabe;
        this.gradMinuten = (int) weitere[0];
        this.gradSekunden = weitere[1];
    }
}
