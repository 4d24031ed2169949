package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * Methoden zum Abfragen von Asteroiden.
 *
 */
public interface IAsteroidenDAO {
    /**
     * Liefert die Asteroiden zu einem Stern.
     *
     * @param stern   Stern.
     * @return Asteroiden zum Stern.
     */
    List<SonnensystemDTO> getAsteroidenZumStern(String stern);

    /**
     * Liefert Bahnabstand und Exzentrizität von Asteroiden.
     *
     * @param grenzwert Grenzwert.
     * @return Bahnabstand {0} und Exzentrizität {1}.
     */
    double[][] getBahnabstandUndExzentrizitaet(double grenzwert);
}
