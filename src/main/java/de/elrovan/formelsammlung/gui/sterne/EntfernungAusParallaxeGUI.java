/*
 * Fills the builder for distance from parallax, the reverse of ParallaxeAusEntfernungGUI, with one
 * input, a result in parsec and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class EntfernungAusParallaxeGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.ENTFERNUNGAUSPARALLAXE.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b9"); //$NON-NLS-1$

		// (char) 176 inserts the degree sign into the formula text.
		builder.setFormelText("r = (1" + Character.toString((char) 176) + " * 1pc) / p"); //$NON-NLS-1$ //$NON-NLS-2$

		builder.setErgebnisLabelText("fs_m2", "Parsec"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m34" }; //$NON-NLS-1$
		// By the formula, r = 1 / 0.765, about 1.31 pc, which matches the default that
		// ParallaxeAusEntfernungGUI starts from.
		String[] werte = { "0.765" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);

		builder.setKonstanten(new String[0], new String[0]);

	}

}
