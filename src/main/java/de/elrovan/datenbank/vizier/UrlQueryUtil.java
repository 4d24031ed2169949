package de.elrovan.datenbank.vizier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Einfache HTTP-GET-Abfragen mit Timeouts für die Online-Kataloge (VizieR, Sesame, Gaia-Archiv, ...).
 * <p>
 * {@link java.net.SocketTimeoutException} und {@link java.net.UnknownHostException} werden an den
 * Aufrufer weitergegeben.
 */
public final class UrlQueryUtil {

    private UrlQueryUtil() {
    }

    /**
     * Liefert die Antwort zeilenweise.
     *
     * @param url       vollständige, bereits kodierte URL
     * @param timeoutMs Timeout für Verbindungsaufbau und Lesen in Millisekunden
     * @return Zeilen der Antwort
     * @throws IOException bei Verbindungsfehlern
     */
    public static List<String> getListResponseFromUrlQuery(final String url, final int timeoutMs) throws IOException {
        // Lines come without terminators. getResponseFromUrlQuery adds '\n' after each, so its
        // result always ends with a newline when there is any line.
        final List<String> zeilen = new ArrayList<>();
        // The reader and the connection stream are closed on errors too.
        try (BufferedReader reader = oeffne(url, timeoutMs)) {
            String zeile;
            while ((zeile = reader.readLine()) != null) {
                zeilen.add(zeile);
            }
        }
        return zeilen;
    }

    /**
     * Liefert die Antwort als Ganzes.
     *
     * @param url       vollständige, bereits kodierte URL
     * @param timeoutMs Timeout für Verbindungsaufbau und Lesen in Millisekunden
     * @return Inhalt der Antwort
     * @throws IOException bei Verbindungsfehlern
     */
    public static StringBuilder getResponseFromUrlQuery(final String url, final int timeoutMs) throws IOException {
        final StringBuilder antwort = new StringBuilder();
        for (final String zeile : getListResponseFromUrlQuery(url, timeoutMs)) {
            antwort.append(zeile).append('\n');
        }
        return antwort;
    }

    @SuppressWarnings("deprecation")
    private static BufferedReader oeffne(final String url, final int timeoutMs) throws IOException {
        // For HTTP, an error status makes getInputStream throw an IOException, so no error body is
        // returned.
        final URLConnection verbindung = new URL(url).openConnection();
        // The connect timeout and the read timeout apply separately, and the read timeout applies
        // to each blocking read, so one call can take longer than timeoutMs.
        verbindung.setConnectTimeout(timeoutMs);
        verbindung.setReadTimeout(timeoutMs);
        // The body is always decoded as UTF-8, whatever charset the server declares.
        return new BufferedReader(new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
    }
}
