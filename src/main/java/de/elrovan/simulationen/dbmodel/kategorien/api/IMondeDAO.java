package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * Methoden zum Abfragen von Monden.
 *
 */
public interface IMondeDAO {
    /**
     * Liefert die Monde eines Planeten.
     * @param objektname Objektname.
     * @param grenzwert Grenzwert.
     * @return Monde des Planeten.
     */
    List<String> getMoonsByPlanet(String objektname, double grenzwert);

    /**
     * Liefert Entdecker und die Anzahl der von denen entdeckten Monde.
     * @param entdeckerListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Entdeckern gefüllt, wenn ein Entdecker entdeckt hat,
     * @param anzahlListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Anzahl der von einem Entdecker entdeckten Monde gefüllt, wenn ein Entdecker entdeckt hat.
     */
    void getEntdeckerVonMonden(List<String> entdeckerListe, List<Integer> anzahlListe);
}
