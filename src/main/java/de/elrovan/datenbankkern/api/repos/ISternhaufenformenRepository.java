/*
 * Declares lookup of a Sternhaufenform record by id, and of an id from a string and an int.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Sternhaufenform;

import java.sql.SQLException;

public interface ISternhaufenformenRepository {

    Sternhaufenform read(int datenid) throws SQLException;

    Integer getId(String datenid, int wert) throws SQLException;
}
