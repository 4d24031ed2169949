package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * Methoden zum Abfragen von Sternhaufen.
 *
 */
public interface ISternhaufenDAO {
    /**
     * Liefert Sternhaufen mit Metallizität und Alter.
     * @param auswahl Auswahlbedingung.
     * @return Alter und Metallizität von Sternhaufen.
     */
    double[][] getAlterUndMetalSternhaufen(boolean auswahl);

    /**
     * Liefert Sternhaufen, die auch den übergebenen Sterntypen beinhalten.
     * @param sterntyp Sterntyp.
     * @return Sternhaufen, die auch den übergebenen Sterntypen beinhalten.
     */
    String[] getSternhaufenMitSternen(String sterntyp);

    /**
     * Liefert Sternhaufen mit B-V und absoluter Helligkeit.
     * @param auswahl Auswahlbedingung.
     * @return B-V und absolute Helligkeit von Sternhaufen.
     */
    double[][] getBVundAHSternhaufen(boolean auswahl);

    /**
     * Liefert die Anzahl der Sternhaufen, die mindestens anzahl Sternen enthalten.
     * @param spektraltyp Spektraltyp in Buchstabenform.
     * @param anzahl Anzahl der Sterne
     * @return Anzahl der Sternhaufen.
     */
    int getAnzahlSternhaufen(String spektraltyp, int anzahl);

    /**
     * Liefert Entdecker und die Anzahl der von denen entdeckten Sternhaufen.
     * @param entdeckerListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Entdeckern gefüllt, wenn ein Entdecker entdeckt hat,
     * @param anzahlListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Anzahl der von einem Entdecker entdeckten Sternhaufen gefüllt, wenn ein Entdecker entdeckt hat.
     */
    void getEntdeckerVonSternhaufen(List<String> entdeckerListe, List<Integer> anzahlListe);

    /**
     * Liefert Helligkeit und Entfernung von ausgewählten Sternhaufen.
     * @param art Art.
     * @param helligkeit Helligkeit.
     * @return Helligkeit und Entfernung von ausgewählten Sternhaufen.
     */
    double[][] getHelligkeitUndEntfernungSternhaufen(String art, double helligkeit);
}
