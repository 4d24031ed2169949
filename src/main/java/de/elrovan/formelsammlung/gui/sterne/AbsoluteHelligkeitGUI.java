/*
 * Fills the builder for absolute magnitude from r and m as written in the formula text, with two
 * inputs, a result in mag and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class AbsoluteHelligkeitGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.ABSOLUTEHELLIGKEIT.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b13"); //$NON-NLS-1$
		// At r = 10, the term 5 * log10(r) - 5 is zero, so Mv equals m; each tenfold increase of r
		// lowers Mv by 5.
		builder.setFormelText("Mv = -(5 * log10(r) - 5 - m)"); //$NON-NLS-1$
		builder.setErgebnisLabelText("fs_m2", "mag"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m35", "fs_m36" }; //$NON-NLS-1$ //$NON-NLS-2$
		String[] werte = { "4.0", "16.26" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(texte, werte);

		// No constants are supplied, so empty arrays are passed.
		builder.setKonstanten(new String[0], new String[0]);

	}
}
