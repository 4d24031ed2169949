package de.elrovan.datenbank.ads;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Konkrete Implementierung des NasaAdsApiClient.
 * Führt die eigentlichen HTTP-Anfragen an die ADS API aus.
 * 
 * Unterstützt sowohl Einzel- als auch Bulk-Abfragen.
 */
public final class NasaAdsApiClientImpl implements NasaAdsApiClient {
    
    /**
     * API-Endpunkt für Einzelabfragen (Query API).
     */
    private static final String API_URL_SINGLE_QUERY = "https://api.adsabs.harvard.edu/v1/search/query";
    
    /**
     * API-Endpunkt für Abfragen mehrerer Bibcodes (BigQuery API).
     * Nutzt POST-Requests.
     */
    private static final String API_URL_BULK_QUERY = "https://api.adsabs.harvard.edu/v1/search/bigquery?q=*:*&fl=bibcode,author&rows=%d";
    
    private static final String API_TOKEN = new String(
            Base64.getDecoder().decode("bXZ4Q2RVdWxNN3FFWGN6bUVXZENOOG1zbmZJNWRDUk1JVXlKNjA1dw=="),
            StandardCharsets.UTF_8
    );
    
    /**
     * Maximale Anzahl an Bibcodes pro Bulk-Request.
     */
    private static final int BULK_MAX_ROWS_PER_REQUEST = 2000;
    
    /**
     * One shared client reuses connections for every request; its connect timeout is 10 seconds,
     * with no timeout per request.
     */
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    private final ILogging logger;
    
