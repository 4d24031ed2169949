package de.elrovan.simulationen.dbmodel.basis;

import de.elrovan.datamodel.formeln.Konstanten;

/**
 * Helferklasse, die eine Art von Objekten als Rocky Planet definiert.
 */
public final class RockyPlanetUtil {

    private final static double DICHTE_KIESSAND_IN_KG_QM = 1950;
    private final static double DICHTE_GOLD_IN_KG_QM = 19_320;

    /**
     * Hilfsklasse.
     */
    private RockyPlanetUtil() {
        super();
    }

    /**
     * Prüft ob das Objekt ein Rocky Planet ist oder sogar sein kann.
     *
     * @param durchmesser Double
     * @param masse       Double
     * @return boolean
     */
    public static boolean isRockyPlanet(final Double durchmesser,
                                        final Double masse) {

        // With no diameter, the mass alone decides. For example, masse 0.01 gives 0.01 × 317.877 ≈
        // 3.18, which is at most 5, so the result is true.
        if (durchmesser == null || durchmesser == 0) {
            if (masse == null || masse == 0) {
                return false;
            }
            // Prüfen, ob höchstens 5 Erdmassen
            else if (masse * Konstanten.JUPITER_MASSE_IN_ERDMASSEN <= 5) {
                return true;
            }

        } else if (masse == null || masse == 0) {
            // Prüfen, ob höchstens 2 Erddurchmesser
            return durchmesser * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER <= 2;
        } else {

            // Half the diameter is scaled to kilometres and then to metres.
            final double radius = durchmesser / 2.0 * Konstanten.JUPITERDURCHMESSER_KM * 1000; // in m

            final double volume = 4 / 3.0 * Math.PI * Math.pow(radius, 3); // Kugelvolumen in m^3
            final double dichte = masse * Konstanten.JUPITERMASSE_KG / volume;

            // The density must lie in the range from the gravel value, inclusive, up to the gold
            // value, exclusive.
            return dichte >= DICHTE_KIESSAND_IN_KG_QM && dichte < DICHTE_GOLD_IN_KG_QM;
        }

        return false;
    }
}
