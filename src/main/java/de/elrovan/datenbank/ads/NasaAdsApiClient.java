package de.elrovan.datenbank.ads;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Schnittstelle für den Zugriff auf die NASA ADS API.
 */
public interface NasaAdsApiClient {
    
    /**
     * Ruft die Autoren für einen einzelnen Bibcode ab.
     *
     * @param bibcode Der zu suchende Bibcode
     * @return Das Ergebnis mit dem verwendeten Bibcode und den gefundenen Autoren
     * @throws IOException Bei I/O-Fehlern
     * @throws InterruptedException Bei Unterbrechung
     */
    DiscoveryResult fetchAuthorsByBibcode(String bibcode) throws IOException, InterruptedException;
    
    /**
     * Ruft Autoren für mehrere Bibcodes ab.
     * 
     * @param bibcodes Liste der Bibcodes
     * @return Map mit Bibcode als Schlüssel und Autorenliste als Wert
     * @throws IOException Bei I/O-Fehlern
     * @throws InterruptedException Bei Unterbrechung
     */
    Map<String, List<ExoplanetenEntdecker>> fetchAllDiscovererData(List<String> bibcodes) 
            throws IOException, InterruptedException;
}
