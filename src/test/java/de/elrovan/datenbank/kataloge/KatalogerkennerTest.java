/*
 * Checks catalog detection from object names: the catalog name found for each designation, the
 * exoplanet-project test, the check of a full designation, and null for an unknown name.
 */
package de.elrovan.datenbank.kataloge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Erkennt Kataloge anhand der Katalogliste database/kataloge.csv des Programmordners.
 */
class KatalogerkennerTest {

	@Test
	void erkenntKatalogbezeichnungen() throws Exception {
		final Katalogerkenner erkenner = new Katalogerkenner();
		// The prefix may be followed by a space, by a sign as in BD+48, or by a hyphen as in
		// Kepler- and HAT-P-, and may itself be two words, as with the Gaia designation.
		assertEquals("HD", erkenner.getKatalogNameFromObjectName("HD 209458"));
		assertEquals("BD", erkenner.getKatalogNameFromObjectName("BD+48 585"));
		assertEquals("Kepler", erkenner.getKatalogNameFromObjectName("Kepler-452 b"));
		assertEquals("HAT-P", erkenner.getKatalogNameFromObjectName("HAT-P-7 b"));
		assertEquals("Gaia DR3", erkenner.getKatalogNameFromObjectName("Gaia DR3 4472832130942575872"));
		// Names made of a Greek letter and a constellation map to Bayer, and a V number with a
		// constellation maps to GCVS.
		assertEquals("Bayer", erkenner.getKatalogNameFromObjectName("Alpha Cen A"));
		assertEquals("GCVS", erkenner.getKatalogNameFromObjectName("V1500 Cyg"));
		assertTrue(erkenner.isExoplanetenProjekt("WASP-12 b"));
		// isKnownCatalog checks the whole designation: HD 12a34 has a known prefix but letters
		// inside its number, so it is rejected.
		assertTrue(erkenner.isKnownCatalog("2MASS J04414489+2301513"));
		assertFalse(erkenner.isKnownCatalog("HD 12a34"));
		// An unrecognised name yields null, not an empty string.
		assertNull(erkenner.getKatalogNameFromObjectName("xyz"));
	}
}
