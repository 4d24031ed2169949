/*
 * Checks that the sign of negative coordinate values survives each path: building from a decimal
 * or a colon-separated string, writing with toString and parsing back, and formatting a
 * declination between 0 and -1 degree.
 */
package de.elrovan.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.KoordinatenFormatI18n;
import de.elrovan.datamodel.impl.Koordinate;
import de.elrovan.datamodel.impl.KoordinatenKonverter;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import org.junit.jupiter.api.Test;

class KoordinateTest {

    @Test
    void negativeWerteBehaltenIhrVorzeichenAufAllenStellen() {
        assertEquals(-3.7, new Koordinate(-3.7).toDecimal(), 1e-9);
        // -33:30:0 means -33 degrees and 30 minutes, so the minutes must count as -0.5 and the sum
        // is -33.5, not -32.5.
        assertEquals(-33.5, new Koordinate("-33:30:0").toDecimal(), 1e-9);
        assertEquals(12.3768, new Koordinate(12.3768).toDecimal(), 1e-9);
    }

    @Test
    void kleineWestlicheLaengeBehaeltIhrVorzeichenBeimSpeichern() {
        // London as the settings store it (toString) and read it back
        final Koordinate london = new Koordinate(new Koordinate(-0.1276).toString());
        // Above -1 the degree part is 0, which carries no sign, so this round trip only gives
        // -0.1276 if the sign is kept apart from that zero.
        assertEquals(-0.1276, london.toDecimal(), 1e-9);
    }

    @Test
    void suedlicheDeklinationUnterEinemGradBehaeltIhrVorzeichenInDerAnzeige() {
        final KoordinatenKonverter konverter = new KoordinatenKonverter(SprachcontainerFabrik.getSprachcontainer());
        konverter.setDecl(-0.5);
        // -0.5 degrees is 0 degrees and 30 arc minutes, and the expected text keeps the minus in
        // front of the zero degree part.
        assertEquals("-0° 30'", konverter.toDeclString(KoordinatenFormat.STUNDEN_MINUTEN_SEKUNDEN, KoordinatenFormatI18n.SHORT).trim());
    }
}
