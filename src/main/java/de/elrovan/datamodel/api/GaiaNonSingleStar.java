/*
 * Gaia binary classification; toReadableString turns ECLIPSING_BINARY into "eclipsing binary".
 */
package de.elrovan.datamodel.api;

public enum GaiaNonSingleStar {
	SINGLE,
	ASTROMETRIC_BINARY,
	SPECTROSCOPIC_BINARY,
	ECLIPSING_BINARY,
	UNKNOWN;          // nicht klassifiziert / ungültig

	public String toReadableString() {
		return name().toLowerCase().replace("_", " ");
	}
}
