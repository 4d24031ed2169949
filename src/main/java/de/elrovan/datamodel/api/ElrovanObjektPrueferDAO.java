/*
 * Database lookups for the object checker: lists of permitted values for galaxies, star clusters,
 * nebulae, spectral types, luminosity classes, categories, object types, discovery methods and
 * constellations, plus existence checks. Several lookups are narrowed by a String category, a
 * luminosity class or a SternbildSprache argument. Every method declares SQLException.
 */
package de.elrovan.datamodel.api;

import java.sql.SQLException;
import java.util.List;

/**
 * Hält die vom Objektprüfer benötigten Zugriffe auf die Datenbank.
 */
public interface ElrovanObjektPrueferDAO {

    List<String> getGalaxienformen() throws SQLException;
    List<String> getGalaxienarten() throws SQLException;
    List<String> getSternhaufenformen(String kategorie) throws SQLException;
    List<String> getNebelformen(String kategorie) throws SQLException;
    List<String> getSpektraltypen(String leuchtkraftklasse) throws SQLException;
    List<Double> getSpektraltypen2(boolean getSternbildDTBezeichnungenVonNullBis10) throws SQLException;
    List<String> getLeuchtkraftklassen() throws SQLException;

    /**
     * Despite its is prefix, the name check returns an int, while the id check takes a boxed
     * Integer that may be null.
     */
    int isObjektInDatenbank(List<String> namen)throws SQLException;
    boolean isObjectInDB(Integer eventuellBeschriebenesIndices) throws SQLException;

    List<String> getKategorien()throws SQLException;
    List<String> getObjekttypen(String objektkategorie) throws SQLException;
    List<String> getEntdeckungsmethoden() throws SQLException;

	List<String> getSternbilderNamen(SternbildSprache sprache) throws SQLException;
	String getSternbildGenitiv(String sternbildDT) throws SQLException;
}
