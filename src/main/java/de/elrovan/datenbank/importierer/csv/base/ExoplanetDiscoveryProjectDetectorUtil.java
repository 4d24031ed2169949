/*
 * Derives the discovery project of an exoplanet in one of two independent ways: from the
 * discoverers already assigned together with the discovery year, or from prefixes of the planet's
 * names. The discoverer-based way first scans the non-person entries, gives up if a project is
 * already assigned and otherwise remembers a space telescope, then matches person surnames against
 * fixed lists that belong to that telescope. The name-based way checks each name in order against
 * a chain of upper-cased prefixes and two exact names. Both return an empty Optional when nothing
 * fits.
 */
package de.elrovan.datenbank.importierer.csv.base;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.Discoverer;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * sucht zu vergebendes Entdecker Projekt
 */
public final class ExoplanetDiscoveryProjectDetectorUtil {

	private ExoplanetDiscoveryProjectDetectorUtil() {
	}

	/**
	 * versucht das Entdecker Projekt über die Entdecker Namen zu ermitteln
	 *
	 * @param definierteEntdecker definierte Entdecker (zum Ermitteln evtl. benötigter Raumteleskop-Infos)
	 * @param entdeckungsjahr     Entdeckungsjahr
	 * @return Entdecker Projekt oder leer
	 */
	public static Optional<EntdeckerProjekte> detectProjectByDiscoverers(final Collection<Discoverer> definierteEntdecker,
		final int entdeckungsjahr) {
		// Returns empty when Check.isFilled rejects the collection, e.g. when it is empty.
		if (!Check.isFilled(definierteEntdecker)) {
			return Optional.empty();
		}

		// If several telescope entries exist, the last one in iteration order wins. If none exists
		// this stays null, and no person can then match in the second loop.
		EntdeckerWeltraumteleskope weltraumteleskop = null;
		for (final Discoverer de : definierteEntdecker) {
			if (!de.isPerson()) {
				// Any project entry makes the result empty, so an assigned project is never
				// replaced by a detected one.
				if (EntdeckerProjekte.isDiscovererProject(de.getProjectOrTelescopeName())) {
					// ein Projekt ist bereits als Entdecker gesetzt
					return Optional.empty();
				} else if (EntdeckerWeltraumteleskope.isTelescope(de.getProjectOrTelescopeName())) {
					weltraumteleskop = EntdeckerWeltraumteleskope.parse(de.getProjectOrTelescopeName());
				} else {
					// A non-person entry that is neither a project nor a telescope is only logged
					// and has no effect on the result.
					LoggingFactory.getLoggerForClass(ExoplanetDiscoveryProjectDetectorUtil.class).warn("ignore '" + de +
						"' because unclear what it is");
				}
			}
		}

		// Surname lists for the TESS and GAIA branches; List.contains compares exactly and is
		// case-sensitive.
		final List<String> tessTimWaiteNames = List.of("Collins", "Crossfield", "Dragomir", "Huang", "Quinn", "Shporer",
			"Vanderburg", "Rodriguez", "Daylan", "Burt", "Vanderspek", "Günther");
		final List<String> planetHuntersTESS = List.of("Eisner", "Becker");
		final List<String> dpacGaia = List.of("Panahi", "Zucker", "Clementini", "Audard", "Binnenfeld", "Cusano", "Evans", "Gomel",
			"Holl");

		// Persons are checked in the collection's iteration order, and the first one that fits
		// decides the result. In the KEPLER branch two surnames also require a specific discovery
		// year, so the same surname with any other year gives no project.
		for (final Discoverer de : definierteEntdecker) {
			if (!de.isPerson()) {
				continue;
			}

			// Only KEPLER, TESS and GAIA lead to a project; any other telescope returns empty
			// after the loop.
			if (weltraumteleskop == EntdeckerWeltraumteleskope.KEPLER) {
				if (de.getLastname().equals("Borucki")) {
					return Optional.of(EntdeckerProjekte.KEPLER_K2_TEAM);
				} else if (de.getLastname().equals("Valizadegan") && entdeckungsjahr == 2021) {
					return Optional.of(EntdeckerProjekte.EXO_MINER);
				} else if (de.getLastname().equals("Carter") && entdeckungsjahr == 2012) {
					return Optional.of(EntdeckerProjekte.QATS);
				}
			} else if (weltraumteleskop == EntdeckerWeltraumteleskope.TESS) {
				if (tessTimWaiteNames.contains(de.getLastname())) {
					return Optional.of(EntdeckerProjekte.TESS_SCIENCE_OFFICE);
				} else if (planetHuntersTESS.contains(de.getLastname())) {
					return Optional.of(EntdeckerProjekte.PLANET_HUNTERS_TESS);
				}
			} else if (weltraumteleskop == EntdeckerWeltraumteleskope.GAIA) {
				if (dpacGaia.contains(de.getLastname())) {
					return Optional.of(EntdeckerProjekte.DPAC_GAIA);
				}
			}
		}

		return Optional.empty();
	}

