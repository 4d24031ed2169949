package de.elrovan.datamodel.formeln;

/**
 * Grenzwerte der Planetenklassen in Jupiterradien (R_JUP) bzw. Jupitermassen (M_JUP).
 */
public final class PlanetenKonstanten {

	/** Mesoplanet Minimumwert. */
	public static final double MESOPLANET_MIN_IN_R_JUP = 0.0034963938538726874;
	/** Mesoplanet Maximumwert.
	 * 	Kriterium: 5 fache des Mesoplanet Minimumwerts*/
	public static final double MESOPLANET_MAX_IN_R_JUP = 0.017481969269363438;
	/** Sub-Earth Minimumwert.
	 * 	Kriterium: identisch mit Mesoplanet Maximumwert */
	public static final double SUB_EARTH_MIN_IN_R_JUP = MESOPLANET_MAX_IN_R_JUP;
	/** Sub-Earth Maximumwert.
	 * 	Kriterium: identisch mit Earth Minimumwert radius*/
	public static final double SUB_EARTH_MAX_IN_R_JUP = 0.07136;
	/** Earth Minimumwert radius. */
	public static final double EARTH_SIZE_MIN_IN_R_JUP = 0.07136;
	/** Earth Maximumwert radius. */
	public static final double EARTH_SIZE_MAX_IN_R_JUP = 0.1115;
	/** Earth Minimumwert masse
	 *  => 10% unterhalb der Erdmasse */
	public static final double EARTH_SIZE_MIN_IN_M_JUP = 0.002826;
	/** Earth Maximumwert masse
	 * 	=> 1,1 der Erdmasse */
	public static final double EARTH_SIZE_MAX_IN_M_JUP = 0.0034540000000000005;
	/** Rocky Planets weniger als Erdgroß
	 * 	Minimum ist Mini-Mesoplanet */
	public static final double ROCKY_PLANETS_MIN_IN_R_JUP = MESOPLANET_MIN_IN_R_JUP;
	/** Rocky Planets Maximum */
	public static final double ROCKY_PLANETS_MAX_IN_R_JUP = 0.15164;
	/** Super-Erde Minimum in Jupitermassen*/
	public static final double SUPER_EARTH_MIN_IN_M_JUP = EARTH_SIZE_MAX_IN_M_JUP;
	/** Super-Erde Maximum in Jupitermassen*/
	public static final double SUPER_EARTH_MAX_IN_M_JUP = 0.0314; // 10 Erdmassen in Jupitermassen
	/** Super-Erde Minimum in Jupiterradius */
	public static final double SUPER_EARTH_MIN_IN_R_JUP = EARTH_SIZE_MAX_IN_R_JUP;
	/** Super-Erde Maximum in Jupiterradius */
	public static final double SUPER_EARTH_MAX_IN_R_JUP = 0.1784;
	/** Mini-Neptunes Minimum in Jupitermassen */
	public static final double MINI_NEPTUN_MIN_IN_M_JUP = SUPER_EARTH_MAX_IN_M_JUP;
	/** Mini-Neptunes Maximum in Jupitermassen */
	public static final double MINI_NEPTUN_MAX_IN_M_JUP = 0.0628;
	/** Mini-Neptunes Minimum in Jupiterradius */
	public static final double MINI_NEPTUN_MIN_IN_R_JUP = SUPER_EARTH_MAX_IN_R_JUP;
	/** Mini-Neptunes Maximum in Jupiterradius */
	public static final double MINI_NEPTUN_MAX_IN_R_JUP = 0.346096;
	/** Sub-Neptun (Untergrenze) */
	public static final double SUB_NEPTUN_MIN_IN_R_JUP = MINI_NEPTUN_MIN_IN_R_JUP;
	/** Sub-Neptun (Obergrenze) */
	public static final double SUB_NEPTUN_MAX_IN_R_JUP = MINI_NEPTUN_MAX_IN_R_JUP;
	/** Gas-Planeten Untergrenze Jupiterradius */
	public static final double GAS_PLANETS_MIN_IN_R_JUP = SUB_NEPTUN_MAX_IN_R_JUP;
	/** Gas-Planeten Untergrenze Jupitermasse */
	public static final double GAS_PLANETS_MIN_IN_M_JUP = 0.04396;
	/** Neptun Minimum Jupitermasse */
	public static final double NEPTUN_MIN_IN_M_JUP = 0.05024;
	/** Neptun Maximum Jupitermasse */
	public static final double NEPTUN_MAX_IN_M_JUP = 0.05652;
	/** Neptun Minimum Jupiterradius */
	public static final double NEPTUN_MIN_IN_R_JUP = 0.2676;
	/** Neptun Maximum Jupiterradius */ 
	public static final double NEPTUN_MAX_IN_R_JUP = 0.34788;
	/** Kalte Sub-Jupiter Minimum Jupiterradius */
	public static final double SUB_JOVIAN_MIN_IN_R_JUP = 0.3568;
	/** Kalte Sub-Jupiter Maximum Jupiterradius */ 
	public static final double SUB_JOVIAN_MAX_IN_R_JUP = 0.892;
	/** Kalter Jupiter Minimum Jupiterradius */
	public static final double JOVIAN_MIN_IN_R_JUP = 0.892;
	/** Kalter Jupiter Maximal  Jupiterradius */
	public static final double JOVIAN_MAX_IN_R_JUP = 1.5;
	/** Super-Jupiter Grenze Jupitermasse*/
	public static final double SUPER_JUPITER_MIN_IN_M_JUP = 1.1;
	/** Planeten Radius-Maximum in Jupiterradius */
	public static final double PLANETS_MAX_IN_R_JUP = 2.23;
	/** Planeten Masse-Maximum in Jupitermassen */
	public static final double PLANETS_MAX_IN_M_JUP = 13.0;
}
