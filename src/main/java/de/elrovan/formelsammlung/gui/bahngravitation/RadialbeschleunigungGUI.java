/*
 * Sets up ar = v² / r with the result in m/s², taking speed and distance as inputs and using no
 * constants.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class RadialbeschleunigungGUI implements IFormelAnzeige {
	
	public RadialbeschleunigungGUI() { }

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b26");
		builder.setFormelText("ar = v\u00b2 / r");
		builder.setErgebnisLabelText("fs_m2", "m/s\u00b2");
		
		// The speed key here is fs_m53, while the radial force view that uses speed has fs_m20 for
		// its speed input.
		final String[] wertnamen = new String[]{"fs_m53", "fs_m46"}; // Bahngeschwindigkeit des Körpers && Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne)
		// Double.toString(1.4959787E08) yields "1.4959787E8", so this default is passed in
		// scientific form rather than as the literal written here.
		final String[] defaultwerte = new String[]{"29.81", Double.toString(1.4959787E08)}; 
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.RADIALBESCHLEUNIGUNG.name();
	}
	
}