	/**
	 * versucht das Entdecker Projekt über die Planetennamen zu ermitteln
	 *
	 * @param planetenNamen Planetennamen
	 * @return Entdecker Projekt
	 */
	public static Optional<EntdeckerProjekte> detectProjectFromPlanetNames(final List<String> planetenNamen) {
		EntdeckerProjekte projekt = null;
		for (final String planetenName : planetenNamen) {
			final String upperCase = planetenName.toUpperCase();
			// Upper-casing makes the test case-insensitive, e.g. "gaia-12 b" matches "GAIA-".
			if (upperCase.startsWith("GAIA-")) {
				projekt = EntdeckerProjekte.DPAC_GAIA;
				break;
			} else {
				if (upperCase.startsWith("SWEEPS-")) {
					projekt = EntdeckerProjekte.SWEEPS;
					break;
				} else if (upperCase.startsWith("KMT-")) {
					projekt = EntdeckerProjekte.KMT;
					break;
				} else if (upperCase.startsWith("TRAPPIST-")) {
					projekt = EntdeckerProjekte.TRAPPIST;
					break;
				} else if (upperCase.startsWith("DMPP-")) {
					projekt = EntdeckerProjekte.DMPP;
					break;
				} else if (upperCase.startsWith("KELT-")) {
					projekt = EntdeckerProjekte.KELT;
					break;
				} else if (upperCase.startsWith("WASP-")) {
					projekt = EntdeckerProjekte.WASP;
				} else if (upperCase.startsWith("HAT-P")) {
					projekt = EntdeckerProjekte.HAT;
				} else if (upperCase.startsWith("HATS-")) {
					projekt = EntdeckerProjekte.HAT_SOUTH;
				} else if (upperCase.startsWith("COCONUTS-")) {
					projekt = EntdeckerProjekte.COCONUTS;
				} else if (upperCase.startsWith("COROT-")) {
					projekt = EntdeckerProjekte.COROT_TEAM;
				} else if (upperCase.startsWith("NGTS-")) {
					projekt = EntdeckerProjekte.NGTS;
				} else if (upperCase.startsWith("BEBOP-")) {
					projekt = EntdeckerProjekte.BEBOP;
				} else if (upperCase.startsWith("WISPIT ")) {
					projekt = EntdeckerProjekte.WISPIT;
				} else if (upperCase.startsWith("KOINTREAU-")) {
					projekt = EntdeckerProjekte.KOINTREAU;
				} else if (planetenName.equals("TOI-270 b") || planetenName.equals("TOI-270 c")) {
					projekt = EntdeckerProjekte.TESS_SCIENCE_OFFICE;
				} else if (upperCase.startsWith("MOA-") || upperCase.startsWith("MOA ")) {
					projekt = EntdeckerProjekte.MOA;
				} else if (upperCase.startsWith("TRES-")) {
					projekt = EntdeckerProjekte.TRES;
				} else if (upperCase.startsWith("XO-")) {
					projekt = EntdeckerProjekte.XO;
				} else if (upperCase.startsWith("OGLE")) {
					projekt = EntdeckerProjekte.OGLE;
				} else if (upperCase.startsWith("QATAR-")) {
					projekt = EntdeckerProjekte.QATAR;
				} else if (upperCase.startsWith("PH ")) {
					projekt = EntdeckerProjekte.PLANET_HUNTERS;
				} else if (upperCase.startsWith("KPS-")) {
					projekt = EntdeckerProjekte.KPS;
				} else if (upperCase.startsWith("GPX-")) {
					projekt = EntdeckerProjekte.GPX;
				} else if (upperCase.startsWith("YSES ")) {
					projekt = EntdeckerProjekte.YSES;
				} else {
					continue;
				}
				break;
			}
		}

		// A null project means no name matched, which gives an empty Optional.
		return Optional.ofNullable(projekt);
	}

}
