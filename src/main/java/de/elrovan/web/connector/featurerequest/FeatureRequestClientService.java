/*
 * Posts a FeatureRequestDtoV1 as JSON to the feature-request endpoint of the configured homepage
 * host and port. save validates the dto, builds a fresh MyRestTemplate with basic-auth credentials
 * from findUrl and checkResponse, and turns every failed exchange into a checked
 * FeatureRequestSaveFailedException after logging the dto. Only the base URL is kept between
 * calls.
 */
package de.elrovan.web.connector.featurerequest;

import de.elrovan.core.Check;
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

/**
 * Service um ein Feature request oder Bug zu melden.
 *
 */
public final class FeatureRequestClientService extends AbstractRestClient {

	private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
	private final String baseUrl;

	public FeatureRequestClientService(final KonfigurationDTO konfigurationDTO) {
		super(new char[] { 'f', 'e', 'a', 't', 'u', 'r', 'e' });
		baseUrl = "https://" + konfigurationDTO.getHomepageHostname() + ":" + konfigurationDTO.getPort()
				+ "/feature-request";
	}

	@RemoteEchoHelper
	public void save(final FeatureRequestDtoV1 dto) throws FeatureRequestSaveFailedException {
		// A missing or empty elrovanVersion is rejected with the same message as a null dto.
		if (dto == null || Check.isEmpty(dto.getElrovanVersion())) {
			throw new IllegalArgumentException("dto is null");
		}

		try {
			final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(baseUrl);
			final HttpEntity<FeatureRequestDtoV1> request = new HttpEntity<>(dto);
			final MyRestTemplate restTemplate = new MyRestTemplate(findUrl(), checkResponse());
			final ResponseEntity<Void> responseEntity = restTemplate.exchange(builder.build().encode().toUri(),
					HttpMethod.POST, request, Void.class);
			// Only exactly 200 counts as success, so 201 or 204 would also fail; 4xx and 5xx
			// arrive as RestClientException instead.
			if (responseEntity.getStatusCodeValue() != 200) {
				final FeatureRequestSaveFailedException exception = new FeatureRequestSaveFailedException();
				logger.error("Senden der Feature Anfrage fehlgeschlagen (http code "
						+ responseEntity.getStatusCodeValue() + "): " + dto.toString(), exception);
				// Not a RestClientException, so it leaves save directly rather than being caught
				// below.
				throw exception;
			}
		} catch (RestClientException reason) {
			// dto.toString lists every field; the cause is logged but not attached to the thrown
			// exception.
			logger.error("Senden der Feature Anfrage fehlgeschlagen: " + dto.toString(), reason);
			throw new FeatureRequestSaveFailedException();
		}
	}

	// Login-Name für den Server-Zugang
	private String findUrl() {
		return arrayToString(sslProvider);
	}

	// Passwort für den Server-Zugang
	private String checkResponse() {
		return "<PASSWORD>";
	}
}
