/*
 * Fills the builder for the Celsius-to-Kelvin view with a description, the formula text, a result
 * label, one input with a default and no constants.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GradInKelvinGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b47"); //$NON-NLS-1$
		// (char) 176 is the degree sign, so the formula text reads as degrees Celsius plus 273.15.
		builder.setFormelText("Kelvin = " + Character.toString((char) 176) + "C + 273.15"); //$NON-NLS-1$ //$NON-NLS-2$

		builder.setErgebnisLabelText("fs_m18", ""); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m87" }; //$NON-NLS-1$
		// By the shown formula, the default 5785 gives 5785 + 273.15 = 6058.15, which is the
		// default KelvinInGradGUI starts from.
		String[] werte = { "5785" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.GRADCELSIUSINKELVIN.name();
	}
}
