/*
 * Opens and closes an HSQLDB database in file or in-memory mode and offers two ways to reach it.
 * Built queries and DML clauses go through a Querydsl factory backed by a DBCP connection pool.
 * Native SQL, execution plans and shutdown go through one separate JDBC connection. open must run
 * first, since until then the factory and the native connection are null. A shutdown flag set by
 * close makes query reject further statements while the database winds down.
 */
package de.elrovan.datenbankkern.impl;

import com.querydsl.sql.Configuration;
import com.querydsl.sql.HSQLDBTemplates;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQueryFactory;
import com.querydsl.sql.dml.SQLDeleteClause;
import com.querydsl.sql.dml.SQLInsertClause;
import com.querydsl.sql.dml.SQLUpdateClause;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;

public final class Datenbankverbinder implements IDatenbankverbinder {

    private final ILogging logger;
    /**
     * Read by query and set by open and close; open clears it, so the object can be opened again
     * after close.
     */
    private final AtomicBoolean shutdown = new AtomicBoolean(false);
    private String datenbankNameUndPfad;
    private boolean inFileDb;
    private DataSource connectionPool;
    private Connection connectionForNativeQueries;
    private SQLQueryFactory queryFactory;

    public Datenbankverbinder() {
        this.logger = LoggingFactory.getLoggerForClass(getClass());
    }

    @Override
    public SQLUpdateClause getNewSqlUpdateClause(RelationalPath<?> path) throws SQLException {
        return queryFactory.update(path);
    }

    @Override
    public SQLInsertClause getNewSqlInsertClause(RelationalPath<?> path) throws SQLException {
        return queryFactory.insert(path);
    }

    @Override
    public SQLDeleteClause getNewSqlDeleteClause(RelationalPath<?> path) throws SQLException {
        return queryFactory.delete(path);
    }

    @Override
    public synchronized void open(boolean inFileDb, String dbNameUndPfad) throws ClassNotFoundException, SQLException {
        // A null path would be concatenated into a URL ending in "null", so it is rejected up
        // front.
        if (dbNameUndPfad == null) {
            throw new IllegalArgumentException("dbNameUndPfad ist null!");
        }
        this.datenbankNameUndPfad = dbNameUndPfad;
        this.inFileDb = inFileDb;
        this.shutdown.set(false);

        logger.debug("DB Verbindung herstellen zu '" + this.datenbankNameUndPfad + "'");

        createConnectionPool();

        HSQLDBTemplates templates = new HSQLDBTemplates();
        Configuration configuration = new Configuration(templates);

        // The factory takes its connections from the pool, so the pool must be built just before
        // it.
        queryFactory = new SQLQueryFactory(configuration, connectionPool);

        connectionForNativeQueries = createNativeConnection();

        // These settings run through query and therefore through the native connection, which must
        // already exist at this point.
        setOptimierungenFuerAlleVerbindungen();

        logger.trace("DB Einstellung beendet");

        logger.debug("DB startup beendet");
    }

    private void createConnectionPool() {
        // Verbindungen zur DB öffnen
        logger.trace("oeffne 10 Verbindungen zur DB...");
        BasicDataSource ds = new BasicDataSource();
        ds.setDriverClassName("org.hsqldb.jdbc.JDBCDriver");
        ds.setUsername("sa");

        // createNativeConnection makes the same mode choice; both must build the same URL, so that
        // the pool and the native connection reach one database.
        if (inFileDb) {
            ds.setUrl("jdbc:hsqldb:file:" + datenbankNameUndPfad);
            logger.debug("use file mode for hsqldb");
        } else {
            ds.setUrl("jdbc:hsqldb:mem:" + datenbankNameUndPfad);
        }

        // At most 10 pooled connections, with 4 opened at the start; every borrowed connection is
        // validated, and each one is returned with auto-commit on.
        ds.setMaxTotal(10);
        ds.setInitialSize(4);
        ds.setAccessToUnderlyingConnectionAllowed(false);
        ds.setTestOnBorrow(true);
        ds.setAutoCommitOnReturn(true);
        connectionPool = ds;

        logger.trace("connection pooler bereit");
    }

