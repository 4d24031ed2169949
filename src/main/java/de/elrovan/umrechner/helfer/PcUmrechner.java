/*
 * Converts parsecs into km, astronomical units, light years or parsec multiples, using fixed
 * multipliers for the first three and powers of 1000 as divisors for the rest.
 */
package de.elrovan.umrechner.helfer;

public class PcUmrechner implements IUmrechner {
	private static final double PC_KM = 3.086E13;
	private static final double PC_AE = 206300d;
	private static final double PC_LJ = 3.262d;
	private final String astronomischeEinheit;

	public PcUmrechner(final String astronomischeEinheit) {
		this.astronomischeEinheit = astronomischeEinheit;
	}

	/**
	 * Final, so subclasses cannot change the conversion; null and unknown units end in
	 * IllegalArgumentException.
	 */
	@Override final public double getErgebnis(final double wert, final String einheit) {
		double ergebnis = 0;
		if ("km".equals(einheit)) {
			ergebnis = wert * PC_KM;
		} else if (astronomischeEinheit.equals(einheit)) {
			ergebnis = wert * PC_AE;
		} else if ("ly".equals(einheit)) {
			ergebnis = wert * PC_LJ;
		} else if ("pc".equals(einheit)) {
			ergebnis = wert;
		} else if ("Kpc".equals(einheit)) {
			// Example: 1500 pc / 1E3 = 1.5 Kpc.
			ergebnis = wert / 1E3;
		} else if ("Mpc".equals(einheit)) {
			ergebnis = wert / 1E6;
		} else if ("Gpc".equals(einheit)) {
			ergebnis = wert / 1E9;
		} else {
			throw new IllegalArgumentException("unknown unit '" + einheit + "'");
		}
		return ergebnis;
	}
}
