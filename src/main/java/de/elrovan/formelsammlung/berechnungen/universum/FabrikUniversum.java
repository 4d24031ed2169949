/*
 * Keeps one instance of each of the six universe formulas, created in the constructor, and checks
 * each formula's getName() against the given text in list order. The first match receives the
 * inputs through setEingaben and is returned as the same shared instance. If no name matches, an
 * IllegalArgumentException that contains the name is thrown.
 */
package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

/*
 * Fabrik zur Erstellung der Berechnungen im Bereich Universum
 */
public final class FabrikUniversum implements IFabrik {
    /**
     * The capacity of 6 matches the six formulas added in the constructor, but it is only the
     * initial size.
     */
    private List<IFormel> registrierteFormeln = new ArrayList<>(6);

    /**
     * Konstruktor, welcher die implementierten Formeln für diese Kategorie hinzufügt
     */
    public FabrikUniversum() {
        this.registrierteFormeln.add(new EGleichMcQuadrat());
        this.registrierteFormeln.add(new Hubblegesetz());
        this.registrierteFormeln.add(new Rotverschiebung());
        this.registrierteFormeln.add(new Schwarzlochentropie());
        this.registrierteFormeln.add(new Schwarzlochradius());
        this.registrierteFormeln.add(new Schwarzlochtemperatur());
    }

    @Override
    public IFormel getFormelFuerEnum(String name, double eingabe, double... weitereEingaben) {
        for (IFormel formel : this.registrierteFormeln) {
            if (formel.getName().equals(name)) {
                formel.setEingaben(eingabe, weitereEingaben);
                return formel;
            }
        }
        throw new IllegalArgumentException("no formula found for enum '" + name + "'");
    }
}
