package de.elrovan.datenbankkern.api;

import de.elrovan.datenbankkern.api.tabellenspalten.ITabellenspalten;
import de.elrovan.datenbankkern.helfer.Listen;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Grundklasse der Datenbankfassade von Elrovan.
 */
@Deprecated
public interface IDatenbankfassadeBasis {
	/**
	 * Führt ein SQL-Statement (z.B. Löschbefehl) aus.
	 *
	 * @param sqlStatement SQL Statement
	 * @return Erfolgreich wahr?
	 */
	@Deprecated
	boolean executeQuery(String sqlStatement) throws SQLException;

	/**
	 * Bekommt Listen von Strings, Doubles und Integern zurück.
	 *
	 * @param statement SQL Statement mit Platzhaltern
	 * @param inString  Spaltennamen der String-Spalten
	 * @param inDouble  Spaltennamen der Double-Spalten
	 * @param inInt     Spaltennamen der Integer-Spalten
	 * @return Listen
	 * @throws SQLException SQL Exception
	 */
	Listen getListeMitStringsUndListeMitDoublesUndListeMitInts(String statement, String[] inString, String[] inDouble,
															   String[] inInt) throws SQLException;

	/**
	 * Bekommt die Strings der angegebenen Spalten zurück, je Zeile eine Map.
	 *
	 * @param sql     SQL Statement mit Platzhaltern
	 * @param inSpalt Spalten, die ausgelesen werden
	 * @return Liste mit einer Map je Zeile
	 * @throws SQLException SQL Exception
	 */
	List<Map<ITabellenspalten, String>> getListeMitStrings(String sql, List<ITabellenspalten> inSpalt)
			throws SQLException;

	/**
	 * Bekommt alle Strings einer Spalte zurück, die einer Bedingung entsprechen
	 *
	 * @param sql    SQL Statement mit Platzhaltern
	 * @param spalte Erste Spalte, nach der selektiert wird.
	 * @return list
	 * @throws SQLException Exception
	 */
	List<String> getListeMitStrings(String sql, String spalte) throws SQLException;

	/**
	 * Bekommt alle Strings zurück, die einer Bedingung entsprechen.
	 *
	 * @param sqlStatement SQL Statement ohne Platzhalter
	 * @param spalte       Erste Spalte, nach der selektiert wird.
	 * @return string zum Statement
	 * @throws SQLException Exception
	 */
	@Deprecated
	String getString(String sqlStatement, String spalte) throws SQLException;

	/**
	 * Bekommt einen String zurück.
	 *
	 * @param sql SQL Statement mit Platzhaltern
	 * @return string zum Statement
	 * @throws SQLException Exception
	 */
	@Deprecated
	String getString(String sql) throws SQLException;

	/**
	 * Bekommt alle Integer mit einer einzigen Bedingung zurück, die einer Bedingung entsprechen
	 *
	 * @param sqlStatement SQL Statement mit Platzhaltern
	 * @param spalte       Erste Spalte, nach der selektiert wird.
	 * @return list
	 * @throws SQLException exception
	 */
	List<Integer> getListeMitInt(String sqlStatement, String spalte) throws SQLException;

	/**
	 * Bekommt die Integer der angegebenen Spalten zurück, je Zeile eine Map.
	 *
	 * @param sql     SQL Statement mit Platzhaltern
	 * @param inSpalt Spalten, die ausgelesen werden
	 * @return Liste mit einer Map je Zeile
	 * @throws SQLException SQL Exception
	 */
	List<Map<ITabellenspalten, Integer>> getListeMitInt(String sql, List<ITabellenspalten> inSpalt) throws SQLException;

	/**
	 * Bekommt die Double der angegebenen Spalten zurück, je Zeile eine Map.
	 *
	 * @param sql      SQL Statement mit Platzhaltern
	 * @param inString Spalten, die ausgelesen werden
	 * @return Liste mit einer Map je Zeile
	 * @throws SQLException SQL Exception
	 */
	List<Map<ITabellenspalten, Double>> getListeMitDouble(String sql, List<ITabellenspalten> inString)
			throws SQLException;

	/**
	 * Bekommt alle Double mit einer einzigen Bedingung zurück, die einer Bedingung entsprechen
	 *
	 * @param sqlStatement SQL Statement mit Platzhaltern
	 * @param spalte       Erste Spalte, nach der selektiert wird.
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	@Deprecated
	List<Double> getListeMitDouble(String sqlStatement, String spalte) throws SQLException;

	/**
	 * Bekommt einen Integer zurück, der einer Bedingung entspricht.
	 *
	 * @param sql SQL Statement mit Platzhaltern
	 * @return Integer
	 * @throws SQLException SQL Exception
	 */
	@Deprecated
	Integer getInt(String sql) throws SQLException;

	/**
	 * Bekommt den ersten Integer zurück.
	 *
	 * @param sql        SQL Statement mit Platzhaltern
	 * @param spaltename Erste Spalte, nach der selektiert wird.
	 * @return erster Integer
	 * @throws SQLException SQL Exception
	 */
	Integer getInt(String sql, String spaltename) throws SQLException;

	/**
	 * Bekommt den ersten Double aus der Datenbank zurück.
	 *
	 * @param sql        SQL Statement mit Platzhaltern
	 * @param spaltename Erste Spalte, nach der selektiert wird.
	 * @return erster Double
	 * @throws SQLException SQL Exception
	 */
	@Deprecated
	Double getDouble(String sql, String spaltename) throws SQLException;

	/**
	 * {@link #getListeMitStrings(String, String)} mit mehreren Spalten.
	 *
	 * @param sql              SQL Statement mit Platzhaltern
	 * @param columnNames      Ein String je Liste mit Spaltenname
	 * @param columnsToExtract String
	 * @return get liste mit string
	 * @throws SQLException SQL Exception
	 */
	@Deprecated
	List<String> getListeMitStrings(String sql, String[] columnNames, String columnsToExtract) throws SQLException;

	/**
	 * {@link #getListeMitDouble(String, String)} mit mehreren Spalten.
	 *
	 * @param sql     String
	 * @param inSpalt Ein String je Liste mit Spaltenname
	 * @return get liste mit double old
	 * @throws SQLException SQL Exception
	 */
	@Deprecated
	List<Double> getListeMitDoubleOld(String sql, String[] inSpalt) throws SQLException;
}
