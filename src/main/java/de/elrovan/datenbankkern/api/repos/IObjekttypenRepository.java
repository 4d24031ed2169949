/*
 * Declares read-only access to object types: one Objekttypen record by id or by value, all records
 * as a list, or the type name for an object name.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Objekttypen;

import java.sql.SQLException;
import java.util.List;

public interface IObjekttypenRepository {

    String getObjekttypFuerObjekt(String objektname) throws SQLException;

    Objekttypen read(int datenid) throws SQLException;

    Objekttypen read(String wert) throws SQLException;

    List<Objekttypen> readAll() throws SQLException;
}
