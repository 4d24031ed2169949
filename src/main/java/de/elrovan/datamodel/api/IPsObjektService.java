/*
 * Starts a calculation on an IElrovanObjekt; it may throw SQLException or IOException.
 */
package de.elrovan.datamodel.api;

import java.io.IOException;
import java.sql.SQLException;

public interface IPsObjektService {

	void starteBerechnung(IElrovanObjekt psObjekt) throws SQLException, IOException;
}
