package de.elrovan.hauptprogramm.lightpolution;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service für die Lichtverschmutzung.
 */
public class LightPollutionService {
  /**
   * The placeholders take latitude then longitude and must be formatted with Locale.US so the
   * decimal separator is a dot.
   */
  private static final String CLEAR_OUTSIDE_URL = "https://clearoutside.com/forecast/%s/%s";

  /*
    Muster, um den SQM-Wert (z.B. "21.41") hinter "Est. Sky Quality:" zu extrahieren.
  */
  private static final Pattern SQM_PATTERN = Pattern.compile(
    "Est\\.\\s*Sky\\s*Quality:.*?<strong>([\\d.]+)</strong>", 
    Pattern.CASE_INSENSITIVE
  );
  
  // Muster, um die Bortle-Klasse zu extrahieren (z.B. "<strong>Class 5</strong> Bortle")
  private static final Pattern BORTLE_PATTERN = Pattern.compile(
    "<strong>Class\\s+(\\d+)</strong>\\s*Bortle", 
    Pattern.CASE_INSENSITIVE
  );

  // Muster für die Helligkeit (z.B. "<strong>0.45</strong> mcd/m")
  private static final Pattern RADIANCE_PATTERN = Pattern.compile(
      "<strong>([\\d.]+)</strong>\\s*mcd/m", 
      Pattern.CASE_INSENSITIVE
  );

  private final HttpClient httpClient;
  private final ILogging logger;

  public LightPollutionService() {
    // Redirects are followed, so a moved forecast page is still fetched.
    this.httpClient = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(5))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build();
    this.logger = LoggingFactory.getLoggerForClass(LightPollutionService.class);
  }

  public String getLink(double latitude, double longitude) {
    // Builds the same URL that getLightPollution requests.
    return String.format(Locale.US, CLEAR_OUTSIDE_URL, latitude, longitude);
  }

  public Optional<LightPollutionDto> getLightPollution(double latitude, double longitude) {

    /*
        Setzt Platzhalter in der URL (Lat/Lon) ein. Im US-Format, damit ein Punkt als Dezimaltrennzeichen verwendet wird.
     */
    String url = String.format(Locale.US, CLEAR_OUTSIDE_URL, latitude, longitude);
    
    /*
        Aufbau der manuellen Anfrage:
          uri(): setzt die URL
          timeout(): festgelegte Zeitspanne, bevor die Operation abgebrochen wird
          header: definiere HTTP-Header in der Anfrage
     */
    HttpRequest request = HttpRequest.newBuilder()
        .uri(URI.create(url))
        .timeout(Duration.ofSeconds(5))
        // Header für Anti-Scraping, um sich als Browser zu tarnen
        .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
        .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8")
        .header("Accept-Language", "en-US,en;q=0.5")
        
        .GET()
        .build();

    try {

      /*
          Sendet die Anfrage, und Antwort wird im Body[String] gespeichert
       */
      HttpResponse<String> response = httpClient.send(request,
          HttpResponse.BodyHandlers.ofString());

      // Only status 200 is parsed; any other status is logged with its body and yields an empty
      // result.
      if (response.statusCode() == 200 && response.body() != null) {
        return parseHtmlForData(response.body());
      } else {
        logger.warn("Scraping-Fehler: Server antwortete mit Status "
            + response.statusCode() + " und Body " + response.body());
        return Optional.empty();
      }
    } catch (IOException | InterruptedException | RuntimeException e) {
      logger.error(
          "Netzwerkfehler beim Abrufen der Clear Outside Seite: " + e.getMessage(),
          e);
      return Optional.empty();
    }
  }

  /**
   * Scraping-Logik: Extrahiert SQM, Bortle-Klasse und, falls vorhanden, die Radianz.
   */
  private Optional<LightPollutionDto> parseHtmlForData(String html) {
    try {
      Matcher bortleMatcher = BORTLE_PATTERN.matcher(html);
      Matcher sqmMatcher = SQM_PATTERN.matcher(html);
      Matcher radianceMatcher = RADIANCE_PATTERN.matcher(html);

      // Bortle class and SQM are both required; if either is missing, no result is returned at
      // all.
      if (bortleMatcher.find() && sqmMatcher.find()) {
        
        // Only the first match of each pattern is used.
        int bortleClass = Integer.parseInt(bortleMatcher.group(1));
        double sqm = Double.parseDouble(sqmMatcher.group(1));
        // Radiance is optional; 0.0 means it was not found on the page, not a measured zero.
        double radiance = 0.0;

        if (radianceMatcher.find()) {
          radiance = Double.parseDouble(radianceMatcher.group(1));
        }

        return Optional.of(new LightPollutionDto(radiance, sqm, bortleClass));
      } else {
        this.logger.warn("Konnte SQM/Bortle nicht im HTML finden. Regex-Match fehlgeschlagen. HTML: " + html);
        return Optional.empty();
      }
    } catch (NumberFormatException e) {
      logger.error("Fehler beim Parsen der HTML-Werte: " + e.getMessage(), e);
      return Optional.empty();
    }
  }
}
