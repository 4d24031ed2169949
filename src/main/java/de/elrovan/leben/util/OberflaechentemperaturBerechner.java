/*
 * Static helper, never instantiated, that estimates a habitat's average surface temperature as the
 * midpoint of its minimum and maximum.
 */
package de.elrovan.leben.util;

import de.elrovan.leben.datenmodel.Lebensraum;

public final class OberflaechentemperaturBerechner {
	
	private OberflaechentemperaturBerechner() {}
	
	public static double getDurchschnittstemperatur(Lebensraum lebensraum) {
		// In both cases the mean of the two limits is returned.
		if (lebensraum.getOberflaechentemperaturMax() >= 0 
				&& lebensraum.getOberflaechentemperaturMin() <= 0) {
			// Dividing by 2.0 keeps halves: max 5 and min 0 give 2.5.
			return (lebensraum.getOberflaechentemperaturMax() 
					+ lebensraum.getOberflaechentemperaturMin()) / 2.0;
		}
		
		return (lebensraum.getOberflaechentemperaturMax()
			    + lebensraum.getOberflaechentemperaturMin()) / 2.0;
	}
}
