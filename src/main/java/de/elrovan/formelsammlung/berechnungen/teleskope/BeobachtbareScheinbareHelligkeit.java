package de.elrovan.formelsammlung.berechnungen.teleskope;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnTeleskope;

/* Berechnen der beobachtbaren scheinbaren Helligkeit */
public final class BeobachtbareScheinbareHelligkeit extends Formel implements IFormel {
    private double durchmesserObjektivInMM, durchmesserPupilleInMM;

    /**
     * A zero pupil diameter makes the ratio infinite, and the result is then the text "Infinity".
     * With d = 100 and dp = 10 the log of the squared ratio is 2, so the result is 5.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) mv = 2.5 * log10((d/dp)^2)
        return runden(gerundet, 2.5 * Math.log10(Math.pow(durchmesserObjektivInMM / durchmesserPupilleInMM, 2)));
    }

    @Override
    public String getName() {
        return FormelnTeleskope.BEOBACHTBAREHELLIGKEIT.name();
    }

    @Override
    public void setEingaben(double durchmesserObjektivInMM, double... weitere) {
        this.durchmesserObjektivInMM = durchmesserObjektivInMM;
        // weitere must hold at least one value, the pupil diameter; an empty array throws
        // ArrayIndexOutOfBoundsException. Both diameters are in millimetres, so only their ratio
        // matters.
        this.durchmesserPupilleInMM = weitere[0];
    }
}
