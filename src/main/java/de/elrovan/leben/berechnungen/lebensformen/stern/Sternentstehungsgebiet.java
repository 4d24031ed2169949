package de.elrovan.leben.berechnungen.lebensformen.stern;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Nahe eines Sternentstehungsgebiets gibt es mehr energiereiche Strahlung. Liegt
 * der Lebensraum dort und ist ein Magnetfeld vorhanden, so sind Toxitolerante,
 * Oligotrophe sowie Bakterien mit hoher Toleranz gegen radioaktive Strahlung
 * wahrscheinlich, Xerotolerante dagegen nicht.
 */
public final class Sternentstehungsgebiet implements ILebensformenbewertung {

	@Override
	public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
		Lebensformen ergebnis = lebensformen;

		//--- Wenn der Raum nahe eines Sternentstehungsgebiet liegt und ein Magnetfeld vorhanden ist, so
		//--- erhöhen sich die Gegebenheiten für diese Lebensformen.
		if (lebensraum.isNaheEinesSternentstehungsgebiets() && lebensraum.isMagnetfeldVorhanden()) {
			ergebnis.setToxitolerante(true);
			ergebnis.setEndolithe(true);
			ergebnis.setBarophile(true);
			ergebnis.setOligotrophe(true);
			ergebnis.setXerotolerante(false);
			ergebnis.setRadiophile(true);
		} else if (!lebensraum.isNaheEinesSternentstehungsgebiets() && !lebensraum.isMagnetfeldVorhanden()) { 
			ergebnis.setToxitolerante(true);
			ergebnis.setEndolithe(true);
			ergebnis.setBarophile(true);
			// Xerotolerants are set to false in both branches, which undoes true values from
			// earlier rules.
			ergebnis.setXerotolerante(false);
			ergebnis.setRadiophile(true);
		}
		
		return ergebnis;
	}

}
