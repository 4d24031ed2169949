/*
 * Declares converting a discovery-method text taken from CSV into another string.
 */
package de.elrovan.datenbank.importierer.csv.base;

public interface EntdeckungsmethodenParserStrategie {

    String parseEntdeckungsmethode(final String csvEntdeckungsmethode);

}
