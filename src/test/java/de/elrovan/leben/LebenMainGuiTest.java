/*
 * Opens LebenMainGui and has it score several of its examples, reading each score from the result
 * text with a pattern built on the localized label. It also checks the HTML-to-text helper.
 */
package de.elrovan.leben;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Läuft mit Bildschirm (Xvfb). */
class LebenMainGuiTest {

    @Test
    void erdeErreichtMehrPunkteAlsMarsUndMarsMehrAlsTitan() throws Exception {
        final LebenMainGui gui = new LebenMainGui();
        gui.showDialog();
        try {
            // The number must follow the localized label and be followed by a space, and a leading
            // minus is allowed.
            final Pattern punkte = Pattern.compile(gui.getI18n().getString("leb_m52") + " (-?\\d+) ");
            final int erde = punkte(gui, punkte, 0);
            final int mars = punkte(gui, punkte, 1);
            assertTrue(erde > mars && mars > 0, erde + " / " + mars);
            // Titan (Beispiel 6): keine Punkte über 0, daher nur der Hinweis ohne Punktzahl
            assertEquals(-1, punkte(gui, punkte, 5));
            assertTrue(gui.ergebnis.getText().contains(gui.getI18n().getString("leb_m54")));
        } finally {
            gui.dispose();
        }
    }

    /**
     * Selects the example and computes on the Swing event thread, waiting until both steps finish.
     * It returns -1 when the result text holds no score.
     */
    private int punkte(final LebenMainGui gui, final Pattern muster, final int beispiel) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            gui.beispielAuswahl.setSelectedIndex(beispiel);
            gui.berechne();
        });
        final Matcher matcher = muster.matcher(gui.ergebnis.getText());
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    @Test
    void clearHtmlEntferntDieHtmlKlammerUndMachtZeilenumbrueche() {
        assertEquals("eins\nzwei\n", LebenMainGui.clearHTML("<html>eins<br>zwei<br></html>"));
    }
}
