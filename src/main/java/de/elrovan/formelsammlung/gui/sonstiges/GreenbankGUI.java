/*
 * Fills the builder for the eight-factor product formula with several description strings, eight
 * inputs with defaults and an empty constant set.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GreenbankGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		String[] text = { "fs_b38", "fs_b39", "fs_b41", "fs_b42", "fs_b43" }; //$NON-NLS-1$
		// An array is passed here, where the other views pass a single string to
		// setBeschreibungsText.
		builder.setBeschreibungsText(text);
		builder.setFormelText("N = R* * Fs * Fp * Ne * Fl * Fi * Fc * L"); //$NON-NLS-1$
		builder.setErgebnisLabelText("fs_m16", null); //$NON-NLS-1$

		String[] texte = { "fs_m74", "fs_m75", "fs_m76", "fs_m77", "fs_m78", "fs_m79", "fs_m80", "fs_m81" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		// There is one default per factor in the formula text, with the same count as texte; their
		// product is 1 * 0.01 * 75 * 0.01 * 50 * 0.01 * 1 * 2000 = 7.5.
		String[] werte = { "1", "0.01", "75", "0.01", "50", "0.01", "1", "2000" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.DRAKEFORMEL.name();
	}
}
