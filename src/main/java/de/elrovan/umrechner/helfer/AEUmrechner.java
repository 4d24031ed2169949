/*
 * Converts a value in astronomical units into km, light years or parsec multiples by multiplying
 * with one fixed factor per target unit.
 */
package de.elrovan.umrechner.helfer;

/**
 * Converter from AU = astronomische Einheit a = astronomical unit
 *
 */
public class AEUmrechner implements IUmrechner {
	private static final double KM = 1.4959787E8d;
	private static final double LJ = 1.581E-5;
	private static final double PARSEC = 4.848E-6;
	private static final double KPC = 4.848E-9;
	private static final double MPC = 4.848E-12;
	private static final double GPC = 4.848E-15;

	@Override public double getErgebnis(final double wert, final String einheit) {
		double ergebnis = 0;
		// Checked first because a switch on a null String throws NullPointerException; null thus
		// gets the same IllegalArgumentException as an unknown unit.
		if (null != einheit) {
			switch (einheit) {
				case "km":
					// Example: 2 au give 2.9919574E8 km.
					ergebnis = wert * KM;
					break;
				case "ly":
					ergebnis = wert * LJ;
					break;
				case "pc":
					ergebnis = wert * PARSEC;
					break;
				case "Kpc":
					ergebnis = wert * KPC;
					break;
				case "Mpc":
					ergebnis = wert * MPC;
					break;
				case "Gpc":
					ergebnis = wert * GPC;
					break;
				default:
					throw new IllegalArgumentException("unknown unit '" + einheit + "'");
			}
		} else {
			throw new IllegalArgumentException("unknown unit '" + einheit + "'");
		}
		return ergebnis;
	}
}
