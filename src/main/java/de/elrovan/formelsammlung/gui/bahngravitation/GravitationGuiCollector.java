/*
 * Holds one static factory that returns thirteen gravitation formula views in a fixed order,
 * starting with F = m * a and ending with the perihel view.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

public final class GravitationGuiCollector {
	
	/**
	 * The private constructor means the class cannot be instantiated from outside, so only the
	 * static method is used.
	 */
	private GravitationGuiCollector() {}
	
	public static List<IFormelAnzeige> createGuiList() {
		// Each call creates a new list and new view objects, so a caller can change the returned
		// list without affecting later calls.
		List<IFormelAnzeige> gravList = new ArrayList<IFormelAnzeige>();
		gravList.add(new ZweitesNewtonGesetzGUI());
		gravList.add(new DrittesKeplerscheGesetzGUI());
		gravList.add(new ErsteKosmischeGeschwindigkeitGUI());
		gravList.add(new ZweiteKosmischeGeschwindigkeitGUI());
		gravList.add(new BahngeschwindigkeitGUI());
		gravList.add(new GravitationsbeschleunigungGUI());
		gravList.add(new GravitationsgesetzGUI());
		gravList.add(new MittlererBahnabstandGUI());
		gravList.add(new RadialbeschleunigungGUI());
		gravList.add(new RadialkraftBahnGUI());
		gravList.add(new RadialkraftZeitGUI());
		gravList.add(new AphelGUI());
		gravList.add(new PerihelGUI());
		
		return gravList;
	}
	
}
