/*
 * Manages discovery methods identified by name text: resolve to an id, list, save, delete, and
 * list ids of objects found by a method; read goes by int id.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Entdeckungsmethode;

import java.sql.SQLException;
import java.util.List;

public interface IEntdeckungsmethodenRepository {
	Entdeckungsmethode read(int id) throws SQLException;

	Integer getId(String methodenname) throws SQLException;

	List<String> getEntdeckungsmethoden() throws SQLException;

	boolean delete(String methodenname) throws SQLException;

	boolean save(String methodenname) throws SQLException;

	List<Integer> getObjekteFuerEntdeckungsmethode(String methodenname) throws SQLException;
}
