package de.elrovan.datamodel.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalogue-name prefixes and suffix lists for classifying star names. It cannot be
 * instantiated.
 */
public final class CatalogNames {	
	/**
	 * Component suffixes for double stars. They are matched with endsWith, so "AB" is already
	 * covered by "B".
	 */
	public static final List<String> DOUBLE_STAR_SYSTEM_CHARS = List.of("A", "B", "AB");
	/**
	 * Component suffixes for multiple systems. Single letters like "D" or "E" match any name
	 * ending in that upper-case letter.
	 */
	public static final List<String> MULTIPLE_STAR_SYSTEM_CHARS = List.of("C", "AC", "ABC", "BC", "AD", "BD", "CD", "D",
			"E", "F", "G", "H", "I", "J");
	/*
	 * Bezeichnungen der physischen (gravitativ gebundenen) Doppelstern-Kataloge
	 */
	public static final List<String> PYSICAL_DOUBLE_STAR_CATALOGS = List.of("CABS ", // Catalog of Accurate Binary
																						// Stars
			"CCABS ", // A catalog of accurate binary stars in the southern hemisphere with VLT/MUSE
			"Koenigstuhl ", // Binary Orbits of 479 Stars
			"LDS ", // 2.0m stellar catalogue
			"SBC7 ", // Spectroscopic Binary Orbit Catalog
			"SBC9 ", // Ninth Catalogue of Spectroscopic Binary Orbits
			"TDSC ", // Triple Star Catalogue
			"WNC ");// SB9plus VIII. Updated Sixth Catalog of Orbital Elements of Eclipsing
					// Binary Stars

	/*
	 * Bezeichnungen der visuellen (nicht gravitativ gebundenen) Doppelstern-Kataloge
	 */
	public static final List<String> VISUAL_DOUBLE_STAR_CATALOGS = List.of("IDS ");// International double star
																					// catalog
	/*
	 * Bezeichnungen der Doppelstern-Kataloge für physische und visuelle Doppelsterne. 
	 * Es ist nicht feststellbar, ob es sich im physischen oder visuellen Doppelstern handelt.
	 */
	public static final List<String> MIXED_DOUBLE_STAR_CATALOGS = List.of("WDS ", // Washington double
																					// star catalog
			"STF ", // Struve Catalog of Double Stars
			"ADS ", // Aitken's doublestar catalog
			"CCDM ", // CCD Speckle Measurement of Binary Stars
			"CSI", // Observation of double stars from the Itak catalog through CCD speckle
			"BDS ", // CHARA, measures of binary stars
			"KR ", // multiple star catalog
			"LDS ");// 2.0m stellar catalogue

	/*
	 * Bezeichnungen weiterer Kataloge, die mit hoher Wahrscheinlichkeit Doppelsterne enthalten. 
	 * Außerdem sind hier auch sonstige Bezeichnungen von Exoplaneten Systemen mit enthalten, da hier
	 * auch mehrere Sterne und sogar Planeten möglich sind.
	 */
	public static final List<String> CATALOGS_INCL_DOUBLE_STARS = List.of("HIP ", // Hipparchos
			// Exoplaneten Systeme
			"HD ", // Harvard Draper Catalog
			"GJ ", // Gliese-Jahreiss Catalog of Nearby Stars
			"Gl ", // New Catalog of Nearby Stars
			"BD+", // Bonner Durchmusterung
			"BD-", // Bonner Durchmusterung
			"CD-", // Cordoba Durchmusterung
			"HATS ", // The HATLAS Spectroscopic Candidated
			"2MASS ", // All-Sky Catalog of point sources
			"DMPP-", // Search and Characterization of Planets
			"KELT-", // Discovery and Confirmation of Transiting Jupiters
			"Kepler-", // Kepler-Mission diverse Kataloge,
			"K2-", // K2-Mission diverse Kataloge,
			"NGTS-", // Next-Generation Transit Survey
			"OGLE-", // Optical Gravitational Lensing Experiment
			"LTT ", // A Catalogue of 9867 Stars in the Southern Hemisphere
			"ROXs ", // A catalogue of X-ray emitting companions in Rho Ophiuchi Cloud
			"TOI-", // TESS Catalogue
			"WASP-");

