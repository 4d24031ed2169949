package de.elrovan.simulationen.dbmodel.basis;

/**
 * Eine Hilfsklasse die bestimmt, ob Parameter ein Planet in der Habitable Zone sein kann.
 * Das Kriterium hierbei ist, dass die Periapsis oder die Apoapsis der Umlaufbahn
 * innerhalb der Habitable Zone liegen muss.
 *
 */
public final class HabitableZoneUtil {

    /**
     * Hilfsklasse.
     */
    private HabitableZoneUtil(){
        super();
    }

    /**
     * Prüft ob der Planet in der Habitablen Zone ist oder sogar umlaufen kann.
     * @param halbachse double
     * @param exzentrizitaet double
     * @param hzInnen double
     * @param hzAussen double
     * @return boolean
     */
    public static boolean isInHabitableZone(final double halbachse,
                                             final double exzentrizitaet,
                                             final double hzInnen,
                                             final double hzAussen) {

        // For example, halbachse 1.0 and exzentrizitaet 0.2 give periapsis 0.8 and apoapsis 1.2.
        final double apoapsis = halbachse * (1.0 + exzentrizitaet);
        final double periapsis = halbachse * (1.0 - exzentrizitaet);

        // Both zone bounds are inclusive. An orbit whose two extreme points lie on opposite sides
        // of the zone, with neither inside it, is not counted.
        return ((periapsis >= hzInnen && periapsis <= hzAussen)
                || (apoapsis >= hzInnen && apoapsis <= hzAussen));
    }
}
