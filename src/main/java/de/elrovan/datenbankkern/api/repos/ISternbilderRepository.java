/*
 * Declares read access to constellations: raw Sternbilder records by id, ids by value or by name,
 * ISternbild objects in full or with basic data only, name lists per SternbildSprache, and the
 * genitive and Latin forms of a name.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;

import java.sql.SQLException;
import java.util.List;

public interface ISternbilderRepository {

    Sternbilder read(int sternbildId) throws SQLException;

    Integer getId(String wert) throws SQLException;

    Integer getIdVonNamen(String wert) throws SQLException;

    ISternbild getSternbild(String name) throws SQLException;

    ISternbild getSternbildOnlyBasicData(String wert) throws SQLException;

    List<String> getSternbilderNamen(SternbildSprache sprache) throws SQLException;

    String getSternbildGenitiv(String wert) throws SQLException;

    String getSternbildLateinisch(String wert) throws SQLException;

    List<ISternbild> findAll();
}
