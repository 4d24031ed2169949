/*
 * Enumerates discovery projects, surveys and teams, each bound to a fixed text that mostly differs
 * from the constant name; callers needing the stored text use getNameInDatabase, while name() and
 * valueOf work only with the Java identifier, so valueOf("SuperWASP Project") throws
 * IllegalArgumentException.
 */
package de.elrovan.datenbankkern.api.repos;

public enum EntdeckerProjekte {

	/**
	 * Declaration order sets ordinal() and the order of values(), so inserting or reordering
	 * constants shifts both for every later entry.
	 */
	KOBE("K-dwarfs Orbited By habitable Exoplanets"),
	DPAC_GAIA("DPAC of Gaia"),
	EXO_MINER("ExoMiner (Deep Learning Classifier)"),
	QATS("Quasi-periodic Automated Transit Search (QATS)"),
	JHU_CAS("exoplanet research program at JHU/CAS"),
	DLR_INSTITUT_PLANETENFORSCHUNG("DLR Institute of Planetary Research"),
	WASP("SuperWASP Project"),
	HAT("HATNet Project"),
	HAT_SOUTH("HATSouth Survey"),
	OGLE("OGLE Project"),
	XO("XO Project"),
	TRES("TrES Project"),
	SWEEPS("SWEEPS Project"),
	MOA("MOA Project"),
	AAPS("AAPS Project"),
	TERMS("TERMS Project"),
	KELT("KELT Project"),
	GENEVA("Geneva Extrasolar Planet Search"),
	CALIFORNIA("California and Carnegie Planet Search"),
	MAGELLAN("Magellan Planet Search Program"),
	OKAYAMA("Okayama Planet Search Program (OPSP)"),
	N2K("N2K Consortium"),
	GEMINI("Gemini Planet Imager (GPI)"),
	MCDONALD("Mc Donald Observatory Planet Search Program"),
	COROT_TEAM("Corot Scientific Committee"),
	KEPLER_K2_TEAM("Kepler and K2 Team"),
	KMT("KMTNet survey"),
	SPECULOOS("SPECULOOS Project"),
	TRAPPIST("TRAPPIST Project"),
	EPIC("EPIC"),
	NGTS("Next-Generation Transit Survey"),
	QATAR("Qatar Exoplanet Survey (QES)"),
	TESS_SCIENCE_OFFICE("TESS Science Office (TSO)"),
	COCONUTS("COCONUTS survey"),
	DMPP("Dispersed Matter Planet Project (DMPP)"),
	PLANET_HUNTERS("Planet Hunters project (Zooniverse)"),
	PLANET_HUNTERS_TESS("Planet Hunters TESS project (Zooniverse)"),
	EXOPLANET_EXPLORERS("Exoplanet Explorers project (Zooniverse)"),
	CARMENES("CARMENES consortium"),
	EDEN("EDEN transit survey"),
	WINE("WINE collaboration"),
	KPS("Kourovka Planet Search (KPS)"),
	GPX("Galactic Plane eXoplanet (GPX) survey"),
	YSES("the Young Suns Exoplanet Survey (YSES)"),
	ESPRESSO("ESPRESSO consortium"),
	HARPS("HARPS and HARPS-N"),
	SPHERE("SPHERE project"),
	NIRPS("NIRPS project"),
	CORALIE("CORALIE planet-search survey"),
	VISUAL_SURVEY_GROUP("Visual Survey Group"),
	XESP("Xingming Observatory Exoplanet Search Project (XESP)");

	/**
	 * Fixed per constant at class initialisation, e.g. WASP carries SuperWASP Project and N2K
	 * carries N2K Consortium; EPIC is the one constant whose text equals its name.
	 */
	private final String nameInDatabase;

	/**
	 * Enum constructors are private by language rule, so the modifier only restates that.
	 */
	private EntdeckerProjekte(String nameInDatabase) {
		this.nameInDatabase = nameInDatabase;
	}

	public String getNameInDatabase() {
		return nameInDatabase;
	}
}
