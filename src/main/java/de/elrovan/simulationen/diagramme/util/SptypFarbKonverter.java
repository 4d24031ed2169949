/*
 * Turns a spectral type into a display colour. The numeric overload sorts values into bands ten
 * wide, from blue to red, and the letter overload maps each letter to the middle of its band and
 * reuses the numeric overload.
 */
package de.elrovan.simulationen.diagramme.util;

import java.awt.Color;

public final class SptypFarbKonverter {
	/**
	 * Bands are half-open, so 10 already gets the second colour. Negative values such as -1 get
	 * blue, and anything from 60 up, including 90, is red.
	 */
	public Color getColorForSptyp(final double sptyp) {
        Color farbe; // bestimmt die Farbe des Sterns
        if (sptyp < 10) {
            farbe = new Color(0, 0, 255);
        } else if (sptyp < 20) {
            farbe = new Color(0, 200, 255);
        } else if (sptyp < 30) {
            farbe = new Color(255, 255, 255);
        } else if (sptyp < 40) {
            farbe = new Color(255, 255, 130);
        } else if (sptyp < 50) {
            farbe = new Color(255, 255, 0);
        } else if (sptyp < 60) {
            farbe = new Color(255, 150, 0);
        } else {
            farbe = new Color(255, 0, 0);
        }
        return farbe;
    }

	public Color getColorForSptyp(final String sptyp) {
        Color farbe; // bestimmt die Farbe des Sterns
        // A null string makes this switch throw a NullPointerException.
        switch (sptyp) {
        case "O":
            farbe = getColorForSptyp(5);
            break;
        case "B":
            farbe = getColorForSptyp(15);
            break;
        case "A":
            farbe = getColorForSptyp(25);
            break;
        case "F":
            farbe = getColorForSptyp(35);
            break;
        case "G":
            farbe = getColorForSptyp(45);
            break;
        case "K":
            farbe = getColorForSptyp(55);
            break;
        // M, L, T, Y and any other string land here and become red via 65. Matching is
        // case-sensitive, so "g" is red as well.
        default:
            farbe = getColorForSptyp(65);
            break;
        }
        return farbe;
    }

}
