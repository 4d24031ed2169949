/*
 * Rebuilds the database schema by sending plain SQL strings one at a time through an
 * IDatenbankverbinder. erstelleSchemaNeu drops every known table, creates all tables from the
 * statement list supplied by Create, then adds indexes. Table names are Tabellenstruktur constants
 * or literals concatenated straight into the SQL. Any SQLException stops the sequence and reaches
 * the caller.
 */
package de.elrovan.datenbankkern.impl.tabellenmanipulation;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;

import java.sql.SQLException;
import java.util.List;

import static de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur.*;

/**
 * Erstellt das Tabellenschema für die Datenbank
 */
public final class DatenbankSchemaGenerator
{
    /**
     * Connector that receives every statement this generator sends; it is fixed at construction.
     */
    private final IDatenbankverbinder datenbankverbinder;

    public DatenbankSchemaGenerator(IDatenbankverbinder datenbankverbinder)
    {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Order matters: dropping first keeps the CREATE statements from meeting existing tables, and
     * indexes come last because they reference the tables created just before.
     */
    public void erstelleSchemaNeu() throws SQLException {
        entferneAlleTabellen();
        erstelleAlleTabellen();
        erstelleIndexes();
    }

    /**
     * Each index pairs a name column with an id column, with the name column first, on the namen
     * and Entdecker tables.
     */
    public void erstelleIndexes() throws SQLException {
        datenbankverbinder.query("DROP INDEX objektnamen IF EXISTS;");
        datenbankverbinder.query("CREATE INDEX idx_objektnamen_datenid ON " + TABELLE_NAMEN + " (namen, datenid);");
        datenbankverbinder.query("DROP INDEX objektnamenids IF EXISTS;");
        datenbankverbinder.query("CREATE INDEX idx_objektnamen_id ON " + TABELLE_NAMEN + " (namen, id);");
        datenbankverbinder.query("DROP INDEX entdeckerids IF EXISTS;");
        datenbankverbinder.query("CREATE INDEX idx_entdeckername_id ON " + TABELLE_ENTDECKER + " (nachname, id);");
        datenbankverbinder.query("DROP INDEX entdeckungsmethodenids IF EXISTS;");
    }

    public void erstelleAlleTabellen() throws SQLException {
        List<String> statements = Create.getTabellenCreateStatements();
        for (String statement : statements)
        {
            // Statements run in list order, so a failure part way leaves earlier tables created
            // and later ones absent.
            datenbankverbinder.query(statement);
        }
    }
    public void entferneAlleTabellen() throws SQLException {
        for (String table : new String[]{
                "pht_eb_candidate_tags",
                "pht_eb_candidate_pages",
                "pht_eb_candidate_tce",
                "pht_eb_candidates",
                "notizen",
                "habitable_zone",
                "gaia_stars",
                TABELLE_OBJEKTALTER,
                TABELLE_NAMEN,
                TABELLE_ZWISCHENTABELLE_ENTDECKER,
                TABELLE_ZWISCHENTABELLE,
                TABELLE_DATEN,
                TABELLE_BILDER,
                TABELLE_ENTDECKER,
                TABELLE_ENTDECKUNGSMETHODEN,
                TABELLE_STERNHAUFENFORMEN,
                TABELLE_NEBELFORMEN,
                TABELLE_SPEKTRALTYPEN,
                TABELLE_SPEKTRALTYPEN2,
                TABELLE_GALAXIENFORMEN,
                TABELLE_GALAXIENARTEN,
                TABELLE_LEUCHTKRAFTKLASSEN,
                TABELLE_OBJEKTTYPEN,
                TABELLE_KATEGORIEN,
                TABELLE_STERNBILDER,
                "dbversion",
                "pht_transit_matches"
        })
        {
            // With IF EXISTS, dropping a table that is not present is not an error, so this also
            // runs against an empty database.
            datenbankverbinder.query("DROP TABLE " + table + " IF EXISTS;");
        }
    }
}
