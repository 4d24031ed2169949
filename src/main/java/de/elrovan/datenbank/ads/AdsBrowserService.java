package de.elrovan.datenbank.ads;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Service für das Öffnen von Bibcodes im Systembrowser.
 *
 * Diese Klasse führt Systemaufrufe aus, falls der Desktop-Browser
 * nicht direkt unterstützt wird.
 */
public class AdsBrowserService {

    private static final String ADS_BASE_URL = "https://ui.adsabs.harvard.edu/abs/";

    private final ILogging logger = LoggingFactory.getLoggerForClass(AdsBrowserService.class);

    /**
     * Öffnet einen Bibcode im Standard-Webbrowser des Systems.
     *
     * Der Bibcode wird URL-kodiert, bevor die Anfrage an den Browser übergeben wird.
     * @param bibcode Der zu öffnende Bibcode (darf nicht null oder leer sein)
     */
    public void openBibcode(String bibcode) {
        // Blank input is rejected before any URI is built or any browser is launched.
        if (bibcode == null || bibcode.isBlank()) {
            throw new IllegalArgumentException("Bibcode darf nicht null oder leer sein.");
        }

        // 1) Erzeuge sichere URI
        URI adsUrl = buildSafeAdsUri(bibcode);

        // 2) Rufe Browser auf
        executeBrowserLaunch(adsUrl);
    }

    /**
     * Baut eine URI sicher zusammen.
     *
     * Wir nutzen URLEncoder für den Bibcode.
     * Und eine URI für die gesamte URL.
     *
     * @param bibcode Die zu öffnende Bibcode-Reference
     * @return Die URI für den Aufruf des NASA ADS-Browsers
     */
    private URI buildSafeAdsUri(String bibcode) {
        // Encoding keeps characters such as '&' in bibcodes from changing the URL; trimming drops
        // surrounding whitespace first.
        String encodedBibcode = URLEncoder.encode(bibcode.trim(), StandardCharsets.UTF_8);

        // Leerzeichen als '%20' statt als '+' übertragen
        encodedBibcode = encodedBibcode.replace("+", "%20");

        // The encoded bibcode becomes a single path segment followed by "/abstract", e.g.
        // "2020A&A...1A" becomes ".../abs/2020A%26A...1A/abstract".
        return URI.create(ADS_BASE_URL + encodedBibcode + "/abstract");
    }

    /**
     * Versucht den Browser aufzurufen
     *
     * @param uri Die zu öffnende URI
     */
    private void executeBrowserLaunch(URI uri) {
        // Prüft auf Support
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            // The browse call may run asynchronously; a failure is only logged and the caller is
            // not informed.
            try {
                Desktop.getDesktop().browse(uri);
            } catch (java.io.IOException e) {
                logger.error("Fehler beim Öffnen des Browsers: " + e.getMessage(), e);
            }
        } else {
            // Warnung loggen und nativen Fallback versuchen
            logger.warn("Desktop-Browsing wird auf diesem System nicht nativ unterstützt.");
            // Desktop support is missing on headless or some Linux setups, so a platform command
            // is tried instead.
            executeBrowserLaunchNativeFallback(uri.toString());
        }
    }

    /**
     * Native Fallback-Methode, um den Browser zu öffnen.
     * Startet je nach Betriebssystem das passende Systemkommando.
     * @param bibcodeUrl Die zu öffnende URL
     */
    private void executeBrowserLaunchNativeFallback(String bibcodeUrl) {
        // Matching on substrings of the lower-cased os.name: "win", "mac", "nix" or "nux".
        String os = System.getProperty("os.name").toLowerCase();
        ProcessBuilder processBuilder = new ProcessBuilder();

        if (os.contains("win")) {
            processBuilder.command("rundll32", "url.dll,FileProtocolHandler", bibcodeUrl);
        } else if (os.contains("mac")) {
            processBuilder.command("open", bibcodeUrl);
        } else if (os.contains("nix") || os.contains("nux")) {
            processBuilder.command("xdg-open", bibcodeUrl);
        } else {
            logger.warn("Unbekanntes Betriebssystem für nativen Fallback: " + os);
            // Unknown systems get only a warning and no browser is opened.
            return;
        }

        try {
            // The process is started without waiting for it or reading its output.
            processBuilder.start();

        } catch (java.io.IOException ex) {
            logger.error("Fehler beim nativen Aufruf mit ProcessBuilder: " + ex.getMessage(), ex);
        }
    }
}
