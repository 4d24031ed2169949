/*
 * Computes the Julian date from the universal time in hours plus day, month and year, which
 * setEingaben reads from three extra inputs and truncates to int. January and February are counted
 * as months 13 and 14 of the previous year before the year and month terms are added together.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/*
 * Berechnen des Julianischen Datum zum bestimmen der Positionen von Sternen und
 * Planeten am Himmel
 */
public final class JulianischesDatum extends Formel implements IFormel {
    private double weltzeitInStunden;
    private int tag, monat, jahr;

    @Override
    public String berechne(boolean gerundet) {
        double y = 0, x = 0, b = 0, x1, x2;

        if (monat > 2) {
            y = jahr;
            x = monat;
        } else {
            y = jahr - 1;
            x = monat + 12;
        }

        // Years before 1582 use b = -2. Otherwise b = floor(y/400) - floor(y/100), so y = 2000
        // gives 5 - 20 = -15. The test uses jahr, not the shifted y.
        if (jahr < 1582) {
            b = -2;
        } else {
            x1 = Math.floor(y / 400);
            x2 = Math.floor(y / 100);
            b = x1 - x2;
        }

        // (formel 1) JD = floor(365,25*y) + floor(30,6001*(x+1)) + b + 1720996,5 + D +
        // T(UT)/24
        double JD = Math.floor(365.25 * y) + Math.floor(30.6001 * (x + 1)) + b + 1720996.5 + tag
                + (weltzeitInStunden / 24);
        return runden(gerundet, JD);
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.JULIANISCHESDATUM.name();
    }

    @Override
    public void setEingaben(double weltzeitInStunden, double... weitere) {
        this.weltzeitInStunden = weltzeitInStunden;
        this.tag = (int) weitere[0];
        this.monat = (int) weitere[1];
        this.jahr = (int) weitere[2];

    }
}
