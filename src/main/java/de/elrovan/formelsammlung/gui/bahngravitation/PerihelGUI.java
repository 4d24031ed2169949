package de.elrovan.formelsammlung.gui.bahngravitation;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

/**
 * Shows perihelion; the inputs and defaults match AphelGUI, only the formula differs.
 */
public class PerihelGUI implements IFormelAnzeige {
	
	public PerihelGUI() { }

	@Override
	public void show(IGUIBuilder builder) {
		builder.setBeschreibungsText("fs_b28");
		builder.setFormelText("Perihel = r * (1 - e)");
		builder.setErgebnisLabelText("fs_m2", "km");
		
		final String[] wertnamen = new String[]{"fs_m46", "fs_m54"}; // Abstand zwischen zwei Objekten (Masse; bei Planeten: Durchschnittlicher Abstand zur Sonne) && Ungefähre Exzentrizität der Erde, also Abweichen von einer Kreisbahn
		// With these defaults the perihelion is 1.4959787E8 * 0.983, about 1.4706E8.
		final String[] defaultwerte = new String[]{Double.toString(1.4959787E08), "0.017"};  
		builder.setWerte(wertnamen, defaultwerte);
		
		// Konstanten verstecken
		builder.setKonstanten(new String[0], new String[0]);
	}

	@Override
	public String getName() {
		return FormelnBahnGravitation.PERIHEL.name();
	}
	
}
