/*
 * Drives the quiz dialog through real Swing windows. showDialog runs on its own thread because it
 * waits on option panes, while the test thread finds each showing JOptionPane and answers it
 * through beantworteDialog. Private state is read with reflection through feld: the question list,
 * the current question number, the answer buttons and the score fields. One test answers a
 * question correctly and then shows an added short question. The other hides the question file and
 * expects a single error message and no visible quiz.
 */
package de.elrovan.quiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

/** Läuft mit Bildschirm (Xvfb) im Programmordner, liest also database/quiz-dt.xml bzw. -eng.xml. */
class StartGuiTest {

    @Test
    void liestDieFragenUndZaehltEineRichtigeAntwort() throws Exception {
        final StartGui gui = new StartGui();
        // showDialog waits for the difficulty choice, so it runs on a separate thread that is
        // joined after beantworteDialog has picked the first entry.
        final Thread start = new Thread(gui::showDialog);
        start.start();
        // Auswahl des Schwierigkeitsgrads: erster Eintrag, alle Fragen
        beantworteDialog(true);
        start.join();
        try {
            final List<Frage> fragen = feld(gui, "fragen");
            // The question file of the current language must yield 12 questions.
            assertEquals(12, fragen.size());
            final String richtig = fragen.get(feld(gui, "aktuelleFrageNr")).getRichtigeAntwort();
            // Selects the radio button whose text equals the correct answer, on the event thread
            // as Swing requires.
            for (JRadioButton antwort : StartGuiTest.<List<JRadioButton>>feld(gui, "antwortButton")) {
                if (antwort.getText().equals(richtig)) {
                    SwingUtilities.invokeAndWait(() -> antwort.setSelected(true));
                }
            }
            // invokeAndWait does not return while the result message opened by the click is
            // showing, so the click runs on its own thread and the test thread answers the
            // message.
            final Thread klick = new Thread(() -> {
                try {
                    SwingUtilities.invokeAndWait(((JButton) feld(gui, "jButton1"))::doClick);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            klick.start();
            // Meldung "richtig" bestätigen
            beantworteDialog(false);
            klick.join();

            // After one correct answer, both the current and the played points read 1.
            assertEquals("1", StartGuiTest.<JTextField>feld(gui, "aktuellePunkte").getText());
            assertEquals("1", StartGuiTest.<JTextField>feld(gui, "gespieltePunkte").getText());

            // Eine Frage mit nur zwei falschen Antworten wird gestellt und gilt als aktuelle Frage.
            final Frage kurz = new Frage();
            // Its number is fragen.size() before the add, 12 here, which is also the index it gets
            // in the list.
            kurz.setNummer(fragen.size());
            kurz.setFrage("Kurz?");
            kurz.setRichtigeAntwort("ja");
            kurz.setFalscheAntworten(List.of("nein", "vielleicht"));
            fragen.add(kurz);
            // Clearing the open-question list and adding only the new question leaves
            // zeigeNeueFrage a single choice.
            final List<Frage> offen = feld(gui, "nochUnbeantworteteFragen");
            offen.clear();
            offen.add(kurz);
            // zeigeNeueFrage is private, so it is called by reflection, and on the event thread
            // like the other GUI calls here.
            final Method zeige = StartGui.class.getDeclaredMethod("zeigeNeueFrage");
            zeige.setAccessible(true);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    zeige.invoke(gui);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(kurz.getNummer(), (int) StartGuiTest.<Integer>feld(gui, "aktuelleFrageNr"));
        } finally {
            gui.dispose();
        }
    }

    @Test
    void meldetEineFehlendeFragendateiUndOeffnetKeinLeeresQuiz() throws Exception {
        // The file follows the current language: english selects quiz-eng.xml and anything else
        // quiz-dt.xml, both under database in the working directory.
        final boolean englisch = "english".equals(SprachcontainerFabrik.getSprachcontainer().getAktuelleSprache());
        final Path datei = Path.of("database", englisch ? "quiz-eng.xml" : "quiz-dt.xml");
        final Path weg = Path.of("database", "quiz-weg.xml");
        // The file is moved aside and moved back in finally, even when an assertion fails.
        Files.move(datei, weg);
        final StartGui gui = new StartGui();
        try {
            final Thread start = new Thread(gui::showDialog);
            start.start();
            final List<Integer> arten = new ArrayList<>();
            // Every dialog that appears while showDialog runs is answered and its message type
            // recorded; the loop ends with the start thread.
            while (start.isAlive()) {
                arten.add(beantworteDialog(true).getMessageType());
                start.join(500);
            }
            // Exactly one dialog may appear, and it must be an error message; the quiz window
            // stays hidden.
            assertEquals(List.of(JOptionPane.ERROR_MESSAGE), arten);
            assertFalse(gui.isVisible());
        } finally {
            Files.move(weg, datei);
            gui.dispose();
        }
    }

    /** Wartet auf den nächsten Dialog mit JOptionPane, schließt ihn mit OK und gibt ihn zurück. */
    private static JOptionPane beantworteDialog(final boolean auswahl) throws Exception {
        // Tries 200 times with 50 ms pauses, about 10 s. It takes the first showing JDialog whose
        // first content component is a JOptionPane.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing()
                        && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane) {
                    SwingUtilities.invokeAndWait(() -> {
                        // For a choice with selection values, the first value becomes the input;
                        // setting OK_OPTION as the value then closes the pane.
                        if (auswahl && pane.getSelectionValues() != null) {
                            pane.setInputValue(pane.getSelectionValues()[0]);
                        }
                        pane.setValue(JOptionPane.OK_OPTION);
                    });
                    return pane;
                }
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("kein Dialog erschienen");
    }

    @SuppressWarnings("unchecked")
    private static <T> T feld(final Object objekt, final String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones; the cast to T is unchecked, so a wrong type fails where the value is used.
        final Field feld = objekt.getClass().getDeclaredField(name);
        feld.setAccessible(true);
        return (T) feld.get(objekt);
    }
}
