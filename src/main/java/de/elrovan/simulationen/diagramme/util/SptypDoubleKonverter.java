package de.elrovan.simulationen.diagramme.util;

import de.elrovan.datamodel.api.Temperatur;

/**
 * Maps spectral classes to numbers spaced 10 apart in the order O to Y, for positioning in the
 * diagram.
 */
public final class SptypDoubleKonverter {

    /**
     * Only uppercase letters are recognized. Any other character returns -1, which is used for
     * stars without a spectral type (white dwarfs).
     */
    public double getDoubleForSptyp(final char sptyp) {
        double zw; // kommazahl aus sptyp
        double sptypDouble = -1; // wenn kein sptyp (weiss)
        switch (sptyp) {
        case 'O':
            zw = 0d;
            sptypDouble = zw;
            break;
        case 'B':
            zw = 10d;
            sptypDouble = zw;
            break;
        case 'A':
            zw = 20d;
            sptypDouble = zw;
            break;
        case 'F':
            zw = 30d;
            sptypDouble = zw;
            break;
        case 'G':
            zw = 40d;
            sptypDouble = zw;
            break;
        case 'K':
            zw = 50d;
            sptypDouble = zw;
            break;
        case 'M':
            zw = 60d;
            sptypDouble = zw;
            break;
        case 'L':
            zw = 70d;
            sptypDouble = zw;
            break;
        case 'T':
            zw = 80d;
            sptypDouble = zw;
            break;
        case 'Y':
            zw = 90d;
            sptypDouble = zw;
            break;
        default:
            break;
        }
        return sptypDouble;
    }

    /**
     * Bestimmt fuer einen Weissen Zwerg den Spektraltyp-Wert ueber seine
     * Temperatur.
     *
     * @param sternName
     *            Name eines Sterns der im Projekt vorhanden ist.
     * @return Wert den der Stern in der Hertzsprung-Russell-Diagramm-Klasse haben
     *         soll
     */
    public double getWertFuerWeissenZwerg(final String sternName) {
        Temperatur t = new Temperatur();
        double temp = t.getTemperaturFuerStern(sternName, 0d);
        // An empty spectral type string would make charAt(0) throw.
        String sptyp = t.getSpektraltypFuerStern(temp, false);
        // hier brauchen wir nur das erste Zeichen des Spektraltyps
        return getDoubleForSptyp(sptyp.charAt(0));
    }

}
