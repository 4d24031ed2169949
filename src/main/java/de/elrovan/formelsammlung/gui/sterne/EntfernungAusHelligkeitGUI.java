/*
 * Fills the builder for the distance-modulus formula with two inputs, a result in parsec and no
 * constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class EntfernungAusHelligkeitGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.ENTFERNUNGAUSHELLIGKEIT.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b10"); //$NON-NLS-1$
		// With m - Mv = 5, the exponent is 1, so r = 10 pc * 10 = 100 pc; with m equal to Mv, r is
		// 10 pc.
		builder.setFormelText("r = 10pc * 10^(0.2 * (m - Mv))"); //$NON-NLS-1$
		builder.setErgebnisLabelText("fs_m2", "Parsec"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m35", "fs_m30" }; //$NON-NLS-1$ //$NON-NLS-2$
		// Both defaults are kept as decimal strings, including the negative -0.6.
		String[] werte = { "0.09", "-0.6" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(texte, werte);

		builder.setKonstanten(new String[0], new String[0]);

	}

}
