/*
 * Enumerates space telescopes with a stored text each; name() gives the identifier, e.g. JWST,
 * while getNameInDatabase gives James Webb Space Telescope (JWST).
 */
package de.elrovan.datenbankkern.api.repos;

public enum EntdeckerWeltraumteleskope {

	GAIA("Gaia Satellite"),
	CHEOPS("CHaracterising ExOPlanet Satellite (CHEOPS)"),
	COROT("CoRoT Telescope"),
	HUBBLE("Hubble Space Telescope"),
	JWST("James Webb Space Telescope (JWST)"),
	KEPLER("Kepler Space Telescope"),
	SPITZER("Spitzer Space Telescope"),
	TESS("Transiting Exoplanet Survey Satellite (TESS)"),
	VOYAGER1("Voyager 1"),
	VOYAGER2("Voyager 2"),
	WISE("Wide-field Infrared Survey Explorer (WISE)");

	/**
	 * Set once per constant; no constant's text equals its identifier.
	 */
	private final String nameInDatabase;

	private EntdeckerWeltraumteleskope(String nameInDatabase) {
		this.nameInDatabase = nameInDatabase;
	}

	public String getNameInDatabase() {
		return nameInDatabase;
	}
}
