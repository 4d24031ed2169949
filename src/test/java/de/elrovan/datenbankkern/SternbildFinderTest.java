package de.elrovan.datenbankkern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.elrovan.datamodel.impl.SternbildFinder;

import org.junit.jupiter.api.Test;

/**
 * The shipped boundary table database/sternbildgrenzen.tsv gives the constellation of known
 * positions (J2000, RA in hours, Dec in degrees).
 */
class SternbildFinderTest {

	@Test
	void findetSternbildBekannterPositionen() throws Exception {
		final SternbildFinder finder = new SternbildFinder();
		// Arguments are RA in decimal hours first, then Dec in degrees.
		assertEquals("Ori", finder.getSternbildCodeFuerKoordinate(5.919529, 7.407064)); // Beteigeuze
		assertEquals("UMi", finder.getSternbildCodeFuerKoordinate(2.530301, 89.264109)); // Polaris
		// At the pole every RA meets, and the point must still map to "Oct".
		assertEquals("Oct", finder.getSternbildCodeFuerKoordinate(0.0, -90.0)); // Himmelssüdpol
	}
}
