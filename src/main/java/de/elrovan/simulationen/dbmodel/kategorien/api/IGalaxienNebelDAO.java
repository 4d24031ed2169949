package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * Methoden zum Abfragen von Informationen über Galaxien/Nebel.
 *
 */
public interface IGalaxienNebelDAO {
    /**
     * Liefert Eigenschaften der Galaxienart, deren Anzahl den Grenzwert überschreitet.
     * @param galaxienart Galaxienart.
     * @param anzahl Anzahl.
     * @return Werte der Galaxienart.
     */
    double[][] getGalaxienFEH(String galaxienart, double anzahl);

    /**
     * Liefert die Anzahl der Galaxienarten, die mindestens grenzwert Objekte enthalten.
     * @param grenzwert Anzahl der Objekte.
     * @return Anzahl der Galaxienarten.
     */
    int getAnzahlGalaxienarten(String grenzwert);

    /**
     * Liefert die Anzahl der Galaxienformklassen, die mindestens minAnzahl Objekte enthalten.
     * @param minAnzahl Anzahl.
     * @return Anzahl Galaxienformklassen.
     */
    int getAnzahlGalaxienform(String minAnzahl);

    /**
     * Liefert die Anzahl der Nebelarten, die mindestens grenzwert Objekte enthalten.
     * @param grenzwert Anzahl der Objekte.
     * @return Anzahl der Nebelarten.
     */
    int getAnzahlNebelarten(String grenzwert);

    /**
     * Liefert Entdecker und die Anzahl der entdeckten Galaxien/Nebel.
     * @param entdeckerListe Rückgabe (Parameter): wird mit Entdeckern gefüllt.
     * @param anzahlListe Rückgabe (Parameter): wird mit der Anzahl der Entdeckungen gefüllt.
     */
    void getEntdeckerVonGalaxienNebeln(List<String> entdeckerListe, List<Integer> anzahlListe);

    /**
     * Liefert Entfernung und Rotverschiebung von Galaxien oder Nebeln.
     * @param zeitspanne Zeitspanne.
     * @return Entfernung und Rotverschiebung von Galaxien oder Nebeln.
     */
    double[][] getEntfernungUndRotverschiebungGalaxienNebel(double zeitspanne);

    /**
     * Liefert Entfernung und Radialgeschwindigkeit von Galaxien oder Nebeln.
     * @param entfernung Entfernung.
     * @return Entfernung und Radialgeschwindigkeit von Galaxien oder Nebeln.
     */
    double[][] getEntfernungUndRadialgeschwindigkeit(double entfernung);

    /**
     * Liefert Entfernung und Masse von Galaxien oder Nebeln.
     * @return Entfernung und Masse von Galaxien oder Nebeln.
     */
    double[][] getEntfernungUndMasseGalaxienNebel();

    /**
     * Liefert BV und AH von Galaxien oder Nebeln.
     * @param mitPlaneten Auswahlbedingung.
     * @return BV und AH von Galaxien oder Nebeln.
     */
    double[][] getBVundAHGalaxienNebel(boolean mitPlaneten);

    /**
     * Liefert Metallizität und Alter von Galaxien oder Nebeln.
     * @param mitPlaneten Auswahlbedingung.
     * @return Metallizität {0} und Alter {1} von Galaxien oder Nebeln.
     */
    double[][] getMetalUndAlterGalaxienNebel(boolean mitPlaneten);

    /**
     * Liefert Werte von Galaxienarten.
     * @param obergrenze Obere Grenze.
     * @return Werte von Galaxienarten.
     */
    double[][] getGalaxienFRH(String obergrenze);
}
