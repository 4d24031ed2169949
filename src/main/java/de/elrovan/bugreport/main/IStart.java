package de.elrovan.bugreport.main;

/**
 * Das Fenster des Bugreports, wie es der {@link SendenThread} während und nach dem Senden steuert.
 */
public interface IStart {
    /** Gibt den Senden-Schalter nach einem fehlgeschlagenen Senden wieder frei. */
    void entsperreSendenButton();

    /**
     * @param sperren true sperrt die Eingaben und Schalter während des Sendens, false gibt sie wieder frei
     */
    void sperreTool(boolean sperren);

    /** Meldet dem Benutzer, dass der Bugreport gesendet wurde. */
    void zeigeSendenErfolgreich();

    /** Schließt den Bugreport nach dem Senden. */
    void beendeBugReport();
}