	/** Bezeichnungen der Stern-Kataloge von Veränderlichen Sternen */
	public static final List<String> VARIABLE_STAR_CATALOGS = List.of("NSV ", // Names of Variable Stars and
																				// Suspected
																				// Variables
			"CSV ", // Catalog of Suspected Variable Stars
			"GCVS ", // General Catalog of Variable Stars
			"GCVS2 ", // GCVS der RUB Bochum
			"NSVS ", // Northern Sky Variability Survey
			"HCV ", // Hipparcos Catalogue of Variable Stars, Periods and Light Amplitudes of
					// Variable Stars from the HIPPARCOS Catalogue
			"AAVSO",// Catalogue of AAVSO identifiers
			"VSX ", // The International Variable Star Index (VSX)
			"ZTF ",
			"ZTFJ", // A catalogue of 781K new optical variables with ZTF synthetic lightcurves
			"ASASSN-V", // The All-Sky Automated Survey for Supernovae
			"DHK");

	/**
	 * Private so the class holds only static members.
	 */
	private CatalogNames() {
	}

	/**
	 * Builds a new mutable list on each call, in the order physical, visual, mixed. "LDS " sits in
	 * both the physical and mixed lists, so it appears twice.
	 */
	public static List<String> getAnyDoubleStarCatalog() {
		final List<String> allDoubleStarCataloges = new ArrayList<String>();
		allDoubleStarCataloges.addAll(PYSICAL_DOUBLE_STAR_CATALOGS);
		allDoubleStarCataloges.addAll(VISUAL_DOUBLE_STAR_CATALOGS);
		allDoubleStarCataloges.addAll(MIXED_DOUBLE_STAR_CATALOGS);
		return allDoubleStarCataloges;
	}

	/**
	 * True if the name starts with a prefix from any of the three double-star lists. Evaluation
	 * stops at the first list that matches.
	 */
	public static boolean isAnyDoubleStarCatalog(final String starName) {
		return isStarInCatalogList(starName, PYSICAL_DOUBLE_STAR_CATALOGS)
				|| isStarInCatalogList(starName, VISUAL_DOUBLE_STAR_CATALOGS)
				|| isStarInCatalogList(starName, MIXED_DOUBLE_STAR_CATALOGS);
	}

	public static boolean isMixedDoubleStarCatalog(final String starName) {
		return isStarInCatalogList(starName, MIXED_DOUBLE_STAR_CATALOGS);
	}

	public static boolean isVisualDoubleStarCatalog(final String starName) {
		return isStarInCatalogList(starName, VISUAL_DOUBLE_STAR_CATALOGS);
	}

	public static boolean isPysicalDoubleStarCatalog(final String starName) {
		return isStarInCatalogList(starName, PYSICAL_DOUBLE_STAR_CATALOGS);
	}

	public static boolean isStarCatalogInclDoubleStars(final String starName) {
		return isStarInCatalogList(starName, CATALOGS_INCL_DOUBLE_STARS);
	}

	public static boolean isVariableStarCatalog(final String starName) {
		return isStarInCatalogList(starName, VARIABLE_STAR_CATALOGS);
	}

	/**
	 * Prefix match, case-sensitive. The trailing space in most entries is part of the prefix, so
	 * "HD 123" matches "HD " but "HDX" does not. "CSI" and "AAVSO" have no space and match any
	 * continuation. Throws NullPointerException on a null name, and returns false for an empty
	 * list.
	 */
	private static boolean isStarInCatalogList(final String starName, final List<String> starCatalogeList) {
		for (final String doubleStarCatalogPrefix : starCatalogeList) {
			if (starName.startsWith(doubleStarCatalogPrefix))
				return true;
		}
		return false;
	}

	/**
	 * Case-sensitive suffix test. For example, "Alpha Cen A" and "Sirius B" are true, while "Vega"
	 * is false.
	 */
	public static boolean isDoubleComponent(final String primaryStarName) {
		for (String suffix : DOUBLE_STAR_SYSTEM_CHARS) {
			if (primaryStarName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same suffix test against the multiple-system list. "HD 1 ABC" is true here, and it is also
	 * true in isDoubleComponent because it ends with "C"? No: it ends with "C", which is only in
	 * this list.
	 */
	public static boolean isMultipleComponent(final String primaryStarName) {
		for (String suffix : MULTIPLE_STAR_SYSTEM_CHARS) {
			if (primaryStarName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
}
