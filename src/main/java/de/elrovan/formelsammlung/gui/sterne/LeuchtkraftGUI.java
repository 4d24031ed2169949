/*
 * Fills the builder for luminosity as E divided by t, with two inputs and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class LeuchtkraftGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.LEUCHTKRAFT.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b12"); //$NON-NLS-1$
		builder.setFormelText("L = E / t"); //$NON-NLS-1$
		// No unit string is given; null is passed instead.
		builder.setErgebnisLabelText("fs_m6", null); //$NON-NLS-1$

		String[] r = { "fs_m37", "fs_m38" }; //$NON-NLS-1$ //$NON-NLS-2$
		// With t = 1, the quotient L = E / t equals E, so this pair of defaults gives 3.86E+26.
		String[] rw = { "3.86E+26", "1" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(r, rw);

		builder.setKonstanten(new String[0], new String[0]);

	}

}
