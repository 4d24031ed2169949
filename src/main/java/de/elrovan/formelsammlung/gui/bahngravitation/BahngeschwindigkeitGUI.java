/*
 * Fills the builder for the orbital speed formula v = 2Pi * r / t, with the result in km/s, two
 * inputs with defaults and no constants.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class BahngeschwindigkeitGUI implements IFormelAnzeige {
	
	public BahngeschwindigkeitGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b23");
		builder.setFormelText("v = (2Pi * r) / t");
		builder.setErgebnisLabelText("fs_m2", "km/s");
		
		// Names and defaults pair up by index, so both arrays must keep the same length and order.
		final String[] wertnamen = new String[]{"fs_m48", "fs_m49"}; // Bahnradius (in Astronomischen Einheiten) && Umlaufzeit (in Tagen)
		final String[] defaultwerte = new String[]{"1.0", "365.25"}; // Umlaufzeit entspricht der der Erde (365,25)
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.BAHNGESCHWINDIGKEIT.name();
	}
	
}
