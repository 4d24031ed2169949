/*
 * Splits decimal hours into whole hours, whole minutes and seconds and returns them as text, so
 * 2.5 gives "2h 30m 0.0s". berechne writes the parts into the fields stunden, minuten and
 * sekunden, so they keep the values of the last call. Only the first input is read.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;

/* Umrechnen von Fliesskommastunden in Uhrzeit */
public final class FliesskommaInUhrzeit extends Formel implements IFormel {
    private double fliesskommaInStunden, sekunden;
    private int stunden, minuten;

    @Override
    public String berechne(boolean gerundet) {
        double zwischenfliesskommastd = 0, zwischenfliesskommamin = 0;
        // (formel 1) ganzeStunden = int (fliesskommaInStunden)
        zwischenfliesskommastd = (int) fliesskommaInStunden;
        // (formel 2) fliesskommaInStunden -= ganzeStunden
        zwischenfliesskommamin = fliesskommaInStunden - zwischenfliesskommastd;
        // (formel 3) fliesskommaInStunden *= 60
        zwischenfliesskommamin *= 60;
        // (formel 4) ganzeMinuten = int (fliesskommaInStunden)
        double zwischenfliesskommasec = (int) zwischenfliesskommamin;
        stunden = (int) zwischenfliesskommastd;
        minuten = (int) zwischenfliesskommamin;
        // (formel 5) fliesskommaInStunden -= ganzeMinuten
        sekunden = zwischenfliesskommamin - zwischenfliesskommasec;
        // (formel 6) fliesskommaInStunden * 60
        sekunden *= 60;
        // Only the hour keeps its sign. For -1.5 the steps give -1 h, -30 min and 0 s, the minutes
        // are flipped to 30, and the text is "-1h 30m 0.0s".
        if (minuten < 0)
            minuten *= -1;
        if (sekunden < 0)
            sekunden *= -1;
        return stunden + "h " + minuten + "m " + runden(gerundet, sekunden) + "s";
    }

    @Override
    public String getName() {
        return FormelnZeitrechnung.FLIESSKOMMAINUHRZEIT.name();
    }

    @Override
    public void setEingaben(double fliesskommaInStunden, double... weitere) {
        this.fliesskommaInStunden = fliesskommaInStunden;
    }
}
