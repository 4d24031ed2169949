package de.elrovan.hauptprogramm.threads.api;

/**
 * Interface für den IntroDialog.
 */
public interface IIntroDialog {
    /**
     * Only the method names are shown here; what an implementation must do on finishing the intro
     * is not fixed by this interface.
     */
    void finishIntro();
    int getWidth();
}
