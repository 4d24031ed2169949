/*
 * Fills the builder for the stellar radius formula, given in solar radii, with two inputs and no
 * constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class RadiusGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.STERNRADIUS.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b7"); //$NON-NLS-1$
		// The formula text divides by (T / T_Sonne)^2, so doubling T at a fixed Mv quarters the
		// result.
		builder.setFormelText("Wurzel(10^(-0.4 * (Mv - Mv_Sonne))) / ((T / T_Sonne)^2)"); //$NON-NLS-1$
		// The unit text carries the conversion 1 Rsun = 696392.0 km and begins with a space.
		builder.setErgebnisLabelText("fs_m4", " (1 Rsun = 696392.0 km)"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m30", "fs_m31" }; //$NON-NLS-1$ //$NON-NLS-2$
		// The defaults pair by position with fs_m30 and fs_m31.
		String[] werte = { "6.0", "5000.0" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

}
