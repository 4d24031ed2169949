/*
 * Saves Gaia star rows from a GaiaStarsEntity or from an object checker, and reads them back by
 * one or several data ids.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.IElrovanObjektPruefer;

import java.sql.SQLException;
import java.util.List;

public interface IGaiaStarsRepository {

	void save(GaiaStarsEntity gaiaStars) throws SQLException;
	void save(IElrovanObjektPruefer objektPruefer) throws SQLException;

	GaiaStarsEntity readByDatenId(int planetId);

	List<GaiaStarsEntity> findByDatenIds(List<Integer> datenIds);
}
