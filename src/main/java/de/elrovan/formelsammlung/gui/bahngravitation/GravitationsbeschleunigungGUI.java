/*
 * Sets up a = m * G / r² with the result in m/s², mass and radius inputs, and the gravitational
 * constant as the only constant.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GravitationsbeschleunigungGUI implements IFormelAnzeige {
	
	public GravitationsbeschleunigungGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b25"); 
		builder.setFormelText("a = m * G / r\u00b2");
		builder.setErgebnisLabelText("fs_m2", "m/s\u00b2");
		
		final String[] wertnamen = new String[]{"fs_m22", "fs_m52"}; // Masse && Radius
		// The radius default is written as plain digits, 6378137, while the two cosmic speed views
		// use 6371.0 under the key fs_m45 instead of fs_m52.
		final String[] defaultwerte = new String[]{"5.97E+24", "6378137"};
		builder.setWerte(wertnamen, defaultwerte);
		
		final String[] konstantenNamen = new String[]{"fs_m28"}; // Gravitationskonstante
		final String[] konstantenWerte = new String[]{Double.toString(6.6742e-11)};
		builder.setKonstanten(konstantenNamen, konstantenWerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.GRAVITATIONSBESCHLEUNIGUNG.name();
	}
	
	
	
}
