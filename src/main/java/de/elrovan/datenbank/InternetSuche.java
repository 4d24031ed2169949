package de.elrovan.datenbank;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.UnknownHostException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

/**
 * Lädt eine Suchseite im Internet herunter und prüft, ob sie einen Treffer enthält. Jede Suchseite läuft in einem
 * eigenen Thread; der Aufrufer wartet eine begrenzte Zeit auf ihn.
 */
public final class InternetSuche extends Thread {

	/** Texte, mit denen die Suchseiten melden, dass sie nichts gefunden haben. */
	private static final List<String> KEIN_TREFFER = List.of("not found", "no records", "not currently recognized",
			"no object", "nothing found", "unknown object");

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final int index;
	private final String url;
	/**
	 * Volatile because the caller reads the results from another thread after waiting for this
	 * one.
	 */
	private volatile boolean trefferUndSeiteHeruntergeladen;
	private volatile boolean keineInternetverbindung;

	/**
	 * @param index Nummer der Suchseite (nur für das Protokoll)
	 * @param url   vollständige Such-URL mit dem Suchbegriff
	 */
	public InternetSuche(final int index, final String url) {
		super("InternetSuche-" + index);
		this.index = index;
		this.url = url;
		// A daemon thread does not keep the program alive when the caller stops waiting for a slow
		// page.
		setDaemon(true);
	}

	@Override
	public void run() {
		try (HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10))
				.followRedirects(HttpClient.Redirect.NORMAL).build()) {
			final HttpResponse<String> antwort = client.send(
					HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(25)).GET().build(),
					HttpResponse.BodyHandlers.ofString());
			// Lower case, so the phrases in KEIN_TREFFER match however the page capitalises them.
			final String seite = antwort.body() == null ? "" : antwort.body().toLowerCase();
			// Only status 200 after redirects counts. A blank page or any "not found" phrase means
			// no hit.
			trefferUndSeiteHeruntergeladen = antwort.statusCode() == 200 && !seite.isBlank()
					&& KEIN_TREFFER.stream().noneMatch(seite::contains);
		} catch (final UnknownHostException | ConnectException e) {
			// Only an unknown host or a refused connection marks the connection as missing. Other
			// errors just leave both flags false.
			keineInternetverbindung = true;
			logger.info("Suchseite " + index + " nicht erreichbar: " + e);
		} catch (final IOException | IllegalArgumentException e) {
			logger.warn("Suchseite " + index + " (" + url + "): " + e);
		} catch (final InterruptedException e) {
			// Restores the interrupt flag. Both results stay false.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * @return true, wenn die Seite heruntergeladen wurde und keinen "nicht gefunden"-Hinweis enthält
	 */
	public boolean istTrefferUndSeiteHeruntergeladen() {
		return trefferUndSeiteHeruntergeladen;
	}

	/**
	 * @return true, wenn der Server nicht erreicht werden konnte (keine Internetverbindung)
	 */
	public boolean istKeineInternetverbindung() {
		return keineInternetverbindung;
	}
}
