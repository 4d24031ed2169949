/*
 * Sends error reports to an endpoint built from the configured homepage host and port, and fetches
 * the last stored report back. Each call creates a fresh MyRestTemplate with basic-auth
 * credentials from the inherited sslProvider and feuerOld(), so no HTTP client is shared between
 * calls. Failures of the HTTP exchange are logged and returned as null or false instead of being
 * thrown.
 */
package de.elrovan.web.connector.bugreport;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.web.connector.config.MyRestTemplate;
import de.elrovan.web.connector.config.RemoteEchoHelper;
import de.elrovan.web.connector.internal.AbstractRestClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestClientException;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Service um Feature request oder Bugs zu melden.
 *
 */
public final class ErrorReportClientService extends AbstractRestClient {

	private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
	private final String meldeUrl;

	public ErrorReportClientService(final char[] luxfineraugeDuschheischee, final KonfigurationDTO konfigurationDTO) {
		super(luxfineraugeDuschheischee);
		meldeUrl = "https://" + konfigurationDTO.getHomepageHostname() + ":" + konfigurationDTO.getPort()
				+ "/errorReport";
	}

	/**
	 * Holt den zuletzt gemeldeten Bericht vom Server.
	 * 
	 * @return letzter Bericht oder {@code null}
	 */
	@RemoteEchoHelper
	public ErrorReportDtoV1 getLast() {
		try {
			final String url = meldeUrl + "/lastReport";
			// sslProvider supplies the login name and feuerOld() the password of the Authorization
			// header.
			final MyRestTemplate restTemplate = new MyRestTemplate(arrayToString(sslProvider), arrayToString(feuerOld()));
			return restTemplate.getForObject(new URI(url), ErrorReportDtoV1.class);
		} catch (RestClientException | URISyntaxException reason) {
			logger.error(reason);
			// The cause is only logged, so callers see just null.
			return null;
		}
	}

	/**
	 * Sendet Bericht an Server.
	 * 
	 * @param content
	 *            der Bericht
	 * @return {@code true} wenn erfolgreich gesendet
	 */
	public boolean send(final String email, final String content) {
		// Only the content is required; the email may be null, as the one-argument send passes it.
		if (content == null) {
			throw new IllegalArgumentException("content is null");
		}
		try {
			final String response = meldeUrl + "/addReport";
			final ErrorReportDtoV1 errorReportDtoV1 = new ErrorReportDtoV1();
			errorReportDtoV1.setContent(content);
			errorReportDtoV1.setEmail(email);
			final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(response);
			final HttpEntity<ErrorReportDtoV1> request = new HttpEntity<>(errorReportDtoV1);
			final MyRestTemplate restTemplate = new MyRestTemplate(arrayToString(sslProvider), arrayToString(feuerOld()));
			// The Boolean reply is ignored; error statuses raise RestClientException under the
			// default error handler, so reaching the return means success.
			restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.PUT, request, Boolean.class);
			return true;
		} catch (RestClientException reason) {
			logger.error("Report senden fehlgeschlagen", reason);
			return false;
		}
	}

	/**
	 * Sendet Bericht an Server.
	 * 
	 * @param content
	 *            der Bericht
	 * @return {@code true} wenn erfolgreich gesendet
	 */
	public boolean send(final String content) {
		return send(null, content);
	}
}
