/*
 * Fills the builder with the log-ratio formula text and two inputs with defaults, and passes no
 * constants.
 */
package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSterne;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class AlterGUI implements IFormelAnzeige {

	@Override
	public String getName() {
		return FormelnSterne.STERNALTER.name();
	}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b8"); //$NON-NLS-1$
		// Unlike the other views in this package, show sets no result label through
		// setErgebnisLabelText.
		builder.setFormelText("log(fe/h)Stern - log(fe/h)Sonne"); //$NON-NLS-1$

		String[] r = { "fs_m32", "fs_m33" }; //$NON-NLS-1$ //$NON-NLS-2$
		// The defaults 2.0 and 25.0 pair by position with fs_m32 and fs_m33.
		String[] rw = { "2.0", "25.0" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(r, rw);
		builder.setKonstanten(new String[0], new String[0]);

	}

}
