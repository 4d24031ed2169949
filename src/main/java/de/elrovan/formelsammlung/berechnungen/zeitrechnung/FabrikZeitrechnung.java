/*
 * Keeps one instance of each of the seven time-reckoning formulas, created in the constructor, and
 * checks each getName() against the given text in list order. The first match receives the inputs
 * through setEingaben and is returned as the same shared instance. An unknown name throws
 * IllegalArgumentException.
 */
package de.elrovan.formelsammlung.berechnungen.zeitrechnung;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

/*
 * Fabrik zur Erstellung der Berechnungen im Bereich Zeitrechnung
 */
public final class FabrikZeitrechnung implements IFabrik {
    private List<IFormel> registrierteFormeln = new ArrayList<>(7);

    /**
     * Konstruktor, welcher die implementierten Formeln für diese Kategorie hinzufügt
     */
    public FabrikZeitrechnung() {
        this.registrierteFormeln.add(new FliesskommaInUhrzeit());
        this.registrierteFormeln.add(new GradInZeit());
        this.registrierteFormeln.add(new GreenwichSternzeit());
        this.registrierteFormeln.add(new JulianischesDatum());
        this.registrierteFormeln.add(new LokaleSternzeit());
        this.registrierteFormeln.add(new UhrzeitInFliesskomma());
        this.registrierteFormeln.add(new ZeitInGrad());
    }

    @Override
    public IFormel getFormelFuerEnum(String name, double eingabe, double... weitereEingaben) {
        for (IFormel formel : this.registrierteFormeln) {
            if (formel.getName().equals(name)) {
                // The inputs are stored before the formula is returned, so berechne can be called
                // at once. A formula that reads more extra inputs than were passed throws from
                // this call.
                formel.setEingaben(eingabe, weitereEingaben);
                return formel;
            }
        }
        throw new IllegalArgumentException("no formula found for enum '" + name + "'");
    }
}
