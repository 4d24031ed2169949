package de.elrovan.datenbankkern.helfer;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.tabellenspalten.ITabellenspalten;
import de.elrovan.datenbankkern.impl.intern.Datenbankkern;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enthält Methoden zum Durchführen von Abfragen an die Datenbank.
 * 
 * TODO Sollte ich wirklich auch SQLExceptions nach außen kommen lassen?
 */
@Deprecated
public abstract class DatenbankQuery extends Datenbankkern {

	/**
	 * Setzt den übergebenen Verbinder.
	 * 
	 * @param datenbankverbinder
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	protected DatenbankQuery(final IDatenbankverbinder datenbankverbinder)
			throws ClassNotFoundException, SQLException {
		super(datenbankverbinder);
	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus. Liefert die Anfrage eine Anzahl
	 * geänderter Zeilen, so wird true zurückgegeben, ansonsten false.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage, die überprüft werden soll.
	 * @return True, wenn die Anfrage eine Änderungsanzahl lieferte, false wenn nicht
	 * @throws SQLException
	 */

	public boolean executeQuery(final String abfrage) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);
			// getUpdateCount is -1 when the statement produced a ResultSet or nothing more, so a
			// SELECT returns false and an update that changed zero rows still returns true.
			if (statement.getUpdateCount() != -1) {
				return true;
			}
		} finally {
			// Closing in finally releases the statement even when the update count check throws.
			close(statement);
		}
		return false;
	}

	// TODO sind hier wirklich Schnittstellen sinnvoll?
	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse als
	 * Liste von Strings, eine Liste von Doubles und eine Liste von Integers
	 * zurück. Es muss darauf geachtet werden, die Ergebnisse in der richtigen
	 * Reihenfolge zurückzugeben!
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltennamenStrings
	 *            Die Spaltennamen, die durchlaufen werden sollen
	 * @return Eine Liste von allen vorkommenden Einträgen in jeder Spalte in
	 *         einer Liste (empfangt nach datenbank reihenfolge, die ersten n elemente sind vin
	 *         spalten 0
	 *         bis n)
	 * @throws SQLException
	 *
	 */
	@SuppressWarnings("boxing")
	public Listen getListeMitStringsUndListeMitDoublesUndListeMitInts(
			String abfrage, String[] spaltennamenStrings,
			String[] spaltennamenDoubles, String[] spaltennamenIntegers)
			throws SQLException {

		Statement statement = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();
			final List<String> ergebnislisteStrings = new ArrayList<String>();
			final List<Double> ergebnislisteDoubles = new ArrayList<Double>();
			final List<Integer> ergebnislisteIntegers = new ArrayList<Integer>();

			if (rs != null) {
				while (rs.next()) {
					// Per row, every string column is added first, then every double column, then
					// every int column; row r column k of the strings sits at index r *
					// spaltennamenStrings.length + k, e.g. with 2 columns row 3 column 1 is index
					// 7.
					for (int i = 0; i < spaltennamenStrings.length; i++) {
						String result = rs.getString(spaltennamenStrings[i]);
						ergebnislisteStrings.add(result);
					}
					for (int i = 0; i < spaltennamenDoubles.length; i++) {
						// getDouble returns 0.0 for SQL NULL, so a missing value cannot be told
						// apart from a real zero here.
						double result = rs.getDouble(spaltennamenDoubles[i]);
						ergebnislisteDoubles.add(result);
					}
					for (int i = 0; i < spaltennamenIntegers.length; i++) {
						// getInt likewise turns SQL NULL into 0.
						int result = rs.getInt(spaltennamenIntegers[i]);
						ergebnislisteIntegers.add(result);
					}
				}
			}
			// The lists are built completely before the statement is closed in finally, because
			// the ResultSet becomes unusable once the statement closes.
			Listen l = new Listen();
			l.setListString(ergebnislisteStrings);
			l.setListDouble(ergebnislisteDoubles);
			l.setListInteger(ergebnislisteIntegers);
			return l;
		} finally {
			close(statement);
		}
	}

	/**
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse als Liste
	 * von Maps welche die Zeilen enthalten zurück. Es muss darauf geachtet
	 * werden, die Ergebnisse in der richtigen Reihenfolge zurückzugeben!
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spalten
	 *            Die Spalten, die durchlaufen werden sollen
	 * @return Eine Liste von allen vorkommenden Einträgen in jeder Spalte in
	 *         einer Liste
	 * @throws SQLException
	 *
	 */
	public List<Map<ITabellenspalten, String>> getListeMitStrings(String abfrage,
			List<ITabellenspalten> spalten) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();
			final List<Map<ITabellenspalten, String>> ergebnislisteStrings = new ArrayList<Map<ITabellenspalten, String>>();

			if (rs != null) {
				while (rs.next()) {
					// A fresh map per row, sized to the column count; duplicate entries in spalten
					// simply overwrite the same key.
					Map<ITabellenspalten, String> spaltenMap = new HashMap<ITabellenspalten, String>(
							spalten.size());
					for (ITabellenspalten spalte : spalten) {
						// Unlike the numeric variants, a SQL NULL stays null in the map.
						String result = rs.getString(spalte.getSpaltenname());
						spaltenMap.put(spalte, result);
					}
					ergebnislisteStrings.add(spaltenMap);
				}
			}

			return ergebnislisteStrings;
		} finally {
			close(statement);
		}
	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse als Liste
	 * von Strings aus einer bestimmten Spalte zurück.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltenname
	 *            Die Spalte, die durchlaufen werden soll
	 * @return Liste von Strings
	 * @throws SQLException
	 *
	 */
	public List<String> getListeMitStrings(String abfrage, String spaltenname)
			throws SQLException {
		Statement statement = null;

		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();
			final List<String> ergebnisliste = new ArrayList<String>();

			if (rs != null) {
				while (rs.next()) {
					String result = rs.getString(spaltenname);
					ergebnisliste.add(result);
				}
			}
			return ergebnisliste;
		} finally {
			close(statement);
		}
	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt das erste Ergebnis als
	 * String aus einer bestimmten Spalte zurück.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltenname
	 *            Die Spalte, die durchlaufen werden soll
	 * @return String, leer wenn keine Treffer
	 * @throws SQLException
	 *
	 */
	public String getString(String abfrage, String spaltenname)
			throws SQLException {
		List<String> ergebnisse = getListeMitStrings(abfrage, spaltenname);
		if (ergebnisse.isEmpty()) {
			// An empty string is returned for no rows, so a row whose value is SQL NULL yields
			// null, not "".
			return "";
		} else {
			return ergebnisse.get(0);
		}

	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse eines
	 * ResultSets als String zurück.
	 * 
	 * Pro Zeile wird ein String generiert der durch ',' vom nächsten String
	 * getrennt ist.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @return Ein String mit allen Ergebnissen
	 * @throws SQLException
	 *
	 */
	@Deprecated // TODO entfernen
	public String getString(String abfrage) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();
			String ergebnis = "";
			final StringBuilder builder = new StringBuilder(10);
			if (rs != null) {
				final int columnCount = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					for (int i = 1; i <= columnCount; i++) {
						builder.append(rs.getString(i));
						// The "|" separator is added only with more than one column, and it also
						// follows the last column, e.g. two columns a,b give "a|b|, ".
						if (columnCount > 1) {
							builder.append("|");
						}
					}
					// Every row, including the last, ends with ", ".
					builder.append(", ");
				}
				ergebnis = builder.toString();
			}
			return ergebnis;
		} finally {
			close(statement);
		}
	}

	/**
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse eines
	 * ResultSets als Liste von Integern in einer bestimmten Spalte zurück.
	 * 
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltenname
	 *            Die Spalte, in der die Ergebnisse der Anfrage stehen
	 * @return Liste von Integern
	 * @throws SQLException
	 */
	public List<Integer> getListeMitInt(String abfrage, String spaltenname)
			throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			List<Integer> ergebnisliste = new ArrayList<Integer>();
			final ResultSet rs = statement.getResultSet();

			if (rs != null) {
				while (rs.next()) {
					// SQL NULL becomes 0 in the list.
					int result = rs.getInt(spaltenname);
					ergebnisliste.add(result);
				}

			}

			return ergebnisliste;
		} finally {
			close(statement);
		}
	}

	public List<Map<ITabellenspalten, Integer>> getListeMitInt(String abfrage,
			List<ITabellenspalten> spalten) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);
			final ResultSet rs = statement.getResultSet();
			final List<Map<ITabellenspalten, Integer>> ergebnislisteIntegers = new ArrayList<Map<ITabellenspalten, Integer>>();
			if (rs != null) {
				while (rs.next()) {
					Map<ITabellenspalten, Integer> spaltenMap = new HashMap<ITabellenspalten, Integer>(
							spalten.size());
					for (ITabellenspalten spalte : spalten) {
						// SQL NULL becomes 0 in the map rather than null.
						int result = rs.getInt(spalte.getSpaltenname());
						spaltenMap.put(spalte, result);
					}
					ergebnislisteIntegers.add(spaltenMap);
				}

			}
			return ergebnislisteIntegers;
		} finally {
			close(statement);
		}
	}

	/**
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse eines
	 * ResultSets als Liste von Doubles in einer bestimmten Spalte zurück.
	 * 
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltenname
	 *            Die Spalte, in der die Ergebnisse der Anfrage stehen
	 * @return Liste von Doubles
	 * @throws SQLException
	 */
	public List<Double> getListeMitDouble(String abfrage, String spaltenname)
			throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			List<Double> ergebnisliste = new ArrayList<Double>();
			final ResultSet rs = statement.getResultSet();

			if (rs != null) {
				while (rs.next()) {
					double result = rs.getDouble(spaltenname);
					ergebnisliste.add(result);
				}
			}
			return ergebnisliste;
		} finally {
			close(statement);
		}
	}


	public List<Map<ITabellenspalten, Double>> getListeMitDouble(String abfrage,
			List<ITabellenspalten> spalten) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);
			final ResultSet rs = statement.getResultSet();
			final List<Map<ITabellenspalten, Double>> ergebnislisteDoubles = new ArrayList<Map<ITabellenspalten, Double>>();
			if (rs != null) {
				while (rs.next()) {
					Map<ITabellenspalten, Double> spaltenMap = new HashMap<ITabellenspalten, Double>(
							spalten.size());
					for (ITabellenspalten spalte : spalten) {
						// SQL NULL becomes 0.0 in the map rather than null.
						double result = rs.getDouble(spalte.getSpaltenname());
						spaltenMap.put(spalte, result);
					}
					ergebnislisteDoubles.add(spaltenMap);
				}

			}
			return ergebnislisteDoubles;
		} finally {
			close(statement);
		}
	}

	/**
	 * Führt eine Anfrage an die Datenbank aus und gibt das erste Ergebnis eines
	 * ResultSets als Integer aus der ersten Spalte zurück.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @return Integer, null wenn keine Ergebnisse
	 * @throws SQLException
	 */
	public Integer getInt(String abfrage) throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();

			// Only the first row is read; further rows are ignored. The null result means no row,
			// while a NULL value in that row gives 0.
			if (rs != null && rs.next()) {
				return rs.getInt(1);
			}
		} finally {
			close(statement);
		}
		return null;
	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt das erste Ergebnis
	 * zurück.
	 *
	 * @param abfrage
	 *            Die Datenbankanfrage
	 * @param spaltenname
	 *            Der Spaltenname für die das Ergebnis zurückgegeben werden soll
	 * @return Integer, null wenn keine Ergebnisse
	 * @throws SQLException
	 */
	public Integer getInt(String abfrage, String spaltenname)
			throws SQLException {
		// This reads all rows before taking the first, unlike getInt(String) which stops after
		// one.
		List<Integer> ergebnisse = getListeMitInt(abfrage, spaltenname);
		if (ergebnisse.isEmpty()) {
			return null;
		} else {
			return ergebnisse.get(0);
		}
	}

	public Double getDouble(String abfrage, String spaltenname)
			throws SQLException {
		Statement statement = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();

			if (rs != null) {
				if (rs.next()) {
					// Only the first row is read; SQL NULL yields 0.0, and null is returned only
					// when there is no row.
					return rs.getDouble(spaltenname);
				}
			}
		} finally {
			close(statement);
		}
		return null;
	}

	/////////////////////////////////////

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse als
	 * Liste von Strings zurück, einen String pro Zeile.
	 */
	@Deprecated
	public List<String> getListeMitStrings(String abfrage,
			String[] spaltennamen, String trennzeichen) throws SQLException {
		Statement statement = null;
		List<String> ergebnisliste = null;
		try {
			statement = query(abfrage);

			final ResultSet rs = statement.getResultSet();
			ergebnisliste = new ArrayList<String>();

			if (rs != null) {
				while (rs.next()) {
					final StringBuilder builder = new StringBuilder(
							spaltennamen.length * 10);

					// With a single column no separator is added; with several, the separator also
					// follows the last column, e.g. "a;b;".
					if (spaltennamen.length == 1) {
						builder.append(rs.getString(spaltennamen[0]));
					} else {

						for (int i = 0; i < spaltennamen.length; i++) {
							builder.append(rs.getString(spaltennamen[i]));
							builder.append(trennzeichen);
						}
					}
					ergebnisliste.add(builder.toString());
				}
			}
		} finally {
			close(statement);
		}
		return ergebnisliste;
	}

	/**
	 * 
	 * Führt eine Anfrage an die Datenbank aus und gibt die Ergebnisse als
	 * Liste von Doubles zurück, Zeile für Zeile in der Reihenfolge der
	 * Spaltennamen.
	 */
	@Deprecated
	public List<Double> getListeMitDoubleOld(String abfrage,
			String[] spaltennamen) throws SQLException {
		List<Double> ergebnisliste = new ArrayList<Double>();

		Statement statement = null;

		try {
			statement = query(abfrage);
			final ResultSet rs = statement.getResultSet();

			if (rs != null) {
				while (rs.next()) {
					for (int i = 0; i < spaltennamen.length; i++) {
						// Values are flattened row by row in the order of spaltennamen, so with
						// two names the result pairs up as Konverter.convertListToArray expects.
						double result = rs.getDouble(spaltennamen[i]);
						ergebnisliste.add(result);
					}
				}
			}
		} finally {
			close(statement);
		}

		return ergebnisliste;
	}
}
