/*
 * Base class on top of Tabellenstruktur that runs raw SQL over the connector's open connection.
 * Its close method releases the statements that query hands out.
 */
package de.elrovan.datenbankkern.impl.intern;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;

import java.sql.SQLException;
import java.sql.Statement;

@Deprecated
public abstract class Datenbankkern extends Tabellenstruktur {

    private final IDatenbankverbinder datenbankverbinder;

    protected Datenbankkern(final IDatenbankverbinder datenbankverbinder)
            throws ClassNotFoundException, SQLException {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Appends a trailing semicolon if it is missing, runs the text, and returns the Statement
     * still open so the caller can read results. The caller must then pass it to close.
     */
    protected final synchronized Statement query(final String query) throws SQLException {
        String queryNew = query;
        if (!queryNew.endsWith(";")) {
            queryNew = queryNew + ";";
        }

        final Statement sta = datenbankverbinder.getOpenConnection().createStatement();
        sta.execute(queryNew);

        return sta;
    }

    protected final synchronized void close(final Statement s) throws SQLException {
        if (s != null) {
            s.close();
        }
    }

}
