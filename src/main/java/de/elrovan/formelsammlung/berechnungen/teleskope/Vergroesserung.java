/*
 * Computes the magnification by dividing the objective diameter by the pupil diameter, which
 * setEingaben takes from the first extra input.
 */
package de.elrovan.formelsammlung.berechnungen.teleskope;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnTeleskope;

/* Berechnen der Vergrößerung */
public final class Vergroesserung extends Formel implements IFormel {
    private double durchmesserObjektivInMM, durchmesserPupilleInMM;

    /**
     * With d = 100 and dp = 5 the result is 20. A pupil of 0 gives an infinite or NaN value, not
     * an exception.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) V = d / dp
        return runden(gerundet, this.durchmesserObjektivInMM / this.durchmesserPupilleInMM);
    }

    @Override
    public String getName() {
        return FormelnTeleskope.VERGROESSERUNG.name();
    }

    @Override
    public void setEingaben(double durchmesserObjektivInMM, double... weitere) {
        this.durchmesserObjektivInMM = durchmesserObjektivInMM;
        // At least one extra input is required; an empty array throws
        // ArrayIndexOutOfBoundsException.
        this.durchmesserPupilleInMM = weitere[0];
    }
}
