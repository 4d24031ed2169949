/*
 * Declares queries for stars with exoplanets, each taking a magnitude argument.
 */
package de.elrovan.sternkarte.dao.spi;

import java.util.LinkedHashMap;
import java.util.List;

public interface IExoplanetenRepository {

    List<DecimalCoordinate> findStarCoordinatesWithExoplanets(double magnitude);
    List<StarmapObject> findStarsWithExoplanets(double magnitude);
    /**
     * LinkedHashMap keeps each group key in the order the implementation inserts it.
     */
    LinkedHashMap<String,List<StarmapObject>> findStarsWithExoplanetsGroupByDiscovererTeamOrTelescope(double magnitude);

}
