/*
 * Reads a galaxy kind row by int id and resolves a text to its Integer id.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Galaxienart;

import java.sql.SQLException;

public interface IGalaxienartenRepository {
	Galaxienart read(int id) throws SQLException;

	Integer getId(String s) throws SQLException;
}
