/*
 * Maps ids between a Daten row and an object, one overload per direction; only the checker
 * overload takes an extra int object id.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datenbankkern.querydsl5.Daten;

import java.sql.SQLException;

public interface IDatenPojoIdDeepSkyMapper {
	void mapIds(Daten daten, IElrovanObjekt deepSky) throws SQLException;

	void mapIds(IElrovanObjektPruefer deepSky, Daten daten, int objektId) throws SQLException;
}