    private Connection createNativeConnection() throws ClassNotFoundException, SQLException {

        Connection c;
        if (inFileDb) {
            c = DriverManager.getConnection("jdbc:hsqldb:file:" + datenbankNameUndPfad, "sa", "");
        } else {
            c = DriverManager.getConnection("jdbc:hsqldb:mem:" + datenbankNameUndPfad, "sa", "");
        }
        // isValid waits up to one second; an unusable connection ends open with an exception.
        if (!c.isValid(1)) {
            throw new IllegalStateException("could not create native connection! file-db? " + inFileDb);
        }
        c.setReadOnly(false);
        c.setAutoCommit(true);

        return c;
    }

    @Override
    public SQLQueryFactory getQueryFactory() {
        return this.queryFactory;
    }

    private void setOptimierungenFuerAlleVerbindungen() throws SQLException {
        query("SET FILES LOG FALSE");
        query("SET DATABASE EVENT LOG LEVEL 0");
        query("SET DATABASE EVENT LOG SQL LEVEL 0");

        query("SET FILES WRITE DELAY FALSE");
        query("SET DATABASE DEFAULT ISOLATION LEVEL READ COMMITTED");
        query("SET FILES CACHE SIZE 800000");
        query("SET FILES CACHE ROWS 1200000");
        query("SET DATABASE SQL TDC DELETE TRUE");
        query("SET DATABASE TRANSACTION CONTROL LOCKS");
        query("SET FILES NIO TRUE");
    }

    @Override
    public void logExecutionPlan(String sql) {
        try (Statement statement = getOpenConnection().createStatement()) {
            String explainPlanFuerSql = sql;
            // The prefix is added only when it is missing, so it is never doubled; each plan line
            // goes to the log and to standard output, and errors are logged rather than thrown.
            if (!explainPlanFuerSql.startsWith("EXPLAIN PLAN FOR ")) {
                explainPlanFuerSql = "EXPLAIN PLAN FOR " + explainPlanFuerSql;
            }
            ResultSet resultSet = statement.executeQuery(explainPlanFuerSql);
            while (resultSet.next()) {
                String zeile = resultSet.getString(1);
                logger.info(zeile);
                System.out.println(zeile);
            }
        } catch (SQLException e) {
            logger.error("Fehler beim Ausführen des Ausführungsplans für Query '" + sql + "'", e);
        }
    }

    @Override
    public synchronized void query(String sql) throws SQLException {
        // After close has set the flag, statements fail with SQLWarning, a subclass of
        // SQLException, so callers see it as an ordinary SQL error.
        if (shutdown.get()) {
            throw new SQLWarning("Datenbank wird heruntergefahren, Statement wird ignoriert: '" + sql + "'");
        }

        String sqlMitEnde = sql;
        // A trailing semicolon is added when missing, e.g. SET FILES NIO TRUE becomes SET FILES
        // NIO TRUE; before execution.
        if (!sqlMitEnde.endsWith(";")) {
            sqlMitEnde += ";";
        }

        Connection connection = getOpenConnection();

        // Because the method is synchronized, statements on the one shared native connection run
        // one at a time.
        if (connection.isClosed()) {
            throw new IllegalStateException("native connection is closed");
        }

        try (Statement statement = connection.createStatement()) {
            statement.execute(sqlMitEnde);
        }

    }

    @Override
    public synchronized void close() throws SQLException {

        // close before open does nothing, because the pool is still null.
        if (connectionPool == null) {
            return; // nie geöffnet
        }

        logger.debug("Datenbank wird heruntergefahren...");

        shutdown.set(true);

        // Worst case: Angefangene Queries werden noch beendet
        try {
            // wait uses the monitor held through synchronized and gives it up for up to 600 ms, so
            // other synchronized calls can enter, and query refuses them because the flag is set,
            // before SHUTDOWN is sent.
            wait(600);
        } catch (@SuppressWarnings("unused") InterruptedException e) {
            logger.debug("shutdown()", e);
        }

        // SHUTDOWN goes through the native connection before the pool is closed; that connection
        // is committed and closed last.
        try (Statement statement = getOpenConnection().createStatement()) {
            statement.execute("SHUTDOWN;");
        }

        ((BasicDataSource) connectionPool).close();

        connectionForNativeQueries.commit();
        connectionForNativeQueries.close();
    }

    @Override
    public Connection getOpenConnection() {
        // Before open the field is null and this throws; after close it still holds the closed
        // connection, which query detects with isClosed.
        if (connectionForNativeQueries == null) {
            throw new IllegalArgumentException("connection is closed");
        }
        return connectionForNativeQueries;
    }

}
