/*
 * Queries exoplanet data: confirmed ids, discoverer names, a confirmed count, yearly and
 * unconfirmed overviews, and lookup by discoverer last name.
 */
package de.elrovan.datenbankkern.api.kategorien;

import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

public interface IPlanetenRepository {

	List<Integer> getDatenIdsConfirmedExoplanets();

	List<String> findExoplanetenEntdecker() throws SQLException;

	/**
	 * Returns a primitive int, so an empty result must come back as a number, never null.
	 */
	int getAnzahlBestaetigteExoplaneten() throws SQLException;

	List<Integer> getObjekttypenidsPlaneten();

	List<ExoplanetOverviewDto> getExoplanetenProJahr( Integer jahr, boolean auchImProzessZuVerifizierene, Optional<String> foo ) throws SQLException;

	List<ExoplanetOverviewDto> listUnconfirmed() throws SQLException;

	List<ExoplanetOverviewDto> getExoplanetsByDiscovererLastName( String discovererName );

}
