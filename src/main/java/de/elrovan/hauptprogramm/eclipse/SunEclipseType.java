package de.elrovan.hauptprogramm.eclipse;

/**
 * How a solar eclipse is seen from the observer's place; {@code "finsternis_sonne_" + name().toLowerCase()} is
 * its text key.
 */
public enum SunEclipseType {
	/**
	 * The constant names form the text keys, e.g. finsternis_sonne_partial, so renaming one needs
	 * a matching key.
	 */
	PARTIAL,
	ANNULAR,
	TOTAL
}
