/*
 * Reads spectral types, as text for one luminosity class or as numbers, lists luminosity classes,
 * and maps a spectral type or class back to its Integer id; every method may throw SQLException.
 */
package de.elrovan.datenbankkern.api.kategorien;

import java.sql.SQLException;
import java.util.List;

public interface ISterneRepository {
	List<String> getSpektraltypen(String leuchtkraftklasse) throws SQLException;

	List<Double> getSpektraltypen2(boolean isHauptreihensternDarfEsNurKlasseOderUnterklasseGeben) throws SQLException;

	List<String> getLeuchtkraftklassen() throws SQLException;

	Integer getIDFuerSpektraltyp(String spektralklasse, String spektralunterart) throws SQLException;

	Integer getIDFuerSpektraltyp2(double spektraltyp) throws SQLException;

	Integer getIDFuerLeuchtkraftklasse(String leuchtkraftklasse) throws SQLException;
}
