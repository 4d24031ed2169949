package de.elrovan.datenbank.ads;

import java.util.Set;

/**
 * Ergebnis einer Bibcode-Abfrage mit den gefundenen Entdeckern.
 *
 * Dieser Record kapselt das Ergebnis einer fetchAuthorsByBibcode-Abfrage
 * und enthält sowohl den verwendeten Bibcode als auch die gefundenen Entdecker.
 *
 * @param bibcode Der Bibcode (vom NASA ADS), für den die Daten ermittelt wurden
 * @param discoverers Die Menge der gefundenen Entdecker
 */
public record DiscoveryResult(String bibcode, Set<ExoplanetenEntdecker> discoverers) {
}
