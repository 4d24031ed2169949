/*
 * Guesses the space telescope behind a discovery, first from discoverer surnames equal to the
 * database names of certain projects and then from planet name prefixes. The first hit in either
 * step decides, and an empty Optional means neither step found anything.
 */
package de.elrovan.datenbank.importierer.csv.base;

import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.datenbank.ads.ExoplanetenEntdecker;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * sucht zu vergebendes Raumteleskop
 */
public final class ExoplanetDiscoverySpaceTelescopeDetectorUtil {

	private ExoplanetDiscoverySpaceTelescopeDetectorUtil() {
	}

	/**
	 * versucht ein Weltraumteleskop über die Entdecker zu ermitteln
	 *
	 * @param namenEntdecker Entdecker
	 * @param planetenNamen  Planetennamen
	 * @return Weltraumteleskop (kann leer sein)
	 */
	public static Optional<EntdeckerWeltraumteleskope> detect(final Set<ExoplanetenEntdecker> namenEntdecker,
		final List<String> planetenNamen) {
		// All discoverers are checked before any name, so a matching project surname overrides a
		// name prefix; if discoverers conflict, the set's iteration order picks one.
		for (final ExoplanetenEntdecker entdecker : namenEntdecker) {
			final String nachname = entdecker.nachname();
			if (nachname.equals(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()) ||
				nachname.equals(EntdeckerProjekte.TESS_SCIENCE_OFFICE.getNameInDatabase())) {
				return Optional.of(EntdeckerWeltraumteleskope.TESS);
			} else if (nachname.equals(EntdeckerProjekte.PLANET_HUNTERS.getNameInDatabase())) {
				return Optional.of(EntdeckerWeltraumteleskope.KEPLER);
			}
		}

		for (final String planetenName : planetenNamen) {
			// The Kepler, K2, KIC and Gaia prefixes are case-sensitive, while the CoRoT test
			// upper-cases the name first.
			if (planetenName.startsWith("Kepler-") || planetenName.startsWith("K2-") || planetenName.startsWith("KIC ")) {
				return Optional.of(EntdeckerWeltraumteleskope.KEPLER);
			} else if (planetenName.startsWith("Gaia-")) {
				return Optional.of(EntdeckerWeltraumteleskope.GAIA);
			} else if (planetenName.toUpperCase().startsWith("COROT-")) {
				return Optional.of(EntdeckerWeltraumteleskope.COROT);
			}
		}

		return Optional.empty();
	}

}
