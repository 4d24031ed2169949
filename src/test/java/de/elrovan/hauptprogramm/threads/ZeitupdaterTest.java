package de.elrovan.hauptprogramm.threads;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datamodel.impl.Koordinate;
import de.elrovan.hauptprogramm.threads.api.IZeitaktualisierGUI;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.time.ZoneId;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ZeitupdaterTest {

    @Test
    void lokaleSternzeitNimmtDieLaengeMitVorzeichenUndBleibtUnter24Stunden() {
        // New York, Tokyo and the date line from both sides: one of these two passes 24 h or goes below 0
        for (final double laenge : new double[] {-74.006, 139.6917, 180, -180}) {
            // Index 0 receives the Greenwich sidereal time and index 1 the local one. An array
            // lets the anonymous class write to it.
            final String[] texte = new String[2];
            final IZeitaktualisierGUI gui = new IZeitaktualisierGUI() {
                public void setTextUT(final String text) { }
                public void setTextJD(final String text) { }
                public void setTextGreenwichSternzeit(final String text) { texte[0] = text; }
                public void setTextLokaleSternzeit(final String text) { texte[1] = text; }
            };
            // as the main window's timer runs it, with the longitude as the settings store it
            new Zeitupdater(SprachcontainerFabrik.getSprachcontainer(), new Koordinate(laenge), ZoneId.of("UTC"), gui).run();
            final long lokal = sekunden(texte[1]);
            assertTrue(lokal >= 0 && lokal < 24 * 3600, laenge + ": " + texte[1]);
            // local = Greenwich + longitude (1° = 240 s); both shown cut to whole seconds. New York without
            // the sign of its minutes and seconds is about 3 s off.
            final long abweichung = Math.floorMod(lokal - sekunden(texte[0]) - Math.round(laenge * 240) + 43200, 86400) - 43200;
            assertTrue(Math.abs(abweichung) <= 1, laenge + ": " + texte[0] + " / " + texte[1]);
        }
    }

    private static long sekunden(final String text) {
        // Hours may carry a minus sign. The match is anchored at the end, so a label in front is
        // ignored.
        final Matcher m = Pattern.compile("(-?\\d+):(\\d+):(\\d+)$").matcher(text);
        assertTrue(m.find(), text);
        return Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
    }
}
