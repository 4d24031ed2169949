/*
 * Fills the builder for the period-based absolute magnitude formula with one input, a result in
 * mag and no constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class AbsoluteHelligkeitCepheiGUI implements IFormelAnzeige {

	/**
	 * Returns the constant's declared name, here ABSOLUTEHELLIGKEITDELTACEP.
	 */
	@Override
	public String getName() {
		return FormelnSterne.ABSOLUTEHELLIGKEITDELTACEP.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b50"); //$NON-NLS-1$

		builder.setFormelText("Mv = -2,8 * log10(P) - 1,43"); //$NON-NLS-1$
		builder.setErgebnisLabelText("fs_m2", "mag"); //$NON-NLS-1$ //$NON-NLS-2$

		String[] text = { "fs_m89" }; //$NON-NLS-1$
		// Through the formula, log10(3.6554) is about 0.563, so Mv is about -2.8 * 0.563 - 1.43,
		// or -3.01 mag.
		String[] werte = { "3.6554" }; //$NON-NLS-1$
		builder.setWerte(text, werte);

		builder.setKonstanten(new String[0], new String[0]);
	}
}
