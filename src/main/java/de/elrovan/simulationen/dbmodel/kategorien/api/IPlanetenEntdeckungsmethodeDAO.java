package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;
import java.util.Map;

/**
 * Methoden zum Abfragen von Informationen über Entdeckungsmethoden.
 *
 */
public interface IPlanetenEntdeckungsmethodeDAO {
    /**
     * Liefert die Anzahl Planeten pro Entdeckungsmethode.
     *
     * @return Anzahl Planeten pro Entdeckungsmethode.
     */
    @Deprecated
    List<String> getAnzahlPlanetenProEntdeckungsmethode();

    /**
     * Liefert pro Entdeckungsmethode die Anzahl an Objekten, welche die jeweiligen
     * sternIds als Host-Star haben.
     *
     * @param alleSterne Host stars.
     * @return Anzahl Objekte pro Entdeckungsmethode.
     */
    List<String> getAnzahlObjekteProEntdeckungsmethode(List<Integer> alleSterne);

    /**
     * Liefert die Masse und den Bahnabstand der Planeten dieses Sterntyps je Entdeckungsmethode.
     *
     * @param oberesLimit Oberes Limit.
     * @param mitPlaneten Auswahlkriterium.
     * @param sterntyp Sterntyp.
     *
     * @return Masse und Bahnabstand.
     */
    List<ErgebnisXYDto> getMasseUndBahnabstand(double oberesLimit, boolean mitPlaneten, String sterntyp);

    /**
     * Liefert die scheinbare Helligkeit und die Entfernung von Sternen je Entdeckungsmethode.
     *
     * @param filter Filter.
     * @param entdeckungsmethode Entdeckungsmethode.
     * @return scheinbare Helligkeit {0} und Entfernung {1} von Sternen je Entdeckungsmethode.
     */
    List<ErgebnisXYDto> getScheinbareHelligkeitUndEntfernungSterneMitPlaneten(double filter,
            String entdeckungsmethode);

    /**
     * Liefert Radius und Periode gruppiert nach Entdeckungsmethode.
     *
     * @return Liste von RadiusAndPeriod nach Entdeckungsmethode gruppiert.
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndPeriodByDiscoveryMethods();

    /**
     * Liefert Radius und Masse gruppiert nach Entdeckungsmethode.
     *
     * @return Liste von RadiusAndMass nach Entdeckungsmethode gruppiert.
     */
    Map<String, List<ErgebnisXYDto>> findPlanetRadiusAndMassByDiscoveryMethods();

    /**
     * Liefert die Anzahl an Planeten in Mehrfachsternsystemen pro Entdeckungsmethode.
     *
     * @return Anzahl Planeten.
     */
    Map<String, Integer> getEntdeckungsmethodeInMehrfachsternsystemenUndProzentPlaneten();

    /**
     * Liefert alle bekannten Entdeckungsmethoden und die Anzahl Planeten, die mit der Entdeckungsmethode gefunden wurden.
     *
     * @return Anzahl Planeten.
     */
    Map<String, Integer> getEntdeckungsmethodeUndProzentPlaneten();

    /**
     * Liefert alle bekannten Entdeckungsmethoden und die Anzahl der entferntesten Planeten,
     * die mit der Entdeckungsmethode gefunden wurden.
     *
     * @return Anzahl der entferntesten Planeten pro Entdeckungsmethode.
     */
    Map<String, Integer> getEntdeckungsmethodeUndProzentEntferntestePlaneten();

    /**
     * Liefert alle bekannten Entdeckungsmethoden und die Anzahl der kleinen Planeten,
     * die mit der Entdeckungsmethode gefunden wurden.
     *
     * @return Anzahl der kleinen Planeten pro Entdeckungsmethode.
     */
    Map<String, Integer> getEntdeckungsmethodeUndProzentKleinePlaneten();

    /**
     * Liefert alle bekannten Entdeckungsmethoden und die Anzahl der Planeten mit langen Umlaufperioden,
     * die mit der Entdeckungsmethode gefunden wurden.
     *
     * @return Anzahl der langlaufenden Planeten pro Entdeckungsmethode.
     */
    Map<String, Integer> getEntdeckungsmethodeUndProzentLanglaufendePlaneten();
}
