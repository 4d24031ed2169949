/*
 * Declares lookup of a Nebelform record by id, and of an id by its text value.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Nebelform;

import java.sql.SQLException;

public interface INebelformenRepository {

    Nebelform read(int id) throws SQLException;

    Integer getId(String wert) throws SQLException;
}
