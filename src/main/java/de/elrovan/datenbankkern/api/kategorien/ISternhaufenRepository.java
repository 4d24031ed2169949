/*
 * Lists star cluster shapes from a named table and returns a shape's primitive int id.
 */
package de.elrovan.datenbankkern.api.kategorien;

import java.sql.SQLException;
import java.util.List;

public interface ISternhaufenRepository {
	List<String> getSternhaufenformen(String tabellenname) throws SQLException;

	int getIdFuerSternhaufenform(String name) throws SQLException;
}
