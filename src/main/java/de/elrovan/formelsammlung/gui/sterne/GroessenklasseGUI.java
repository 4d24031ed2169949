/*
 * Fills the builder for the brightness ratio between two magnitudes with two inputs, no unit text
 * and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GroessenklasseGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.GROESSENKLASSE.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b14"); //$NON-NLS-1$
		// Each magnitude step multiplies the ratio by 2.512; the defaults 0 and 2 give 2.512^2,
		// about 6.31.
		builder.setFormelText("H = 2.512^(m2-m1)"); //$NON-NLS-1$

		// null is passed as the unit, not an empty string.
		builder.setErgebnisLabelText("fs_m7", null); //$NON-NLS-1$ 

		String[] text = { "fs_m39", "fs_m40" }; //$NON-NLS-1$
		String[] werte = { "0", "2" }; //$NON-NLS-1$
		builder.setWerte(text, werte);

		builder.setKonstanten(new String[0], new String[0]);
	}
}
