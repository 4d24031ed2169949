/*
 * Declares reading and saving one note text keyed by object id, and counting all notes.
 */
package de.elrovan.datenbankkern.api.repos;

import java.sql.SQLException;

public interface INotizenRepository {

    String getByDatenid(Integer datenid) throws SQLException;

    void save(Integer datenid, String notiz) throws SQLException;

    int countAll() throws SQLException;
}
