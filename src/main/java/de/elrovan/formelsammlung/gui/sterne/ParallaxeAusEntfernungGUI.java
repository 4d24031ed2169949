/*
 * Fills the builder for parallax from distance, the reverse of EntfernungAusParallaxeGUI, with one
 * input and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class ParallaxeAusEntfernungGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.PARALLAXEAUSENTFERNUNG.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b11"); //$NON-NLS-1$

		builder.setFormelText("p = (1" + Character.toString((char) 176) + " * 1pc) / r"); //$NON-NLS-1$ //$NON-NLS-2$

		// The unit is an empty string here, not null as in several other views.
		builder.setErgebnisLabelText("fs_m5", ""); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m36" }; //$NON-NLS-1$
		// By the formula, p = 1 / 1.31, about 0.763, close to the 0.765 default of
		// EntfernungAusParallaxeGUI.
		String[] werte = { "1.31" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);

		builder.setKonstanten(new String[0], new String[0]);

	}

}
