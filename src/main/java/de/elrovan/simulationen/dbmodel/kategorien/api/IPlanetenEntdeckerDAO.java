package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;
import java.util.Map;

/**
 * Methoden zum Abfragen von Entdeckergruppen und ihren Entdeckungen.
 *
 */
public interface IPlanetenEntdeckerDAO {
    /**
     * Liefert alle Entdecker/-teams und ihre jeweilige Anzahl an Entdeckungen.
     *
     * @param anzahlEntdeckungen Anzahl von Entdeckungen.
     * @return Liste von Entdeckern mit Anzahl an Entdeckungen.
     */
    List<EntdeckerResult> getEntdeckerVonPlaneten(int anzahlEntdeckungen);

    /**
     * Liefert alle Entdeckerteams und ihre jeweilige Anzahl an Entdeckungen.
     *
     * @return Entdecker und ihre Anzahl an Entdeckungen.
     */
    Map<String, Integer> getEntdeckerteamsUndAnzahlEntdeckungen();
}
