/*
 * Abstract holder of physical and astronomical constants. The habitable-zone calculators extend it
 * so they can use the names unqualified, while other classes refer to them as Konstanten.X.
 */
package de.elrovan.datamodel.formeln;

public abstract class Konstanten {

    /**
     * 1pc = 3.2616 lj
     */
    public static final double PC_IN_LY = 3.2616;

    /**
     * Angegeben in km/s/Mpc
     */
    public static final double HUBBLEKONSTANTE = 71.00;

    public static final double BOLTZMANNKONSTANTE_JOULE_PRO_KELVIN = 1.380650524E-23d;

    /**
     * Angabe in Joule / s x m^2 x K^4 = Watt / m^2 x K^4
     */
    public static final double BOLTZMANNKONSTANTE = 5.6704e-8d;

    public static final double LICHTGESCHWINDIGKEIT_KMS = 299_792.458d;

    public static final double PLANCKSCHESWIRKUNGSQUANTUM = 6.626069311E-34d;

    // m3 * kg-1 * s-2
    public static final double GRAVITATIONSKONSTANTE = 6.6742e-11d;

    public static final double ZWEITE_KOSMISCHE_GESCHWINDIGKEIT_IN_KMS = 11.186d;

    // W/m^2
    public static final double SOLAR_KONSTANT = 1368d;

    /**
     * Mass and diameter ratios relative to Jupiter, for converting between Earth, Neptune and
     * Jupiter units.
     */
    public static final double JUPITER_MASSE_IN_ERDMASSEN = 317.87746903247404;
    public static final double JUPITER_MASSE_IN_NEPTUNMASSEN = 18.539490383676657;

    public static final double JUPITER_DURCHMESSER_IN_ERDDURCHMESSER = 11.194418312950768d;
    public static final double JUPITER_DURCHMESSER_IN_NEPTUNDURCHMESSER = 2.8831368115005653;

    /**
     * in km
     */
    public static final double ERDRADIUS_IN_KM = 6371.0d;

    /**
     * 5.9722e24 kg, computed once when the class is initialised.
     */
    public static final double ERDMASSE_IN_KG = 5.9722 * Math.pow(10, 24);
    public static final double ERDMASSEN_IN_JUPITERMASSEN = 0.00314;
    public static final double ERDDURCHMESSER_IN_JUPITERDURCHMESSER = 0.0892;

    /**
     * Same 1368 W/m^2 as SOLAR_KONSTANT; the exoplanet ESI scales insolation by it.
     */
    public static final double ERDE_STELLAR_FLUX = 1368d;

    public static final double UMLAUFZEIT_ERDE_IN_TAGEN = 365.25d;

    public static final double TEMPERATUR_ERDE_IN_KELVIN = 288.15d;

    public static final double JUPITERMASSE_KG = 1.898E+27d;

    public static final double JUPITERDURCHMESSER_KM = 142_984d;

    /**
     * This is a radius, not a diameter; DensityCalculator doubles it to get stellar diameters.
     */
    public static final double SONNENRADIUS_IN_KM = 696_392d;

    public static final double SONNENTEMPERATUR = 5778d;
    public static final double SONNENHELLIGKEIT_ABSOLUT = 4.82d;

    /**
     * One astronomical unit in km.
     */
    public static final double AE = 1.4959787E8d;
    public static final double SONNENLEUCHTKRAFT_IN_WATT = 3.846e26;

    public static final double SONNENMASSE_IN_KG = 1.991E+30d;
    /**
     * 0 °C in kelvin.
     */
    public static final double NULL_GRAD_IN_KELVIN = 273.15d;
}
