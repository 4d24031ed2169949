package de.elrovan.datenbank.berechnungen;

import de.elrovan.datamodel.formeln.Konstanten;

/**
 * Utility-Klasse für Entfernungen.
 * 
 *
 */
public final class EntfernungenUtil {

	private EntfernungenUtil() {}

	/**
	 * Rechnet Parsec in Lichtjahre um.
	 * 
	 * @param parsecWert Parsec
	 * @return Lichtjahre
	 */
	public static double parsecInLyUmrechnen(final String parsecWert) {
		// Throws NumberFormatException for non-numeric text and NullPointerException for null; a
		// decimal point is required, not a comma.
		final double parsecNumerisch = Double.parseDouble(parsecWert);
		// Light years per parsec; for example 10 parsec gives 32.616 ly.
		return parsecNumerisch * Konstanten.PC_IN_LY;
	}
}
