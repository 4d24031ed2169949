/*
 * Sets up r = v * t / 2Pi, which is the orbital speed formula solved for r, with speed and period
 * inputs and no constants.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class MittlererBahnabstandGUI implements IFormelAnzeige {
	
	public MittlererBahnabstandGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b22");
		builder.setFormelText("r = v * t / 2Pi");
		// Passes null as the unit, as the third Kepler view does.
		builder.setErgebnisLabelText("fs_m9", null);
		
		final String[] wertnamen = new String[]{"fs_m20", "fs_m47"}; // Geschwindigkeit Körper && Umlaufzeit (in Tagen)
		// The period default here is 1.0 under the key fs_m47, not 365.25 under fs_m49 as in the
		// orbital speed view.
		final String[] defaultwerte = new String[]{"29.806079", "1.0"}; 
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.MITTLERERBAHNABSTAND.name();
	}
	
}
