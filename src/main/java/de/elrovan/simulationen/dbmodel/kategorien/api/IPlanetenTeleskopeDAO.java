package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;
import java.util.Map;

/**
 * Methoden zum Abfragen der Planeten von Teleskopen.
 *
 */
public interface IPlanetenTeleskopeDAO {
    /**
     * Liefert alle bekannten Teleskope und die Anzahl Planeten, die mit dem Teleskop gefunden wurden.
     *
     * @return Anzahl Planeten.
     */
    Map<String, Integer> getTeleskopeUndProzentPlaneten();

    /**
     * Liefert alle bekannten Weltraumteleskope und die Anzahl ihrer Entdeckungen.
     *
     * @return Anzahl Entdeckungen.
     */
    Map<String, Integer> getWeltraumteleskopeUndAnzahlEntdeckungen();

    /**
     * Liefert für TESS: Radius der Planeten.
     *
     * @return Radius der mit TESS gefundenen Planeten.
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusByTess();

    /**
     * Liefert für ein Weltraumteleskop den Radius der zugehörigen Planeten.
     *
     * @param weltraumteleskop Weltraumteleskop.
     * @return Radius der Planeten des Teleskops.
     */
    List<ErgebnisXYDto> findPlanetRadiusBySpaceTelescope(EntdeckerWeltraumteleskope weltraumteleskop);

    /**
     * Alle Teleskope und die Anzahl Planeten in Mehrfachsternsystemen, die mit ihnen gefunden wurden.
     *
     * @return Anzahl Planeten pro Teleskop.
     */
    Map<String, Integer> getTeleskopeInMehrfachsternsystemenUndProzentPlaneten();

    /**
     * Anzahl der kleinen Planeten pro Teleskop.
     *
     * @return Anzahl der kleinen Planeten pro Teleskop
     */
    Map<String, Integer> getTeleskopeUndProzentKleinePlaneten();

    /**
     * Anzahl der Planeten mit langen Umlaufperioden pro Teleskop.
     *
     * @return Anzahl der langlaufenden Planeten pro Teleskop
     */
    Map<String, Integer> getTeleskopeUndProzentLanglaufendePlaneten();

    /**
     * Anzahl der entferntesten Planeten pro Teleskop.
     *
     * @return Anzahl der entferntesten Planeten pro Teleskop
     */
    Map<String, Integer> getTeleskopeUndProzentEntferntestePlaneten();
}
