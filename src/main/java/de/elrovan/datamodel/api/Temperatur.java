/*
 * Converts between a star's temperature and a spectral class string in both directions, using a
 * fixed temperature band per class. getSpektraltypFuerStern picks the band by comparing against
 * the lower bounds, scales the position inside the band to a subtype from 0 to 9.5 and snaps it to
 * halves through roundByFive. getTemperaturFuerStern reverses that linear mapping for a class and
 * subtype. White dwarfs of class DA use 50400 divided by the value in both directions. The class
 * holds no state.
 */
package de.elrovan.datamodel.api;

public class Temperatur {

    // Anfang Sternspektraltypen
    private static final double O_T_MIN = 25000.0d;
    /**
     * Each class band runs from its _T_MIN to its _T_MAX; neighbouring main classes share a bound,
     * so O down to M cover 2500 to 150000 without gaps.
     */
    private static final double O_T_MAX = 150000.0d;
    private static final double B_T_MIN = 10000.0d;
    private static final double B_T_MAX = 25000.0d;
    private static final double A_T_MIN = 7600.0d;
    private static final double A_T_MAX = 10000.0d;
    private static final double F_T_MIN = 6000.0d;
    private static final double F_T_MAX = 7600.0d;
    private static final double G_T_MIN = 5100.0d;
    private static final double G_T_MAX = 6000.0d;
    private static final double K_T_MIN = 3600.0d;
    private static final double K_T_MAX = 5100.0d;
    private static final double M_T_MIN = 2500.0d;
    private static final double M_T_MAX = 3600.0d;
    /**
     * The white dwarf bands are read only by getTemperaturFuerStern; getSpektraltypFuerStern names
     * every white dwarf DA.
     */
    private static final double DA_T_MIN = 4000.0d;
    private static final double DA_T_MAX = 70000.0d;
    private static final double DB_T_MIN = 12000.0d;
    private static final double DB_T_MAX = 30000.0d;
    private static final double DC_T_MIN = 3000.0d;
    private static final double DC_T_MAX = 12000.0d;
    private static final double DO_T_MIN = 45000.0d;
    private static final double DO_T_MAX = 100000.0d;
    private static final double DQ_T_MIN = 15000.0d;
    private static final double DQ_T_MAX = 30000.0d;
    private static final double DZ_T_MIN = 45000.0d;
    private static final double DZ_T_MAX = 150000.0d;
    // Ende Sternspektraltypen

    /**
     * Erzeugt aus einer Sterntemperatur den passenden Sternspektraltyp
     * 
     * @param temperatur (double)
     * @param weisserZwerg
     * 
     * @return String
     * 
     */
    public String getSpektraltypFuerStern(final double temperatur, final boolean weisserZwerg) {
	// Anfang Spektraltypen
	double temperaturMin = 0d;
	double temperaturMax = 0d;
	String spektraltyp = "";
	String spektraltypStelle = "";
	// White dwarfs skip the band lookup: 20000 gives 50400 / 20000 = 2.52, rounded to 2.5, so the
	// result is DA2.5.
	if (weisserZwerg) {
	    // At or above 250000 the fixed DA0.0 is returned, which getTemperaturFuerStern maps back
	    // to 250000.
	    if (temperatur >= 250000d) {
		spektraltyp = "DA0.0";
	    } else {
		spektraltypStelle = "" + roundByFive(Math.round(50400d / temperatur * 10d) / 10d);
		spektraltyp = "DA" + spektraltypStelle;
	    }
	} else {
	    // Each bound belongs to the cooler class, so exactly 25000 yields B0.0; anything above
	    // 25000 is O, even beyond O_T_MAX.
	    if (temperatur > O_T_MIN) {
		spektraltyp = "O";
		temperaturMin = O_T_MIN;
		temperaturMax = O_T_MAX;
	    } else if ((temperatur <= O_T_MIN) && (temperatur > B_T_MIN)) {
		spektraltyp = "B";
		temperaturMin = B_T_MIN;
		temperaturMax = B_T_MAX;
	    } else if ((temperatur <= B_T_MIN) && (temperatur > A_T_MIN)) {
		spektraltyp = "A";
		temperaturMin = A_T_MIN;
		temperaturMax = A_T_MAX;
	    } else if ((temperatur <= A_T_MIN) && (temperatur > F_T_MIN)) {
		spektraltyp = "F";
		temperaturMin = F_T_MIN;
		temperaturMax = F_T_MAX;
	    } else if ((temperatur <= F_T_MIN) && (temperatur > G_T_MIN)) {
		spektraltyp = "G";
		temperaturMin = G_T_MIN;
		temperaturMax = G_T_MAX;
	    } else if ((temperatur <= G_T_MIN) && (temperatur > K_T_MIN)) {
		spektraltyp = "K";
		temperaturMin = K_T_MIN;
		temperaturMax = K_T_MAX;
	    } else if ((temperatur <= K_T_MIN) && (temperatur > M_T_MIN)) {
		spektraltyp = "M";
		temperaturMin = M_T_MIN;
		temperaturMax = M_T_MAX;
	    } else {
		// At or below 2500 no subtype is computed.
		return "L/T/Y";
	    }

	    if (!"L0.0".equals(spektraltyp)) {
		// Untertyp zaehlt von der Hoechsttemperatur des Typs abwaerts
		spektraltypStelle = ""
			+ roundByFive(Math.round((temperatur - temperaturMax) / ((temperaturMin - temperaturMax) / 9.5) * 10d) / 10d);
		// For example, 5778 in G gives -222 / (-900 / 9.5) = 2.34, rounded to 2.3 and snapped to
		// 2.5, so the result is G2.5. Double concatenation always prints one decimal, as in G3.0.
		spektraltyp = spektraltyp + spektraltypStelle;
	    }
	}
	// Ende Spektraltypen

	return spektraltyp;
    }

