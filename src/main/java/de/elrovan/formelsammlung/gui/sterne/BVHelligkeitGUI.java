/*
 * Fills the builder for the B-V colour formula with two inputs, a result in mag and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class BVHelligkeitGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.BVAUSROTBLAU.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b15"); //$NON-NLS-1$
		// The formula scales a difference: if blau is 14.5 and rot is 14.3, the difference is 0.2
		// and the result is 0.556 * 0.2 = 0.1112 mag.
		builder.setFormelText("B-V = 0,556 * (blau-rot)"); //$NON-NLS-1$
		builder.setErgebnisLabelText("fs_m2", "mag"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m41", "fs_m42" }; //$NON-NLS-1$ //$NON-NLS-2$
		String[] werte = { "14.5", "14.3" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(texte, werte);

		builder.setKonstanten(new String[0], new String[0]);

	}
}
