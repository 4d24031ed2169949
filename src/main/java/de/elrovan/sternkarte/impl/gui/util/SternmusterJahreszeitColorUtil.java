/*
 * Returns a fixed colour for each season of a star pattern. Null, or any value that the switch
 * does not handle, ends in an IllegalArgumentException instead of a colour.
 */
package de.elrovan.sternkarte.impl.gui.util;

import de.elrovan.sternkarte.impl.SternmusterJahreszeit;

import java.awt.Color;

/**
 * jahreszeiten-abhaengige Faerbung von Sternbildmustern bzw. Konstellationen
 */
public final class SternmusterJahreszeitColorUtil
{

    /**
     * jahreszeiten-abhaengige Faerbung von Sternbildmustern bzw. Konstellationen
     */
    public static Color getColor(SternmusterJahreszeit jahreszeit)
    {
        // A switch on a null enum would throw NullPointerException, so this check sends null to
        // the same IllegalArgumentException.
        if (null != jahreszeit)
        {
            switch (jahreszeit)
            {
                case FRUEHLING:
                    return Color.GREEN;
                case SOMMER:
                    return Color.YELLOW;
                case HERBST:
                    return Color.RED;
                case WINTER:
                    return Color.BLUE;
            }
        }
        throw new IllegalArgumentException("unbekannte jahreszeit: " + jahreszeit);
    }

}
