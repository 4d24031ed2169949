/*
 * Fills the builder for the fourth-root temperature formula with four editable inputs and one
 * fixed constant; among these views, only this one passes a non-empty constant set.
 */
package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class OberflaechentemperaturGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b44"); //$NON-NLS-1$
		builder.setFormelText("T0 = 4. Wurzel(S(1-alpha) / (4*beta*sigma))"); //$NON-NLS-1$

		builder.setErgebnisLabelText("fs_m17", null); //$NON-NLS-1$ 

		String[] text = { "fs_m82", "fs_m48", "fs_m83", "fs_m85" }; //$NON-NLS-1$
		// There are four defaults, one per entry of text, in the same order.
		String[] weite = { "0.013", "0.073", "0.5", "0.6" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		builder.setWerte(text, weite);

		String[] konsZ = { "fs_m84" }; //$NON-NLS-1$
		// Double.toString renders 5.6704E-08 as "5.6704E-8", so the displayed text differs from
		// the way the literal is written.
		String[] konsW = { Double.toString(5.6704E-08) };
		builder.setKonstanten(konsZ, konsW);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.OBERFLAECHENTEMPERATUR.name();
	}
}
