/*
 * Sets up F = m * a in Newton, with mass and acceleration inputs and no constants; it is the first
 * entry the collector adds.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class ZweitesNewtonGesetzGUI implements IFormelAnzeige {
	
	public ZweitesNewtonGesetzGUI() { }

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b16");
		builder.setFormelText("F = m * a");
		builder.setErgebnisLabelText("fs_m2", "Newton");
		
		final String[] wertnamen = new String[]{"fs_m22", "fs_m43"}; // Masse && Beschleunigung
		// Multiplying the defaults gives 5.97E+24 * 5.5 = 3.2835E+25.
		final String[] defaultwerte = new String[]{"5.97E+24", "5.5"};
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		// The name comes from the enum constant ZWEITESNEWTONSCHEGESETZ, whose spelling differs
		// from the class name.
		return FormelnBahnGravitation.ZWEITESNEWTONSCHEGESETZ.name();
	}

}
