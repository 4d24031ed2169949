/*
 * Declares a search contract over string results for a search term, counted or listed; both may
 * throw SQLException.
 */
package de.elrovan.core.db;

import java.sql.SQLException;
import java.util.List;

public interface SearchableDataSource {

	public int count(final String search) throws SQLException;

	public List<String> search(final String search) throws SQLException;

}
