/*
 * Maps a discovery-method name as stored in the database to a text from the given language
 * container. The name is matched exactly against seven known values, and every other name falls to
 * the unknown-method key.
 */
package de.elrovan.simulationen.diagramme.util;

import de.elrovan.sprachcontainer.api.ISprachcontainer;

/**
 * Uebersetzt die Entdeckungsmethode aus der Datenbank in die aktuelle Sprache
 */
public final class DiscoveryMethodsTranslatorUtil {

	private DiscoveryMethodsTranslatorUtil() { }

	/**
	 * A null trName makes the String switch throw a NullPointerException before any case is tried.
	 */
	public static String translate(final ISprachcontainer sprachcontainer, final String trName) {
		String methodFromDb = trName;
		switch (methodFromDb) {
			case "Radialgeschwindigkeitsmessung":
				methodFromDb = sprachcontainer.getString("ps_entd_radial");
				break;
			case "Transit-Suchmethode":
				methodFromDb = sprachcontainer.getString("ps_entd_transit");
				break;
			case "Microlensing":
				methodFromDb = sprachcontainer.getString("ps_entd_micro");
				break;
			case "Direkte Abbildung":
				methodFromDb = sprachcontainer.getString("ps_entd_direkt");
				break;
			case "Timing":
				methodFromDb = sprachcontainer.getString("ps_entd_timing");
				break;
			case "Astrometrie":
				methodFromDb = sprachcontainer.getString("ps_entd_astro");
				break;
			case "Orbital Brightness Modulation":
				methodFromDb = sprachcontainer.getString("ps_entd_obm");
				break;
			// Reached for any name not matched exactly, including case variants, so "transit"
			// yields the unknown-method text.
			default:
				methodFromDb = sprachcontainer.getString("ps_entd_unbekannt");
				break;
		}
		return methodFromDb;
	}

}
