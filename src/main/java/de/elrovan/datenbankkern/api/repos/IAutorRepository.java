/*
 * Lists author names and finds the data ids attributed to one author.
 */
package de.elrovan.datenbankkern.api.repos;

import java.sql.SQLException;
import java.util.List;

public interface IAutorRepository {
	List<Integer> getDatenIdsFuerAutor(String autor) throws SQLException;
	List<String> getAutoren() throws SQLException;
}
