/*
 * Declares id lookups per object category and the sun's data id; only the sun lookup declares
 * SQLException and returns a primitive int, while each list getter throws no checked exception.
 */
package de.elrovan.datenbankkern.api.cache;

import java.sql.SQLException;
import java.util.List;

public interface IIdCacheDAO {
	int getDatenIdSonne() throws SQLException;

	List<Integer> getObjekttypenidsAsteroiden();

	List<Integer> getObjekttypenidsBraunezwerge();

	List<Integer> getObjekttypenidsGalaxienundnebel();

	List<Integer> getObjekttypenidsGalaxienhaufen();

	List<Integer> getObjekttypenidsKometen();

	List<Integer> getObjekttypenidsMonde();

	List<Integer> getObjekttypenidsPlaneten();

	List<Integer> getObjekttypenidsSterne();

	List<Integer> getObjekttypenidsSternhaufen();

	List<Integer> getObjekttypenidsSonstiges();
}
