package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Methoden zum Abfragen von Informationen über Braune Zwerge.
 *
 */
public interface IBrauneZwergeDAO {
    /**
     * Liefert Entdecker und die Anzahl der von denen entdeckten Braunen Zwerge.
     *
     * @param entdeckerListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Entdeckern gefüllt, wenn ein Entdecker entdeckt hat,
     * @param anzahlListe Rückgabe (Parameter): nicht null und leer; wird mit
     *      Anzahl der von einem Entdecker entdeckten Brauner Zwerge gefüllt, wenn ein Entdecker entdeckt hat.
     */
    void getEntdeckerVonBraunenZwergen(
            List<String> entdeckerListe, List<Integer> anzahlListe);

    /**
     * Prüft, ob ein Stern Brauner Zwerg ist.
     *
     * @param sternId Stern-Id.
     * @return true, wenn das als Parameter übergebene Objekt Brauner Zwerg ist, sonst false.
     */
    boolean isBraunerZwerg(int sternId);

    /**
     * Liefert Massen und Bahnabstand von Braunen Zwergen.
     *
     * @param grenzwert Grenzwert.
     * @return Ergebnis fuer Braune Zwerge.
     */
    List<ErgebnisXYDto> getMasseUndBahnabstand(double grenzwert);

    /**
     * Liefert die Anzahl Brauner Zwerge pro Entdeckungsmethode.
     *
     * @return Liste von Strings ({0} Anzahl Brauner Zwerge, {1} Entdeckungsmethode).
     */
    List<String> getAnzahlBrauneZwergeProEntdeckungsmethode();

    /**
     * Distanz und Temperatur von Braunen Zwergen ohne Host-Stern.
     *
     * @return Liste aller Distanzen und Temperaturen von Braunen Zwergen ohne Host-Stern.
     */
    List<Pair<Double, Double>> getDistanceAndTemperatureWithoutHostStar();

    /**
     * Distanz und Temperatur von Braunen Zwergen mit Host-Stern.
     *
     * @return Liste aller Distanzen und Temperaturen von Braunen Zwergen mit Host-Stern.
     */
    List<Pair<Double, Double>> getDistanceAndTemperatureWithHostStar();
}
