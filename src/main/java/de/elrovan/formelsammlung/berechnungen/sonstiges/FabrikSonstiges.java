/*
 * Holds one instance of each of the eight miscellaneous formulas and hands them out by the enum
 * name each one reports from getName. getFormelFuerEnum loads the inputs into the matching
 * instance and returns that same object. Callers therefore share it: a second lookup for the same
 * name overwrites the inputs of the object returned earlier.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

public final class FabrikSonstiges implements IFabrik {
    private List<IFormel> registrierteFormeln = new ArrayList<>(8);

    public FabrikSonstiges() {
        registrierteFormeln.add(new Dichte());
        registrierteFormeln.add(new DrakeFormel());
        registrierteFormeln.add(new GradCelsiusInKelvin());
        registrierteFormeln.add(new KelvinInGradCelsius());
        registrierteFormeln.add(new KgInJupitermassen());
        registrierteFormeln.add(new KmInJupiterdurchmesser());
        registrierteFormeln.add(new Oberflaechentemperatur());
        registrierteFormeln.add(new OberflaechentemperaturEinfach());
    }

    @Override
    public IFormel getFormelFuerEnum(String enumName, double eingabeHauptUnit, double... eingaben) {
        for (IFormel formel : registrierteFormeln) {
            // The comparison is exact and case-sensitive, and the first registered formula with a
            // matching name wins.
            if (formel.getName().equals(enumName)) {
                formel.setEingaben(eingabeHauptUnit, eingaben);
                return formel;
            }
        }

        // This is reached only when no registered formula reports the name, which includes a null
        // enumName.
        throw new IllegalArgumentException("no formula found for enum '" + enumName + "'");
    }
}
