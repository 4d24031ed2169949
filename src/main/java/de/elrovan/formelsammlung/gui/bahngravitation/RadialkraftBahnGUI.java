/*
 * Sets up Fr = m * v² / r in Newton, with mass, speed and distance inputs and an empty constants
 * list.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class RadialkraftBahnGUI implements IFormelAnzeige {
	
	public RadialkraftBahnGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b20");
		// This differs from the time-based radial force view only in using speed instead of the
		// orbital period.
		builder.setFormelText("Fr = (m * v\u00b2) / r");
		builder.setErgebnisLabelText("fs_m2", "Newton");
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
		
		// Each key pairs with the default at the same index: "5.97E+24" for fs_m22, "29.81" for
		// fs_m20 and the distance string for fs_m46.
		final String[] wertnamen = new String[]{"fs_m22", "fs_m20", "fs_m46"}; // Masse && Bahngeschwindigkeit && Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne)
		final String[] defaultwerte = new String[]{"5.97E+24", "29.81", Double.toString(1.4959787E08)};
		builder.setWerte(wertnamen, defaultwerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.RADIALKRAFTBAHN.name();
	}
	
}
