/*
 * Reads a galaxy shape row by int id and resolves a text to its Integer id.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Galaxienform;

import java.sql.SQLException;

public interface IGalaxienformenRepository {
	Galaxienform read(int id) throws SQLException;

	Integer getId(String s) throws SQLException;
}
