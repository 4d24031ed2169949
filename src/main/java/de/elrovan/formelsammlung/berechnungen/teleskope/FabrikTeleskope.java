/*
 * Keeps one instance of each telescope formula, created in the constructor. A lookup returns the
 * first formula whose getName() equals the given text, after storing the inputs in it.
 */
package de.elrovan.formelsammlung.berechnungen.teleskope;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

/*
 * Fabrik zur Erstellung der Berechnungen im Bereich Teleskope
 */
public final class FabrikTeleskope implements IFabrik {
    private List<IFormel> registrierteFormeln = new ArrayList<>(2);

    /**
     * Konstruktor, welcher die implementierten Formeln für diese Kategorie hinzufügt
     */
    public FabrikTeleskope() {
        this.registrierteFormeln.add(new BeobachtbareScheinbareHelligkeit());
        this.registrierteFormeln.add(new Vergroesserung());
    }

    @Override
    public IFormel getFormelFuerEnum(String name, double eingabe, double... weitereEingaben) {
        // The same instance comes back on every call, so a new lookup overwrites the inputs that
        // an earlier caller still holds.
        for (IFormel formel : this.registrierteFormeln) {
            if (formel.getName().equals(name)) {
                formel.setEingaben(eingabe, weitereEingaben);
                return formel;
            }
        }
        throw new IllegalArgumentException("no formula found for enum '" + name + "'");
    }
}
