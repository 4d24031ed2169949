package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;
import java.util.Map;

/**
 * Methoden zum Abfragen von Informationen über Planeten-PHT.
 *
 */
public interface IPlanetenPhtDAO {
    /**
     * Liefert Radius und Periode von PHT-Planeten.
     *
     * @return Radius und Periode von PHT-Planeten.
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndPeriodForPht();

    /**
     * Liefert den Radius von PHT-Kandidaten.
     *
     * @return Radius von PHT-Planeten
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusByPhtCandidates();

    /**
     * Planeten-Radius und -Temperatur für PHT-Kandidaten.
     *
     * @return Radius und Temperatur von PHT-Planeten.
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusTemperatureForPht();
}
