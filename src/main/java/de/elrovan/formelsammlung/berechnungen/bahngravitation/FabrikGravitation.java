/*
 * Holds one instance of each of the thirteen gravitation formulas and hands them out by name.
 * getFormelFuerEnum finds the formula whose getName equals the requested name, sets its inputs and
 * returns that same instance. Because instances are reused, a later request for the same name
 * overwrites the inputs of an object returned earlier.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dient dem Erzeugen der der Bahngravitation zugehörigen Formeln bzw.
 * Berechnungsobjekte. Die Formeln sind nur für den Gebrauch durch diese
 * Fabrikklasse gedacht.
 *
 *
 */
public final class FabrikGravitation implements IFabrik {

    private List<IFormel> registrierteFormeln;

    public FabrikGravitation() {
        // Capacity 15 is only an initial size; the list holds the thirteen formulas added below.
        registrierteFormeln = new ArrayList<IFormel>(15);
        registrierteFormeln.add(new Aphel());
        registrierteFormeln.add(new Bahngeschwindigkeit());
        registrierteFormeln.add(new DritteKeplerscheGesetz());
        registrierteFormeln.add(new ErsteKosmischeGeschwindigkeit());
        registrierteFormeln.add(new Gravitationsbeschleunigung());
        registrierteFormeln.add(new Gravitationsgesetz());
        registrierteFormeln.add(new MittlererBahnabstand());
        registrierteFormeln.add(new Perihel());
        registrierteFormeln.add(new Radialbeschleunigung());
        registrierteFormeln.add(new RadialkraftMitBahngeschwindigkeit());
        registrierteFormeln.add(new RadialkraftMitUmlaufszeit());
        registrierteFormeln.add(new ZweiteKosmischeGeschwindigkeit());
        registrierteFormeln.add(new ZweitesNewtonscheGesetz());
    }

    @Override
    public IFormel getFormelFuerEnum(final String name, final double priEingabe,
            final double... secEingabe) {
        IFormel formel = null;
        for (IFormel tmpFormel : registrierteFormeln) {
            // The name compared is the formula's enum constant name, such as "APHEL" or
            // "RADIALKRAFTBAHN", not the class name; the first match wins, and a null name matches
            // nothing.
            if (tmpFormel.getName().equals(name)) {
                formel = tmpFormel;
                // Inputs are set before returning, so the caller can call berechne right away; too
                // few extra inputs fail inside setEingaben.
                formel.setEingaben(priEingabe, secEingabe);
                break;
            }
        }
        if (formel == null) {
            // Thrown for any name that no registered formula reports, including null.
            throw new IllegalArgumentException("no formula found for enum '" + name + "'");
        }
        return formel;
    }
}
