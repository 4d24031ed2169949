package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class DichteGUI implements IFormelAnzeige {

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b45"); //$NON-NLS-1$
		// Character 179 is the Latin-1 superscript three, so the formula reads d cubed; building
		// it from a char code keeps the source file free of non-ASCII characters.
		builder.setFormelText("d = m / V (Volumen = 1/6Pi * d" + Character.toString((char) 179) + ")"); //$NON-NLS-1$

		// Character 179 is superscript three, so the unit label renders as g/cm cubed.
		builder.setErgebnisLabelText("fs_m2", "g/cm" + Character.toString((char) 179)); //$NON-NLS-1$ //$NON-NLS-2$

		String[] texte = { "fs_m22", "fs_m86" }; //$NON-NLS-1$ //$NON-NLS-2$
		// Default inputs pair index by index with the label keys above, so both arrays must stay
		// the same length and order.
		String[] werte = { "5.97E24", "12756.28" }; //$NON-NLS-1$ //$NON-NLS-2$
		builder.setWerte(texte, werte);
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnSonstiges.DICHTE.name();
	}
}
