/*
 * Fills the builder for dividing a mass in kilograms by the 1,899*10^27 kg given in the formula
 * text, with one input and no constants.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class KgInJupMasseGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b49"); //$NON-NLS-1$
		builder.setFormelText("Mjup = Kg / 1,899*10^27 Kg (Mjup)"); //$NON-NLS-1$ 

		// The unit argument here is null rather than an empty string.
		builder.setErgebnisLabelText("db_m102", null); //$NON-NLS-1$ 

		String[] texte = { "fs_m22" }; //$NON-NLS-1$
		// Traced through the formula text, 0.32E+24 / 1.899E27 comes to about 1.69E-4.
		String[] werte = { "0.32E+24" }; //$NON-NLS-1$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.KGINJUPITERMASSEN.name();
	}
}
