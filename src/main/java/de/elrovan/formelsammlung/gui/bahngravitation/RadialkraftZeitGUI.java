/*
 * Sets up Fr = m * 4Pi² * r / t² in Newton, which uses the orbital period in place of the speed
 * from the other radial force view; the inputs are mass, period and distance.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class RadialkraftZeitGUI implements IFormelAnzeige {
	
	public RadialkraftZeitGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b21");
		builder.setFormelText("Fr = (m * 4Pi\u00b2 * r) / t\u00b2");
		builder.setErgebnisLabelText("fs_m2", "Newton");
		
		final String[] wertnamen = new String[]{"fs_m22", "fs_m47", "fs_m46"}; // Masse  && Umlaufzeit (in Tagen) && Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne)
		// The period default is 1.0 under fs_m47, the same key and value that the mean orbit
		// distance view uses.
		final String[] defaultwerte = new String[]{"5.97E+24", "1.0", Double.toString(1.4959787E08)}; 
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.RADIALKRAFTZEIT.name();
	}
	
}
