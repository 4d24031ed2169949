/*
 * Holds one instance of each of the twelve star formulas and returns the one whose getName
 * matches, after loading the inputs into it. The instances are shared, so a lookup overwrites the
 * inputs of any earlier holder of that object; call berechne before the next lookup of the same
 * formula.
 */
package de.elrovan.formelsammlung.berechnungen.sterne;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;

import java.util.ArrayList;
import java.util.List;

public final class FabrikSterne implements IFabrik {

	private List<IFormel> registrierteFormeln = new ArrayList<>(12);

	public FabrikSterne() {
		registrierteFormeln.add(new AbsoluteHelligkeit());
		registrierteFormeln.add(new AbsoluteHelligkeitDeltaCephei());
		registrierteFormeln.add(new SternBVAusRotBlauHelligkeit());
		registrierteFormeln.add(new SternGroessenklasse());
		registrierteFormeln.add(new Sternalter());
		registrierteFormeln.add(new SternentfernungAusHelligkeiten());
		registrierteFormeln.add(new SternentfernungAusParallaxe());
		registrierteFormeln.add(new Sternleuchtkraft());
		registrierteFormeln.add(new SternleuchtkraftAbsoluteHelligkeit());
		registrierteFormeln.add(new SternleuchtkraftTemperatur());
		registrierteFormeln.add(new SternparallaxeAusEntfernung());
		registrierteFormeln.add(new Sternradius());
	}

	@Override
	public IFormel getFormelFuerEnum(final String enumName,
			final double eingabe, final double... weitere) {
		for (final IFormel formel : registrierteFormeln) {
			// A null or unknown name matches nothing and reaches the exception, and any exception
			// thrown by setEingaben propagates to the caller.
			if (formel.getName().equals(enumName)) {
				formel.setEingaben(eingabe, weitere);
				return formel;
			}
		}
		throw new IllegalArgumentException("no formula found for enum '"
				+ enumName + "'");
	}
}
