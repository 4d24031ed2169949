/*
 * Sets up the view for U = a^1.5 with one input, the semi-axis defaulting to 1.0, and an empty
 * constants list.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class DrittesKeplerscheGesetzGUI implements IFormelAnzeige {

	public DrittesKeplerscheGesetzGUI() {}
	
	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b17");
		builder.setFormelText("U = a^1.5");
		// Passes null as the unit, where most other gravitation views pass a unit string.
		builder.setErgebnisLabelText("fs_m8", null);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
		
		final String[] wertnamen = new String[]{"fs_m44"}; // Halbachse
		// With this default of 1.0, a^1.5 gives 1.0.
		final String[] defaultwerte = new String[]{"1.0"};
		builder.setWerte(wertnamen, defaultwerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.DRITTEKEPLERSCHEGESETZ.name();
	}
	
}
