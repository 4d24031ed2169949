package de.elrovan.datenbankkern.api;

import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQueryFactory;
import com.querydsl.sql.dml.SQLDeleteClause;
import com.querydsl.sql.dml.SQLInsertClause;
import com.querydsl.sql.dml.SQLUpdateClause;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interface für alle Kernmethoden der Datenbank.
 * <p>
 * Vor allem grundlegende Funktionen wie Open, Close und Testen der Datenbankverbindung. Zudem die Basisclauses
 * für Tabellen.
 */
public interface IDatenbankverbinder {

	/**
	 * Shared factory from which the clause methods below build their statements.
	 */
	SQLQueryFactory getQueryFactory();

	/**
	 * Creates a new update clause for the given table path on each call.
	 */
	SQLUpdateClause getNewSqlUpdateClause(RelationalPath<?> klasse) throws SQLException;

	/**
	 * Creates a new insert clause for the given table path on each call.
	 */
	SQLInsertClause getNewSqlInsertClause(RelationalPath<?> klasse) throws SQLException;

	/**
	 * Creates a new delete clause for the given table path on each call.
	 */
	SQLDeleteClause getNewSqlDeleteClause(RelationalPath<?> klasse) throws SQLException;

	/**
	 * Öffnet die Datenbank über JDBC.
	 *
	 * @param test       Flag ob testfähig
	 * @param connection String Name der Verbindung
	 * @throws SQLException           SQL Exception
	 * @throws ClassNotFoundException Exception
	 */
	void open(boolean test, String connection) throws ClassNotFoundException, SQLException;

	/**
	 * Schließt die Datenbankverbindung wieder.
	 *
	 * @throws SQLException SQL Exception
	 */
	void close() throws SQLException;

	/**
	 * Testet ob die Datenbank offen ist
	 *
	 * @param sql Test SQL Statement
	 * @throws SQLException SQL Exception
	 */
	void query(String sql) throws SQLException;

	/**
	 * Loggt execution runs in debugging mode.
	 *
	 * @param sql SQL Statement to be logged
	 */
	void logExecutionPlan(String sql);

	/**
	 * @return connection to datatabse, e.g. for exporting table to the file system.
	 */
	Connection getOpenConnection();
}