    /**
     * Snaps a value to a whole or half number. The long cast truncates toward zero, so a negative
     * input ends at its truncated whole: -0.6 gives 0.
     */
    private double roundByFive(double index) {
	long roundedIndex = (long) index;
	double nachkomma = index - roundedIndex;
	double indexNeu = index;

	// The limits sit just under 0.3 and 0.8, so values already rounded to tenths still move up
	// even when the subtraction leaves 0.29999: 2.3 gives 2.5 and 2.8 gives 3.0.
	if (nachkomma < 0.299d) {
	    indexNeu = roundedIndex;
	} else if (nachkomma < 0.799d) {
	    indexNeu = roundedIndex + 0.5;
	} else {
	    indexNeu = roundedIndex + 1;
	}
	return indexNeu;
    }

    /**
     * Erzeugt aus einem Sternspektraltyp/Untertyp die passende Sterntemperatur
     * 
     * @param spektraltyp (String)
     * @param spektraltypStelle (double)
     * 
     * @return double
     * 
     */
    public double getTemperaturFuerStern(final String spektraltyp, final double spektraltypStelle) {
	// Anfang Spektraltypen
	double temperatur = 0d;
	double temperaturMax = 0d;
	double temperaturMin = 0d;
	// backdrop marks the white dwarf classes, which take the separate formulas below.
	boolean backdrop = false;
	// An unknown or null class matches no branch and leaves both bounds at 0, so the method
	// returns 0.
	if ("DA".equals(spektraltyp)) {
	    temperaturMax = DA_T_MAX;
	    temperaturMin = DA_T_MIN;
	    backdrop = true;
	} else if ("DB".equals(spektraltyp)) {
	    temperaturMax = DB_T_MAX;
	    temperaturMin = DB_T_MIN;
	    backdrop = true;
	} else if ("DC".equals(spektraltyp)) {
	    temperaturMax = DC_T_MAX;
	    temperaturMin = DC_T_MIN;
	    backdrop = true;
	} else if ("DO".equals(spektraltyp)) {
	    temperaturMax = DO_T_MAX;
	    temperaturMin = DO_T_MIN;
	    backdrop = true;
	} else if ("DQ".equals(spektraltyp)) {
	    temperaturMax = DQ_T_MAX;
	    temperaturMin = DQ_T_MIN;
	    backdrop = true;
	} else if ("DZ".equals(spektraltyp)) {
	    temperaturMax = DZ_T_MAX;
	    temperaturMin = DZ_T_MIN;
	    backdrop = true;
	} else if ("O".equals(spektraltyp)) {
	    temperaturMax = O_T_MAX;
	    temperaturMin = O_T_MIN;
	} else if ("B".equals(spektraltyp)) {
	    temperaturMax = B_T_MAX;
	    temperaturMin = B_T_MIN;
	} else if ("A".equals(spektraltyp)) {
	    temperaturMax = A_T_MAX;
	    temperaturMin = A_T_MIN;
	} else if ("F".equals(spektraltyp)) {
	    temperaturMax = F_T_MAX;
	    temperaturMin = F_T_MIN;
	} else if ("G".equals(spektraltyp)) {
	    temperaturMax = G_T_MAX;
	    temperaturMin = G_T_MIN;
	} else if ("K".equals(spektraltyp)) {
	    temperaturMax = K_T_MAX;
	    temperaturMin = K_T_MIN;
	} else if ("M".equals(spektraltyp)) {
	    temperaturMax = M_T_MAX;
	    temperaturMin = M_T_MIN;
	}
	// weisse Zwerge
	if (backdrop) {
	    if ("DA".equals(spektraltyp)) {
		// Subtype 0 maps to 250000, the DA0.0 cutoff of the forward method, instead of dividing by
		// zero.
		if (spektraltypStelle == 0d) {
		    temperatur = 250000d;
		} else {
		    // DA2.5 gives 50400 / 2.5 = 20160.
		    temperatur = 50400d / spektraltypStelle;
		}
	    } else {
		// Other white dwarf classes step down from their maximum in thirteenths of the band: DB
		// 6.5 gives 30000 - 6.5 * 18000 / 13 = 21000.
		temperatur = temperaturMax - spektraltypStelle * ((temperaturMax - temperaturMin) / 13d);
	    }
	} else {
	    // G 2.5 gives 6000 - 2.5 * 900 / 9.5, about 5763, so a round trip from 5778 does not
	    // return the exact input.
	    temperatur = temperaturMax - spektraltypStelle * ((temperaturMax - temperaturMin) / 9.5d);
	}

	// Ende Spektraltypen

	return temperatur;
    }
}
