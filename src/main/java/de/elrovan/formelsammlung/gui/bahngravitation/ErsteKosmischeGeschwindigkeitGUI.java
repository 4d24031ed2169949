/*
 * Sets up the view for v = sqrt(G * M / r) with the result in km/s, one constant and two inputs:
 * mass and radius in km.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class ErsteKosmischeGeschwindigkeitGUI implements IFormelAnzeige {
	
	public ErsteKosmischeGeschwindigkeitGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b18");
		builder.setFormelText("v = Wurzel((G * M) / r)");
		builder.setErgebnisLabelText("fs_m2", "km/s");
		
		final String[] konstantenNamen = new String[]{"fs_m28"}; // Gravitationskonstante
		// Double.toString turns 6.6742e-11 into the string "6.6742E-11", which is the form the
		// builder receives.
		final String[] konstantenWerte = new String[]{Double.toString(6.6742e-11)};
		builder.setKonstanten(konstantenNamen, konstantenWerte);

		// These keys and defaults match the second cosmic speed view, which differs only by the
		// factor 2 in its formula.
		final String[] wertnamen = new String[]{"fs_m22", "fs_m45"}; // Masse && Radius (in km)
		final String[] defaultwerte = new String[]{"5.97E+24", "6371.0"};
		builder.setWerte(wertnamen, defaultwerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.ERSTEKOSMISCHEGESCHWINDIGKEIT.name();
	}

}
