package de.elrovan.guidesigner.statusfenster;

import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import javax.swing.JFrame;

/**
 * Klasse, um der Oberfläche ein Wartefenster anzuzeigen.
 */
public final class AsyncLoadingScreenCallbackExecutor {
    // laufender Thread
    private Statusthread statusthread;
    // Const. für Sprachcontainer
    private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();
    /**
     * Null means Statusthread falls back to its default timeout of 20000 ms.
     */
    private Integer timeoutInMs;

    /**
     * Default-Konstruktor.
     */
    public AsyncLoadingScreenCallbackExecutor() {
    }

    /**
     * Konstruktor mit Übergabe des Timeouts, nach dem der Warteanimation
     * automatisch geschlossen wird.
     *
     * @param timeoutInMs - Timeout für automatisches schließen in ms.
     */
    public AsyncLoadingScreenCallbackExecutor(final int timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
    }

    /**
     * Aufrufen dieser Methode, um das Wartefenster einzuschalten.
     *
     * @param glassPane - Dialog
     * @param callback  - Callback Funktion
     */
    public void execute(final JFrame glassPane, final AsyncLoadingScreenCallback callback) {
        // Returns at once. The callback runs on a new thread, never on the caller's.
        new Executor(glassPane, callback).start();
    }

    /**
     * Aufrufen dieser Methode, um das Wartefenster auszuschalten.
     */
    public void disableWaitingDialog() {
        // Has no effect until the background thread has created the status thread.
        if (statusthread != null) {
            statusthread.closeGUI();
        }
    }

    /**
     * Fortschrittsanzeige im Wartefenster ändern (Wert 0 - 100).
     *
     * @param value - Neuer Wert der Fortschrittsanzeige.
     */
    public void setProgress(int value) {
        // Reaches the display only in the glass-pane variant; see Statusthread.setProgress.
        if (statusthread != null) {
            statusthread.setProgress(value);
        }
    }

    /**
     * Interne Klasse, um asynchron einen Ladescreen anzuzeigen.
     */
    private class Executor extends Thread {
        private final JFrame dialog;
        private final AsyncLoadingScreenCallback asyncLoadingScreenCallback;

        Executor(final JFrame dialog, final AsyncLoadingScreenCallback asyncLoadingScreenCallback) {
            this.dialog = dialog;
            this.asyncLoadingScreenCallback = asyncLoadingScreenCallback;
        }

        @Override
        public void run() {
            // Ladescreen starten
            if (timeoutInMs != null) {
                // The timeout applies only when a frame is given; a null frame shows a separate
                // window without auto-close.
                statusthread = new Statusthread(dialog, sprache.getString("bitte_warten"), timeoutInMs);
            } else {
                statusthread = new Statusthread(dialog, sprache.getString("bitte_warten"));
            }
            // Started before the callback so the waiting display is up while the work runs.
            statusthread.start();
            try {
                asyncLoadingScreenCallback.run();
            } catch (Exception ex) {
                // Closes on failure as well, then rethrows so the exception still ends this
                // thread. Only unchecked exceptions can reach here.
                statusthread.closeGUI();
                throw ex;
            }
            // Normal close once the callback has returned.
            statusthread.closeGUI();
        }
    }
}
