/*
 * Moves the displayed sky window and magnitude limit in place on a Konfiguration, treating von as
 * the upper and bis as the lower bound of right ascension and declination. zoomIn narrows both
 * ranges and raises the magnitude limit, and zoomOut widens them and lowers it. Each method
 * returns whether any value changed.
 */
package de.elrovan.sternkarte.impl.gui.util;

import de.elrovan.sternkarte.impl.Konfiguration;

/**
 * rechnet durch das Herein- und Hinauszoomen neue Grenzen fuer die Anzeige aus.
 */
public final class ZoomRechner
{

    /**
     * Change of the magnitude limit on each zoom step, in either direction.
     */
    public static final double MAGNITUDE_PER_ZOOM = 0.1;


    /**
     * Zoom in rechnet die Konfiguration in den neuen Wert um
     * 
     * @param konfiguration
     *            die Bildeinstellungen
     * @return ob etwas geaendert wurde
     */
    public boolean zoomIn(Konfiguration konfiguration)
    {
        boolean geaendert = false;
        // Rektaszension
        if (konfiguration.getVonRA() > konfiguration.getBisRA() + 1)
        {
            if (konfiguration.getVonRA() >= 2)
            {
                konfiguration.setVonRA(konfiguration.getVonRA() - 1);
                geaendert = true;
            }
            // Re-checks the gap after von has moved, so with von 10 and bis 3 the result is 9 and
            // 4, but with von 5 and bis 3 only von drops to 4.
            if (konfiguration.getBisRA() <= konfiguration.getVonRA() - 2
                && konfiguration.getVonRA() > konfiguration.getBisRA() + 1)
            {
                konfiguration.setBisRA(konfiguration.getBisRA() + 1);
                geaendert = true;
            }
        }

        // Deklination
        if (konfiguration.getVonDECL() > konfiguration.getBisDECL() + 10)
        {
            if (konfiguration.getVonDECL() >= 10)
            {
                konfiguration.setVonDECL(konfiguration.getVonDECL() - 5);
                geaendert = true;
            }
            // With von 100 and bis 80, von becomes 95 and then bis becomes 85, leaving a 10-degree
            // window.
            if (konfiguration.getBisDECL() <= konfiguration.getVonDECL() - 10
                && konfiguration.getVonDECL() > konfiguration.getBisDECL() + 5)
            {
                konfiguration.setBisDECL(konfiguration.getBisDECL() + 5);
                geaendert = true;
            }
        }

        // Magnitude
        double mag = konfiguration.getAktuelleMagnitude();
        // The limit keeps rising while it is at most 40, so zoomIn returns true then even if
        // neither range could narrow.
        if (mag <= 40)
        {
            konfiguration.setAktuelleMagnitude(mag + MAGNITUDE_PER_ZOOM);
            geaendert = true;
        }

        return geaendert;
    }


    /**
     * Zoom out rechnet die Konfiguration in den neuen Wert um
     * 
     * @param konfiguration
     *            die Bildeinstellungen
     * @return ob etwas geaendert wurde
     */
    public boolean zoomOut(Konfiguration konfiguration)
    {
        boolean geaendert = false;

        // Rektaszension
        if (konfiguration.getVonRA() <= konfiguration.getTeilerRA() * 24 - 1)
        {
            konfiguration.setVonRA(konfiguration.getVonRA() + 1);
            geaendert = true;
        }
        if (konfiguration.getBisRA() > 0)
        {
            konfiguration.setBisRA(konfiguration.getBisRA() - 1);
            geaendert = true;
        }

        // Deklination
        if (konfiguration.getVonDECL() <= 180 * konfiguration.getTeilerDECL() - 4)
        {
            konfiguration.setVonDECL(konfiguration.getVonDECL() + 4);
            geaendert = true;
        }
        if (konfiguration.getBisDECL() >= 10)
        {
            konfiguration.setBisDECL(konfiguration.getBisDECL() - 10);
            geaendert = true;
        }

        // fehler beim zoom?
        if (!geaendert && konfiguration.getVonDECL() > 180 * konfiguration.getTeilerDECL() - 10
            || konfiguration.getBisDECL() < 10)
        {
            konfiguration.setBisDECL(0);
            konfiguration.setVonDECL(180 * konfiguration.getTeilerDECL());
        }

        // Magnitude
        double mag = konfiguration.getAktuelleMagnitude();
        // The limit keeps falling in 0.1 steps while it is at least 6.5.
        if (mag >= 6.5)
        {
            konfiguration.setAktuelleMagnitude(mag - MAGNITUDE_PER_ZOOM);
            geaendert = true;
        }
        return geaendert;
    }
}
