package de.elrovan.guidesigner.statusfenster;

import java.awt.Cursor;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;

/**
 * Klasse für den Thread, welcher das Statusfenster bedient.
 */
public class Statusthread extends Thread {

    private WaitDialogFx waitDialogFx;
    private StatusGui statusGui;
    private Timer timer;
    private final JFrame dialog;
    /**
     * Used only in the glass-pane variant. The separate window has no auto-close.
     */
    private final int timeoutInMs;

    /**
     * Konstruktor
     *
     * @param dialog  - Dialog auf dem das Wartefenster platziert werden soll.
     * @param message - Nachricht, welche im Wartefenster angezeigt werden soll.
     */
    Statusthread(final JFrame dialog, final String message) {
        this.dialog = dialog;
        // Default auto-close after 20000 ms.
        this.timeoutInMs = 20000;
    }

    /**
     * Konstruktor
     *
     * @param dialog       - Dialog auf dem das Wartefenster platziert werden soll.
     * @param message      - Nachricht, welche im Wartefenster angezeigt werden soll.
     * @param timeoutInMs: Timeout in ms, nach dem die Warteanimation automatisch deaktiviert wird.
     */
    Statusthread(final JFrame dialog, final String message, final int timeoutInMs) {
        this.dialog = dialog;
        this.timeoutInMs = timeoutInMs;
    }

    public void setProgress(int value) {
        if (waitDialogFx != null) {
            waitDialogFx.setProgress(value);
        }
    }

    public int getProgress() {
        if (waitDialogFx != null) {
            return waitDialogFx.getProgress();
        } else {
            // -1 signals that no glass pane is shown.
            return -1;
        }
    }

    /**
     * Wird nach dem Start des Threads ausgeführt.
     */
    @Override
    public synchronized void run() {
        // Wenn man keinen GlassPane angibt, so wird einfach ein Java-Fenster angezeigt.
        if (dialog == null) {
            statusGui = new StatusGui();
            statusGui.setVisible(true);

            statusGui.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Cancels an earlier timer so two tasks never drive the same window.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

            // First update after 100 ms, then every 500 ms.
            timer = new Timer();
            try {
                // 0,1 Sekunden Verzögerung, Aktualisierung alle 0,5 Sekunden
                timer.schedule(new Statustask(statusGui), 100, 500);
            } catch (IllegalStateException e) {
                // schedule throws IllegalStateException on a cancelled timer. The timer is then
                // dropped and the window stays static.
                timer.cancel();
                timer = null;
            }
        } else {
            waitDialogFx = new WaitDialogFx();
            // The glass pane covers the content of the frame while waiting.
            dialog.setGlassPane(waitDialogFx);
            waitDialogFx.setVisible(true);

            dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            timer = new Timer();
            try {
                // Nach Ablauf des Timeouts Wartefenster automatisch schließen
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer thread. closeGUI cancels this same timer.
                        closeGUI();
                    }
                }, timeoutInMs);
            } catch (IllegalStateException e) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Methode, welche das Wartefenster wieder deaktiviert.
     */
    synchronized void closeGUI() {
        // Wenn man kein GlassPane angibt, so wird einfach auf der Java-Fläche ein Wartefenster erstellt.
        if (dialog == null) {
            // Timer stoppen
            if (timer != null) {
                // Fields are nulled after closing, so repeated calls do nothing here.
                timer.cancel();
                timer.purge();
                timer = null;
            }

            // Gui schließen
            if (statusGui != null) {
                statusGui.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                statusGui.setVisible(false);
                statusGui.dispose();
                statusGui = null;
            }
        } else {
            // The frame cursor is reset even when no glass pane is left.
            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Timer stoppen
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            // Gui schließen
            if (waitDialogFx != null) {
                waitDialogFx.setVisible(false);
                // The pane stays installed on the frame but hidden. A new one replaces it on the
                // next run.
                waitDialogFx = null;
            }
        }

        // Thread beenden
        this.interrupt();
    }
}
