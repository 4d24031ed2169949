/*
 * Converts light years into km, astronomical units or parsec multiples by multiplying with one
 * factor per target unit; the astronomical-unit name comes from the constructor.
 */
package de.elrovan.umrechner.helfer;

/**
 * Lichtjahresumrechner.
 */
public class LyUmrechner implements IUmrechner {
	private static final double LJ_AE = 63230d;
	private static final double LJ_KM = 9.461E12;
	private static final double LJ_PARSEC = 0.307d;
	private final String astronomischeEinheit;

	public LyUmrechner(final String astronomischeEinheit) {
		this.astronomischeEinheit = astronomischeEinheit;
	}

	@Override public double getErgebnis(final double wert, final String einheit) {
		double ergebnis = 0;
		if ("km".equals(einheit)) {
			ergebnis = wert * LJ_KM;
		} else if (astronomischeEinheit.equals(einheit)) {
			ergebnis = wert * LJ_AE;
		} else if ("pc".equals(einheit)) {
			// Example: 2 ly give 0.614 pc.
			ergebnis = wert * LJ_PARSEC;
		} else if ("Kpc".equals(einheit)) {
			// The Kpc, Mpc and Gpc factors are the pc factor 0.307 scaled down by 1000 per step.
			ergebnis = wert * 0.000307;
		} else if ("Mpc".equals(einheit)) {
			ergebnis = wert * 3.07E-7;
		} else if ("Gpc".equals(einheit)) {
			ergebnis = wert * 3.07E-10;
		} else {
			throw new IllegalArgumentException("unknown unit '" + einheit + "'");
		}
		return ergebnis;
	}
}
