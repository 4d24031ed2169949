/*
 * Sets up F = G * Ms * Mp / r² with the force in Newton, from three inputs (two masses and their
 * distance) plus the gravitational constant.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GravitationsgesetzGUI implements IFormelAnzeige {
	
	public GravitationsgesetzGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b24");
		builder.setFormelText("F = (G * Ms * Mp) / r\u00b2");
		builder.setErgebnisLabelText("fs_m2", "Newton");
		
		// The three keys pair with the three defaults by position: fs_m50 gets "1.991E+30", fs_m51
		// gets "1.899E+27" and fs_m46 gets "779000000.0".
		final String[] wertnamen = new String[]{"fs_m50", "fs_m51", "fs_m46"}; // Masse Körper 1 && Masse Körper 2 && Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne)
		final String[] defaultwerte = new String[]{"1.991E+30", "1.899E+27", "779000000.0"};
		builder.setWerte(wertnamen, defaultwerte);
		
		final String[] konstantenNamen = new String[]{"fs_m28"}; // Gravitationskonstante
		// This uses the same constant key and value as the other views that use G, so changing the
		// value means changing each of them.
		final String[] konstantenWerte = new String[]{Double.toString(6.6742e-11)};
		builder.setKonstanten(konstantenNamen, konstantenWerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.GRAVITATIONSGESETZ.name();
	}
	
}
