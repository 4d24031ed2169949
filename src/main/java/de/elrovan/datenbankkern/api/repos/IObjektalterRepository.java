/*
 * Declares storing, reading and deleting a numeric age per object id; save takes a Double and read
 * returns an Objektalter record.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Objektalter;

import java.sql.SQLException;

public interface IObjektalterRepository {

    Integer getId(Integer id) throws SQLException;

    Objektalter read(Integer datenid) throws SQLException;

    void save(Integer datenid, Double nummerischesAlter) throws SQLException;

    void delete(Integer datenid) throws SQLException;
}
