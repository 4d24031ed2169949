/*
 * Declares read access to object categories: category names and ids, per-category and overall
 * counts, the object ids filed under a category, and an object's category looked up by a string or
 * numeric key.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Kategorie;

import java.sql.SQLException;
import java.util.List;

public interface IKategorienRepository {

    List<Integer> getDatenidsFuerKategorie(String kategorie) throws SQLException;

    int getAnzahl(String kategorie) throws SQLException;

    int getAnzahlAllerKategorien() throws SQLException;

    List<String> getKategorien() throws SQLException;

    String getKategorieFuerObjekt(String erstesAufnahmeId) throws SQLException;

    String getKategorieFuerObjekt(int objektId) throws SQLException;

    Kategorie read(int kategorieId) throws SQLException;

    Integer getId(String wert) throws SQLException;
}
