/*
 * Maps a spectral type string to a display colour by exact match on the single letters O, B, A, F,
 * G, K and M, plus any type starting with "W". Every other input, including null and longer codes
 * such as "K5", keeps the white default.
 */
package de.elrovan.sternkarte.impl.gui.util;

import java.awt.Color;

/**
 * Hilfsklasse um die Farbzuordnungen anzupassen
 * 
 */
public final class SpTypColorHelper
{

    /**
     * Erzeugt eine Farbe entsprechend dem Spektraltyp
     * 
     * @param spTyp
     *            der Spektraltyp
     * @return die dem Spektraltyp entsprechende Farbe
     */
    public Color getFarbeZuSptyp(String spTyp)
    {
        // Default white, used for null, unknown or multi-character types.
        Color color = new Color(255, 255, 255);
        if ("O".equals(spTyp))
        {
            color = new Color(0, 0, 255);
        }
        else
            if ("B".equals(spTyp))
            {
                color = new Color(0, 200, 255);
            }
            else
                if ("A".equals(spTyp))
                {
                    // A is set explicitly to the same white as the default.
                    color = new Color(255, 255, 255);
                }
                else
                    if ("F".equals(spTyp))
                    {
                        color = new Color(255, 255, 130);
                    }
                    else
                        if ("G".equals(spTyp))
                        {
                            color = new Color(255, 255, 0);
                        }
                        else
                            if ("K".equals(spTyp))
                            {
                                color = new Color(255, 150, 0);
                            }
                            else
                                if ("M".equals(spTyp) || (spTyp != null && spTyp.startsWith("W")))
                                {
                                    color = new Color(255, 0, 0);
                                }
        return color;
    }
}
