/*
 * Declares lookup of a Lumin record by id, and of an id by its text value.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Lumin;

import java.sql.SQLException;

public interface ILeuchtkraftklassenRepository {

    Lumin read(int datenid) throws SQLException;

    Integer getId(String wert) throws SQLException;
}
