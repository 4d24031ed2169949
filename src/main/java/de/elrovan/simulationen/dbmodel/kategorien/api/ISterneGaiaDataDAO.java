package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;

/**
 * Methoden zum Abfragen der Gaia-Daten von Sternen.
 *
 */
public interface ISterneGaiaDataDAO {
    /**
     * Ruwe und AstroExNoiseSig fuer Sterne mit Exoplaneten.
     *
     * @param sternTypen Sterntypen
     * @return Ruwe und AstroExNoiseSig fuer ausgewaehlte Sterne.
     */
    List<ErgebnisXYDto> getRuweAndAstroExNoiseSigForExoplanets(List<StarObjectType> sternTypen);

    /**
     * Ruwe und AstroExNoiseSig fuer alle Sterne eines Sterntyps.
     *
     * @param sternTyp Sterntyp
     * @return Ruwe und AstroExNoiseSig von Sternen eines Sterntypen.
     */
    List<ErgebnisXYDto> getRuweAndAstroExNoiseSigForAll(StarObjectType sternTyp);

    /**
     * AstroExNoiseSig und Vmag fuer alle Sterne eines Sterntyps.
     *
     * @param sternTyp StarObjectType.
     * @return AstroExNoiseSig und Vmag of all stars.
     */
    List<ErgebnisXYDto> getAstroExNoiseSigAndVmagForAll(StarObjectType sternTyp);

    /**
     * RV-Fehler und Vmag fuer Sterne mit Exoplaneten.
     *
     * @param sternTypen Sterntypen
     * @return {0} RVError, {1} Vmag for stars.
     */
    List<ErgebnisXYDto> getRvErrorAndVmagForExoplanets(List<StarObjectType> sternTypen);

    /**
     * RV-Fehler und Vmag fuer alle Sterne eines Sterntyps.
     *
     * @param sternTyp StarObjectType.
     * @return {0} RV-Fehler, {1} Vmag for stars.
     */
    List<ErgebnisXYDto> getRvErrorAndVmagForAll(StarObjectType sternTyp);
}
