package de.elrovan.guidesigner.statusfenster;

import javax.swing.JFrame;

/**
 * Klasse, um der Oberfläche ein Wartefenster anzuzeigen.
 */
public final class StatusfensterHandler {
    /**
     * Built with the default 20000 ms auto-close timeout.
     */
    private final Statusthread statusthread;

    public StatusfensterHandler(JFrame parent, String title) {
        statusthread = new Statusthread(parent, title);
    }

    /**
     * Fortschrittsanzeige im Wartefenster ändern (Wert 0 - 100).
     *
     * @param value - Neuer Wert der Fortschrittsanzeige.
     */
    public void setProgress(int value) {
        // Only affects the display when a non-null parent was given.
        statusthread.setProgress(value);
    }

    public int getProgress() {
        // Returns -1 while no glass pane exists, which is always the case with a null parent.
        return statusthread.getProgress();
    }

    public void startAnimation() {
        // A thread can be started only once; a second call throws IllegalThreadStateException.
        statusthread.start();

    }

    public void stopAnimation() {
        // Also safe to call again: later calls only reset the cursor and interrupt.
        statusthread.closeGUI();
    }
}
