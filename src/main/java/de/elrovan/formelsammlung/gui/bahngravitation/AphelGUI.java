package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

/**
 * Shows the aphelion formula; shares its inputs and defaults with PerihelGUI.
 */
public class AphelGUI implements IFormelAnzeige {

	public AphelGUI() {}

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b27");
		builder.setFormelText("Aphel = r * (1 + e)");
		builder.setErgebnisLabelText("fs_m2", "km");
		
		final String[] wertnamen = new String[]{"fs_m46", "fs_m54"};// Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne) && Ungefähre Exzentrizität der Erde, also Abweichen von einer Kreisbahn
		// Double.toString renders this default in exponent form, as "1.4959787E8", not as a plain
		// decimal.
		final String[] defaultwerte = new String[]{Double.toString(1.4959787E08), "0.017"};  
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.APHEL.name();
	}
	
}
