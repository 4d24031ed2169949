/*
 * Converts kilometres into astronomical units, light years or parsec multiples by dividing by the
 * kilometres per target unit.
 */
package de.elrovan.umrechner.helfer;

/**
 * km Umrechner.
 *
 */
public class KmUmrechner implements IUmrechner {
	private static final double LY = 9.461E12;
	private static final double AE = 1.49597871E8d;
	private static final double PC = 3.086E13d;
	private static final double KPC = 3.086E16d;
	private static final double MPC = 3.086E19d;
	private static final double GPC = 3.086E22d;
	/**
	 * Unit name that selects the astronomical-unit case; it must be non-null, or every call throws
	 * NullPointerException at the first comparison.
	 */
	private final String astronomischeEinheit;

	public KmUmrechner(final String astronomischeEinheit) {
		this.astronomischeEinheit = astronomischeEinheit;
	}

	@Override public double getErgebnis(final double wert, final String einheit) {
		double ergebnis = 0;
		if (astronomischeEinheit.equals(einheit)) {
			ergebnis = wert / AE;
		} else if ("ly".equals(einheit)) {
			// Example: 9.461E12 km / LY = 1 ly.
			ergebnis = wert / LY;
		} else if ("pc".equals(einheit)) {
			ergebnis = wert / PC;
		} else if ("Kpc".equals(einheit)) {
			ergebnis = wert / KPC;
		} else if ("Mpc".equals(einheit)) {
			ergebnis = wert / MPC;
		} else if ("Gpc".equals(einheit)) {
			ergebnis = wert / GPC;
		} else {
			// Also reached for null and for km.
			throw new IllegalArgumentException("unknown unit '" + einheit + "'");
		}
		return ergebnis;
	}
}
