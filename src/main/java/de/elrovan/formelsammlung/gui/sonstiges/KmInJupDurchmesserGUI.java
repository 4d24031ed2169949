/*
 * Fills the builder for dividing a diameter in km by the 142984 km given in the formula text, with
 * one input and no constants.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class KmInJupDurchmesserGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b48"); //$NON-NLS-1$
		builder.setFormelText("Djup = d Km / 142984 Km (Djup)"); //$NON-NLS-1$

		builder.setErgebnisLabelText("db_m99", null); //$NON-NLS-1$ 

		String[] texte = { "fs_m86" }; //$NON-NLS-1$
		// With this default, the formula gives 4880 / 142984, about 0.0341.
		String[] werte = { "4880" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);
		// Empty arrays, not null, are passed because this view has no constants.
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.KMINJUPITERDURCHMESSERN.name();
	}
}
