/*
 * Contract for searching the database for a text, returning strings.
 */
package de.elrovan.datenbank.dbmodel.api;

import java.util.List;

public interface IObjektsucheDAO {

  List<String> sucheStringInDatenbank(final String suchtext, final boolean sternezuerst);

}
