/*
 * Computes Greenwich sidereal time in hours from the Julian date at 0h UT and the universal time
 * in hours, which comes from the first extra input. The value is then wrapped into the range of
 * one day before rounding.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/* Berechnen der Sternzeit in Greenwich */
public final class GreenwichSternzeit extends Formel implements IFormel {
    private double julianischesDatum0UT, weltzeitInStunden;

    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) GST = 6.66452 + 0.0657098244 * (JD0 - 2451544.5) + 1.0027379093 * T(UT)
        double GST = 6.66452 + (0.0657098244) * (julianischesDatum0UT - 2451544.5)
                + 1.0027379093 * weltzeitInStunden;
        // Negative values are raised by 24 until they are no longer negative, and other values are
        // lowered while above 24. The result therefore lies in [0, 24], and exactly 24 is kept as
        // it is.
        if (GST < 0) {
            while (GST < 0) {
                GST += 24;
            }
        } else
            while (GST > 24)
                GST -= 24;
        return runden(gerundet, GST);
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.GREENWICHSTERNZEIT.name();
    }

    @Override
    public void setEingaben(double julianischesDatum0UT, double... weitere) {
        this.julianischesDatum0UT = julianischesDatum0UT;
        this.weltzeitInStunden = weitere[0];
    }

}
