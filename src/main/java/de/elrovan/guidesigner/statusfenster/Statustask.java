package de.elrovan.guidesigner.statusfenster;

import java.util.TimerTask;

/**
 * Task, der das Statusfenster bedient.
 */
public final class Statustask extends TimerTask {
    // zugeordnete GUI
    private final StatusGui gui;

    /**
     * Konstruktor
     *
     * @param gui - Zu bedienende GUI
     */
    Statustask(StatusGui gui) {
        this.gui = gui;
        // The check throws before the constructor finishes, so no instance with a null gui is ever
        // created.
        if (gui == null) {
            throw new IllegalArgumentException("GUI Object is null!");
        }
        // Starts empty so the first tick shows "|".
        this.gui.setLauftext("");
    }

    /**
     * Wird vom Timer periodisch ausgeführt und aktualisiert Fortschritt und Laufanzeige.
     */
    @Override
    public void run() {
        // Jetzt Laufanzeige anpassen
        if (gui.getFortschritt() <= 95) {
            // Steps by 5 up to 100 (reached from 95), then wraps to 0 on the next tick.
            gui.setFortschritt(gui.getFortschritt() + 5);
        } else {
            gui.setFortschritt(0);
        }

        // Zeichenwanderung
        String txt = gui.getLauftext();

        if (txt.isEmpty()) {
            gui.setLauftext("|");
        } else {
            String tmp = "";
            if (txt.length() > 1) {
                tmp = txt.substring(0, txt.length() - 1);
            }
            // The last character cycles | / \ . After each full turn a "-" is appended, so the
            // text grows: "|", "/", "\", "-|", "-/".
            char c = txt.charAt(txt.length() - 1);
            if (c == '|') {
                c = '/';
            } else if (c == '/') {
                c = '\\';
            } else if (c == '\\') {
                c = '|';
                tmp += "-";
            }
            gui.setLauftext(tmp + c);
        }
    }
}
