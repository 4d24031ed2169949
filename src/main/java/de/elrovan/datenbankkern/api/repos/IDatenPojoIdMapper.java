/*
 * Maps ids between Daten rows and objects in both directions, without the extra object id the
 * deep-sky variant takes.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datenbankkern.querydsl5.Daten;

import java.sql.SQLException;

public interface IDatenPojoIdMapper {
	void mapIds(Daten daten, IElrovanObjekt objekt) throws SQLException;

	void mapIds(IElrovanObjektPruefer objekt, Daten daten) throws SQLException;
}
