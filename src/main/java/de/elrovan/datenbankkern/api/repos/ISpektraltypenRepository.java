/*
 * Declares reading Spektraltyp and Spektraltyp2 records by id, and resolving an id from an object
 * id plus either a text or a numeric value.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Spektraltyp;
import de.elrovan.datenbankkern.querydsl5.Spektraltyp2;

import java.sql.SQLException;

public interface ISpektraltypenRepository {

    Spektraltyp read(int datenid) throws SQLException;

    Spektraltyp2 read2(int datenid) throws SQLException;

    Integer getId(Integer datenid, String wert) throws SQLException;

    Integer getId(Integer datenid, Double wert) throws SQLException;
}
