package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;

import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IFilterDAO;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;

import java.sql.SQLException;

/**
 * Builds an extra WHERE fragment from the filter values. Every part starts with " AND " and uses
 * the alias D, so the caller must append it after a condition on a table aliased D.
 */
public final class FilterDAO implements IFilterDAO
{
    private final IKategorienRepository kategorienRepository;

    @Inject
    public FilterDAO(final IKategorienRepository pKategorienRepository)
    {
        kategorienRepository = pKategorienRepository;
    }

    /**
     * Returns an empty string when the filter is off or no value is set. Parameter indices per
     * category: 0 type, 1 spectral class, 2 luminosity class, 3 distance, 4 apparent magnitude, 5
     * surface brightness, 6 absolute magnitude, 7 note flag, 9 STAMP. Unset values must be empty
     * strings, not null.
     */
    @Override
    public String erzeugeSQLBedingungen(final int pKategorie, final FilterkonfigurationDto pFilterwerte) throws SQLException
    {
        // wenn der Filter nicht aktiviert ist, soll nicht nach den Bedingungen gefiltert werden
        if (!pFilterwerte.isFilterAktiv())
        {
            return "";
        }

        String wert;
        StringBuilder haupt = new StringBuilder();
        // Parameter für Objekttypfilter
        wert = pFilterwerte.getParameterWert(pKategorie, 0);
        if (!wert.isEmpty())
        {
            // hier Abhängigkeiten beachten, O.typ hängt von Kategorie ab (nicht in dieser Abfrage nötig, da indirekt von
            // Objekt-ID abhängig, welche aber eindeutig ist!)
            haupt.append(" AND D.objektid=(SELECT id FROM ").append("objekttypen").append(" WHERE typ='").append(maskiere(wert)).append("')");
        }
        // Parameter für Entfernungsfilter
        wert = pFilterwerte.getParameterWert(pKategorie, 3);
        // The comparison text goes into the SQL unescaped, so it must pass pruefeVergleich first,
        // which throws SQLException for anything else.
        if (!wert.isEmpty())
        {
            // Falls NULL, wird -100.0 als Wert benutzt.
            haupt.append(" AND D.Entfernung").append(pruefeVergleich(wert)).append(" AND D.Entfernung!=-100.0");
        }
        // Parameter für Spektralklassenfilter
        wert = pFilterwerte.getParameterWert(pKategorie, 1);
        if (!wert.isEmpty())
        {
            // Spectral types are defined per category, so the category name is looked up by the
            // same index and matched as well.
            String kategorieName = kategorienRepository.getKategorien().get(pKategorie);
            haupt.append(" AND D.Spektralklasse=(SELECT id FROM ").append("spektraltyp").append(" WHERE Typ='").append(maskiere(wert));
            haupt.append("' AND kid=(").append("SELECT").append(" id FROM ").append("kategorie").append(" WHERE");
            haupt.append(" Name='").append(maskiere(kategorieName)).append("'))");
        }
        // Parameter für scheinbare Helligkeit
        wert = pFilterwerte.getParameterWert(pKategorie, 4);
        if (!wert.isEmpty())
        {
            // Falls NULL, wird -100.0 als Wert benutzt.
            haupt.append(" AND D.SH").append(pruefeVergleich(wert)).append(" AND D.SH!=-100.0");
        }
        // Parameter für Leuchtkraftklasse
        wert = pFilterwerte.getParameterWert(pKategorie, 2);
        if (!wert.isEmpty())
        {
            haupt.append(" AND D.lumin=(SELECT id FROM ").append("lumin").append(" WHERE Typ='").append(maskiere(wert)).append("')");
        }
        // Parameter für absolute Helligkeit
        wert = pFilterwerte.getParameterWert(pKategorie, 6);
        if (!wert.isEmpty())
        {
            // Falls NULL, wird -100.0 als Wert benutzt.
            haupt.append(" AND D.AH").append(pruefeVergleich(wert)).append(" AND D.AH!=-100.0");
        }
        // Parameter für Flächenhelligkeit
        wert = pFilterwerte.getParameterWert(pKategorie, 5);
        if (!wert.isEmpty())
        {
            // Falls NULL, wird -100.0 als Wert benutzt.
            haupt.append(" AND D.Flaechenhelligkeit").append(pruefeVergleich(wert)).append(" AND D.Flaechenhelligkeit!=-100.0");
        }
        // Parameter für Notiz-vorhanden-Flag
        wert = pFilterwerte.getParameterWert(pKategorie, 7);
        // Only the exact string "true" enables this. NOT LIKE '' drops empty notes.
        if ("true".equals(wert))
        {
            haupt.append(" AND D.Notiz NOT LIKE ''");
        }
        // Parameter für STAMP-Konstellation
        wert = pFilterwerte.getParameterWert(pKategorie, 9);
        if (!wert.isEmpty())
        {
            // Prefix match: rows whose STAMP starts with the value.
            haupt.append(" AND D.STAMP LIKE '").append(maskiere(wert)).append("%'");
        }

        return haupt.toString();
    }

    // verdoppelt einfache Anführungszeichen, damit Werte in SQL-Zeichenketten sicher eingebettet werden
    private static String maskiere(final String pWert)
    {
        // For example, O'Neil becomes O''Neil. A null value stays null.
        return pWert == null ? null : pWert.replace("'", "''");
    }

    // lässt nur einen Vergleichsoperator gefolgt von einer Zahl zu
    private static String pruefeVergleich(final String pWert) throws SQLException
    {
        // Accepts exactly one operator and one decimal number with optional sign and exponent,
        // surrounded by optional spaces, e.g. ">= 2.5", "<-1e3" or "=.5". A bare "10" is rejected.
        // The value is returned unchanged.
        if (!pWert.matches("\\s*(<=|>=|<>|!=|=|<|>)\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*"))
        {
            throw new SQLException("Ungültiger Filterwert: " + pWert);
        }
        return pWert;
    }
}
