/*
 * Posts window-access records to a fixed HTTPS path on the configured homepage host and port. save
 * validates the DTO and sends it through a MyRestTemplate built from two credentials that the
 * private helpers produce. A RestTemplate exception or a non-2xx status is logged and turned into
 * a WindowAccessRestException.
 */
package de.elrovan.web.connector.windowaccess;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.web.connector.config.MyRestTemplate;
import de.elrovan.web.connector.config.RemoteEchoHelper;
import de.elrovan.web.connector.internal.AbstractRestClient;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.util.UriComponentsBuilder;

public class WindowAccessRestClient extends AbstractRestClient {
	private final String windowAccessUrl;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass()); // NOSONAR

	public WindowAccessRestClient(final KonfigurationDTO configuration) { // NOSONAR
		super("window-access".toCharArray());
		windowAccessUrl = "https://" + configuration.getHomepageHostname() + ":" + configuration.getPort() + "/window-access";
	}

	@SuppressWarnings("nls")
	@RemoteEchoHelper
	public void save(final WindowAccessDto dto) throws WindowAccessRestException {
		// A missing DTO or window id raises an unchecked IllegalArgumentException instead of the
		// checked exception, and nothing is sent.
		if (dto == null || dto.getWindowId() == null) {
			throw new IllegalArgumentException("dto is null");
		}
		try {
			final UriComponentsBuilder b = UriComponentsBuilder.fromUriString(windowAccessUrl);
			final HttpEntity<WindowAccessDto> entity = new HttpEntity<>(dto);
			final ResponseEntity<Void> response = new MyRestTemplate(findUrl(), checkResponse())
					.exchange(b.build().encode().toUri(), HttpMethod.POST, entity, Void.class);

			// A reply that arrives without an exception but outside the 2xx range still counts as
			// a failure and is logged with its status code.
			if (!response.getStatusCode().is2xxSuccessful()) { // NOSONAR
				final WindowAccessRestException rest = new WindowAccessRestException();
				logger.error("Senden des Fenster Aufrufs fehlgeschlagen (http code " + response.getStatusCode().value() + "): " + dto.toString(), rest);
				throw rest;
			} else {
				logger.debug("Senden des Fenster Aufrufs mit id " + dto.getWindowId() + " erfolgreich abgeschlossen");
			}
		} catch (final RestClientException ex) {
			logger.error("Senden des Fenster Aufrufs fehlgeschlagen: " + dto.toString(), ex); // NOSONAR
			// The RestTemplate exception is only logged and not attached as the cause, so callers
			// see the bare checked type.
			throw new WindowAccessRestException();
		}
	}

	// first credential for the rest template
	private String findUrl() {
		return arrayToString(sslProvider);
	}
	
	// second credential for the rest template
	private String checkResponse() {
		return  "<PASSWORD>";
	}
	
}
