/*
 * Sets up v = sqrt(2 * G * M / r) in km/s; apart from the factor 2 and its description key, it
 * matches the first cosmic speed view.
 */
package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class ZweiteKosmischeGeschwindigkeitGUI implements IFormelAnzeige {
	
	public ZweiteKosmischeGeschwindigkeitGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b19");
		builder.setFormelText("v = Wurzel((2 * G * M) / r)");
		builder.setErgebnisLabelText("fs_m2", "km/s");
		
		final String[] konstantenNamen = new String[]{"fs_m28"}; // Gravitationskonstante
		// Double.toString yields "6.6742E-11" for this constant.
		final String[] konstantenWerte = new String[]{Double.toString(6.6742e-11)};
		builder.setKonstanten(konstantenNamen, konstantenWerte);
		
		final String[] wertnamen = new String[]{"fs_m22", "fs_m45"}; // Masse && Radius (in km)
		// With these same inputs, the formula gives sqrt(2) times the result of the first cosmic
		// speed view.
		final String[] defaultwerte = new String[]{"5.97E+24", "6371.0"};
		builder.setWerte(wertnamen, defaultwerte);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.ZWEITEKOSMISCHEGESCHWINDIGKEIT.name();
	}
	
}
