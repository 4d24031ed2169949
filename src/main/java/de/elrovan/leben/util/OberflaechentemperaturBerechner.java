package de.elrovan.leben.util;

import de.elrovan.leben.datenmodel.Lebensraum;

public final class OberflaechentemperaturBerechner {
	
	private OberflaechentemperaturBerechner() {}
	
	public static double getDurchschnittstemperatur(Lebensraum lebensraum) {
		// When the range spans 0, the limits are added; otherwise their difference is returned.
		if (lebensraum.getOberflaechentemperaturMax() >= 0 
				&& lebensraum.getOberflaechentemperaturMin() <= 0) {
			return lebensraum.getOberflaechentemperaturMax() 
					+ lebensraum.getOberflaechentemperaturMin();
		}
		
		return lebensraum.getOberflaechentemperaturMax()
			    - lebensraum.getOberflaechentemperaturMin();
	}
}
