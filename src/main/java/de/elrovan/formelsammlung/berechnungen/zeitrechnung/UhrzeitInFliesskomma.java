package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/* Umrechnen von Uhrzeit in Fließkommazahlen */
public final class UhrzeitInFliesskomma extends Formel implements IFormel {
    private int stunden, minuten;
    private double sekunden;

    /**
     * Only the hours carry the sign: -1h 30m gives -1.5, with the minutes subtracted as well. A
     * sign on minutes or seconds is not handled this way.
     */
    @Override
    public String berechne(boolean gerundet) {
        int wert = this.stunden;
        int negativZaehler = 1;
        if (this.stunden < 0) {
            negativZaehler *= -1;     // flag zum merken des Vorzeichens
            wert *= negativZaehler; // Stunden positiv machen, Vorzeichen kommt am Ende wieder dazu
        }

        // (formel 1) fliesskommaInStunden = stunden + minuten/60 + sekunden/3600
        double zeitfliessKomma =
                ((double) wert + (double) minuten / 60 + sekunden / 3600) * negativZaehler;
        // *negativZaehler um Vorzeichen am Ende wieder mit zu bekommen

        return runden(gerundet, zeitfliessKomma);
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.UHRZEITINFLIESSKOMMA.name();
    }

    @Override
    public void setEingaben(double stundenEingabe, double... weitere) {
        // The int casts drop fractions of hours and minutes; weitere holds minutes, then seconds.
        this.stunden = (int) stundenEingabe;
        this.minuten = (int) weitere[0];
        this.sekunden = weitere[1];
    }
}
