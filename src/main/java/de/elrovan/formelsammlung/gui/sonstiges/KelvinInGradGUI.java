/*
 * Fills the builder for the Kelvin-to-Celsius view with one input, a degree-Celsius result unit
 * and no constants.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class KelvinInGradGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b46"); //$NON-NLS-1$
		builder.setFormelText(Character.toString((char) 176) + "C = Kelvin - 273.15"); //$NON-NLS-1$

		// The unit is the degree sign from (char) 176 followed by C.
		builder.setErgebnisLabelText("fs_m2", Character.toString((char) 176) + "C"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m18" }; //$NON-NLS-1$
		// By the shown formula, 6058.15 - 273.15 = 5785, which is the default of GradInKelvinGUI,
		// so the two views convert back and forth.
		String[] werte = { "6058.15" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.KELVININGRADCELSIUS.name();
	}
}