    /**
     * Standard-Konstruktor, der den HTTP-Client und den JSON-Parser initialisiert.
     */
    public NasaAdsApiClientImpl() {
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(10))
                .build();
        this.objectMapper = new ObjectMapper();
        this.logger = LoggingFactory.getLoggerForClass(getClass());
    }
    
    /**
     * Sucht nach Autoren mit der gegebenen Bibcode.
     * Nutzt die Query-API.
     *
     * @param bibcode Der zu suchende Bibcode
     * @return Das Ergebnis mit dem verwendeten Bibcode und den gefundenen Autoren
     * @throws IOException Bei HTTP-Kommunikationsfehlern
     * @throws InterruptedException Bei Unterbrechung der HTTP-Anfrage
     * @throws IllegalArgumentException Bei ungültigem Bibcode
     */
    @Override
    public DiscoveryResult fetchAuthorsByBibcode(String bibcode) throws IOException, InterruptedException {
        // Blank bibcodes are rejected before any network call.
        if (bibcode == null || bibcode.trim().isEmpty()) {
            throw new IllegalArgumentException("Bibcode must not be null or empty");
        }
        
        HttpRequest request = buildNasaAdsRequest(bibcode);
        HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
        
        return processApiResponse(response, bibcode);
    }
    
    /**
     * Erstellt die HTTP-Anfrage für die NASA ADS Query API.
     * Sucht nach bibcode oder alternate_bibcode und ruft fl für author und bibcode ab.
     */
    private HttpRequest buildNasaAdsRequest(String bibcode) {
        String encoded = URLEncoder.encode(bibcode, StandardCharsets.UTF_8);
        // The same encoded value feeds both fields so that alternate bibcodes resolve too; "+"
        // encodes spaces around OR in the query.
        URI uri = URI.create(API_URL_SINGLE_QUERY + "?" + String.format(
                "q=bibcode:%s+OR+alternate_bibcode:%s&fl=bibcode,author",
                encoded, encoded
        ));

        return HttpRequest.newBuilder()
                .uri(uri)
                .header("Authorization", "Bearer " + API_TOKEN)
                .header("Accept", "application/json")
                .GET()
                .build();
    }
    
    /**
     * Verarbeitet die HTTP-Antwort und extrahiert die Autoren sowie die originale Bibcode.
     */
    private DiscoveryResult processApiResponse(HttpResponse<String> response, String bibcode) throws IOException {
        // Only 200 is parsed; every other status, including redirects, becomes an IOException.
        switch (response.statusCode()) {
            case 200:
                return parseAuthorData(response.body(), bibcode);
                
            // logRateLimit throws IllegalStateException if the rate-limit headers are missing,
            // which then replaces this IOException.
            case 429:
                logRateLimit(response);
                throw new IOException("Rate Limit der API erreicht (HTTP 429).");
            default:
                throw new IOException("Fehler bei der API-Abfrage. HTTP-Status: " + response.statusCode());
        }
    }
    
    /**
     * Extrahiert Autoren-Daten aus dem JSON-Response der Query API.
     * @return DiscoveryResult mit dem ursprünglichen (oder aktuellen) Bibcode und den Autoren
     */
    private DiscoveryResult parseAuthorData(String jsonResponse, String requestedBibcode) throws JsonProcessingException {
        JsonNode rootNode = objectMapper.readTree(jsonResponse);
        JsonNode docsNode = rootNode.path("response").path("docs");
        
        // A missing or empty docs array gives an empty author set under the requested bibcode
        // instead of an error.
        if (docsNode.isArray() && !docsNode.isEmpty()) {
            // Only the first match is used, even when several records match bibcode or
            // alternate_bibcode.
            JsonNode firstDoc = docsNode.get(0);
            
            // Extrahiere den tatsächlichen Bibcode, den die API kennt
            String resolvedBibcode = firstDoc.has("bibcode") ? firstDoc.get("bibcode").asText() : requestedBibcode;
            
            JsonNode authorsNode = firstDoc.path("author");
            // Being a set, identical names occur once; author order is not kept.
            Set<ExoplanetenEntdecker> authors = new HashSet<>();

            if (authorsNode.isArray()) {
                for (JsonNode authorNode : authorsNode) {
                    ExoplanetenEntdecker entdecker = parseAuthorName(authorNode.asText());
                    authors.add(entdecker);
                }
            }
            return new DiscoveryResult(resolvedBibcode, authors);
        }
        
        return new DiscoveryResult(requestedBibcode, Collections.emptySet());
    }
    
    /**
     * Ruft Entdecker-Daten für alle angegebenen Bibcodes ab.
     * Führt automatisch Bulk-Requests durch (Chunking).
     * 
     * @param bibcodes Liste der zu suchenden Bibcodes
     * @return Map mit Bibcode als Schlüssel und Autoren-Liste als Wert
     * @throws IOException Bei HTTP-Kommunikationsfehlern
     * @throws InterruptedException Bei Unterbrechung der HTTP-Anfrage
     */
    @Override
    public Map<String, List<ExoplanetenEntdecker>> fetchAllDiscovererData(List<String> bibcodes) 
            throws IOException, InterruptedException {
        Map<String, List<ExoplanetenEntdecker>> result = new HashMap<>();
        // An empty input list produces no chunks and no requests, so the result is an empty map; a
        // null list throws NullPointerException.
        List<List<String>> chunks = partitionList(bibcodes);
        
        for (List<String> chunk : chunks) {
            // Chunks run one after another; a failure in a later chunk discards the results
            // already gathered.
            String response = executeBulkRequest(chunk);
            parseAndMergeResponse(response, result);
        }
        
        return result;
    }
    
    /**
     * Führt einen einzelnen Bulk-Request durch.
     */
    private String executeBulkRequest(List<String> chunk) throws IOException, InterruptedException {
        // The BigQuery body is CSV: a "bibcode" header line, then one bibcode per line.
        String bibcodesBody = "bibcode\n" + String.join("\n", chunk);
        // The rows value is fixed at 2000, the same as BULK_MAX_ROWS_PER_REQUEST, so a full chunk
        // can return all its documents.
        String bulkUrl = String.format(API_URL_BULK_QUERY, 2000);
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(bulkUrl))
                .header("Authorization", "Bearer " + API_TOKEN)
                .header("Content-Type", "big-query/csv")
                .POST(HttpRequest.BodyPublishers.ofString(bibcodesBody))
                .build();
        
        HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
        
        if (response.statusCode() == 429) {
            logRateLimit(response);
            throw new IOException("Rate Limit erreicht. Setze den Retry mit den X-RateLimit-Headern um!");
        } else if (response.statusCode() != 200) {
            throw new IOException("API call failed with status: " + response.statusCode());
        }
        return response.body();
    }
    
    /**
     * Teilt eine Liste in Chunks fester Größe auf.
     */
    private List<List<String>> partitionList(List<String> list) {
        List<List<String>> chunks = new ArrayList<>();
        int chunkSize = BULK_MAX_ROWS_PER_REQUEST;
        // Example: 4500 bibcodes give chunks of 2000, 2000 and 500.
        for (int i = 0; i < list.size(); i += chunkSize) {
            // subList returns views of the caller's list, so that list must not be changed
            // structurally while the requests run.
            chunks.add(list.subList(i, Math.min(i + chunkSize, list.size())));
        }
        return chunks;
    }
    
    /**
     * Verarbeitet die JSON-Antwort und fügt sie in die Ergebnis-Map ein.
     */
    private void parseAndMergeResponse(String response, Map<String, List<ExoplanetenEntdecker>> resultMap) throws IOException {
        JsonNode root = objectMapper.readTree(response);
        JsonNode docs = root.path("response").path("docs");
        
        for (JsonNode doc : docs) {
            // A document without a bibcode is stored under the empty string, and a later entry
            // with the same key overwrites an earlier one.
            String bibcode = doc.path("bibcode").asText();
            // A list, unlike the single-query set, keeps author order and duplicates.
            List<ExoplanetenEntdecker> authorsList = new ArrayList<>();
            
            JsonNode authorsNode = doc.path("author");
            if (authorsNode.isArray()) {
                for (JsonNode authorNode : authorsNode) {
                    authorsList.add(parseAuthorName(authorNode.asText()));
                }
            }
            resultMap.put(bibcode, authorsList);
        }
    }
    
    /**
     * Parst einen Autorennamen im Format "Nachname, Vorname" in Vorname und Nachname.
     */
    private ExoplanetenEntdecker parseAuthorName(String fullName) {
        if (fullName == null || fullName.trim().isEmpty()) {
            return new ExoplanetenEntdecker("", "");
        }
        // Splitting at most once keeps any further commas in the first name, e.g. "Smith, J., Jr."
        // gives last name "Smith" and first name "J., Jr.".
        String[] parts = fullName.split(",", 2);
        String lastname = parts[0].trim();
        String firstname = "";
        // Without a comma the whole string becomes the last name and the first name is empty, so
        // isPerson() returns false.
        if (parts.length > 1) {
            firstname = parts[1].trim();
        }
        return new ExoplanetenEntdecker(firstname, lastname);
    }

    /**
     * Loggt Rate-Limit-Informationen aus dem HTTP-Header.
     */
    private void logRateLimit(HttpResponse<String> response) {
        // Missing headers throw IllegalStateException instead of logging partial information.
        String resetTime = response.headers().firstValue("X-RateLimit-Reset")
                .orElseThrow(() -> new IllegalStateException("Missing Rate-Limit-Reset Header!"));
        String limit = response.headers().firstValue("X-RateLimit-Limit")
                .orElseThrow(() -> new IllegalStateException("Missing Rate-Limit-Limit Header!"));
        // The reset header is read as epoch seconds; a value that is not numeric throws
        // NumberFormatException.
        Instant readableResetTime = Instant.ofEpochSecond(Long.parseLong(resetTime));
        logger.warn("Rate limit reached for ADS API. Will be reset at " + readableResetTime + ". Overall limit is " + limit + ".");
    }
}
