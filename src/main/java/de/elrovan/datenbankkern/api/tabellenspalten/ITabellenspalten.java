package de.elrovan.datenbankkern.api.tabellenspalten;

/**
 * Interface für die Namen der SQL-Spalten, mit denen in dieser Bibliothek
 * gearbeitet wird.
 */
@Deprecated
public interface ITabellenspalten {

	/**
	 * Returns the SQL column name passed to ResultSet.getString/getInt/getDouble by label.
	 */
	String getSpaltenname();
}
