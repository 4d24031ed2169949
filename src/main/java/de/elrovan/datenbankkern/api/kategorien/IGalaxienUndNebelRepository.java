/*
 * Lists galaxy shapes, galaxy kinds and nebula shapes as text, and maps one such text back to an
 * Integer id; every method may throw SQLException.
 */
package de.elrovan.datenbankkern.api.kategorien;

import java.sql.SQLException;
import java.util.List;

public interface IGalaxienUndNebelRepository {
	List<String> getGalaxienformen() throws SQLException;

	List<String> getGalaxienarten() throws SQLException;

	List<String> getNebelformen(String planet) throws SQLException;

	Integer getIDFuerGalaxienform(String galaxienform) throws SQLException;

	Integer getIDFuerGalaxienart(String galaxienart) throws SQLException;

	Integer getIDFuerNebelform(String nebel) throws SQLException;
}
