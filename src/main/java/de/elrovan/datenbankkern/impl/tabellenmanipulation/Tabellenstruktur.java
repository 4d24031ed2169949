/*
 * Table-name constants for the database structure, marked deprecated. The schema generator
 * concatenates them unquoted into its DROP TABLE and CREATE INDEX statements, so each value must
 * be a valid SQL identifier.
 */
package de.elrovan.datenbankkern.impl.tabellenmanipulation;

/**
 * Konstanten für die DB-Struktur
 */
@Deprecated
public abstract class Tabellenstruktur
{
    // Haupt-Datenbank-Tabellen
    public static final String TABELLE_DATEN = "daten";
    public static final String TABELLE_NAMEN = "namen";
    /**
     * Short table name zt; the generator drops it right after ztentdecker.
     */
    public static final String TABELLE_ZWISCHENTABELLE = "zt";
    public static final String TABELLE_ZWISCHENTABELLE_ENTDECKER = "ztentdecker";
    public static final String TABELLE_BILDER = "bilder";
    /**
     * Mixed-case values such as this one are inserted into SQL exactly as written.
     */
    public static final String TABELLE_STERNBILDER = "Sternbilder";
    public static final String TABELLE_ENTDECKER = "Entdecker";

    // hardkodierte Datenbank-Tabellen
    public static final String TABELLE_KATEGORIEN = "kategorie";
    /**
     * From here on the constants name the lookup tables that the existing comment calls hardcoded;
     * the generator drops each of them along with the main tables.
     */
    public static final String TABELLE_OBJEKTTYPEN = "objekttypen";
    public static final String TABELLE_ENTDECKUNGSMETHODEN = "entdeckungsmethode";
    public static final String TABELLE_SPEKTRALTYPEN = "spektraltyp";
    public static final String TABELLE_SPEKTRALTYPEN2 = "spektraltyp2";
    /**
     * Value lumin is much shorter than the constant name; code that builds SQL must use this
     * value, not the constant's name.
     */
    public static final String TABELLE_LEUCHTKRAFTKLASSEN = "lumin";
    public static final String TABELLE_STERNHAUFENFORMEN = "sternhaufenform";
    public static final String TABELLE_NEBELFORMEN = "nebelform";
    public static final String TABELLE_GALAXIENFORMEN = "galaxienform";
    public static final String TABELLE_GALAXIENARTEN = "galaxienart";

    /**
     * In dieser Tabelle wird das Alter der Objekte gespeichert.
     */
    public static final String TABELLE_OBJEKTALTER = "objektalter";
}
