package de.elrovan.leben.datenmodel;

/**
 * Enum um zu erkennen, ob es sich bei dem Objekt, das untersucht wird um einen Planeten oder einen Mond handelt.
 */
public enum ObjektKategorie {

	/**
	 * Das Objekt, das untersucht wird (Planet, Komet o.Ae. ohne Mond)
	 * befindet sich in der Planetenkategorie.
	 */
	PLANET,

	/**
	 * Das Objekt, das untersucht wird (Mond)
	 * befindet sich in der Mondkategorie.
	 */
	MOND;

}
