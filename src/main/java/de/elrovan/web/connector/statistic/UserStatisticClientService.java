/*
 * Reads the latest user statistic from the "/user-statistic" endpoint on the configured homepage
 * host and posts new ones to it. The caller supplies the character array passed to the base class.
 * On each call, both methods build a new MyRestTemplate from that array and the string made by
 * feuerOld. getRecent returns null on RestClientException or URISyntaxException, and save returns
 * false on RestClientException, so callers must check these results instead of expecting
 * exceptions.
 */
package de.elrovan.web.connector.statistic;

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
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.util.UriComponentsBuilder;

public final class UserStatisticClientService extends AbstractRestClient {
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final String userStatisticUrl;

	public UserStatisticClientService(final char[] sslProvider, final KonfigurationDTO konfiguration) {
		super(sslProvider);

		this.userStatisticUrl = "https://" + konfiguration.getHomepageHostname() + ":" + konfiguration.getPort() + "/user-statistic";
	}

	@RemoteEchoHelper
	public UserStatisticDtoV1 getRecent() {
		try {
			final String url = this.userStatisticUrl + "/latest";
			final MyRestTemplate template = new MyRestTemplate(arrayToString(this.sslProvider), arrayToString(feuerOld()));

			// No UriComponentsBuilder encoding is applied here; the URI constructor rejects
			// illegal characters with URISyntaxException, which is caught below.
			return template.getForObject(new URI(url), UserStatisticDtoV1.class);
		} catch (final RestClientException | URISyntaxException exc) {
			this.logger.error(exc);
		}

		return null;
	}

	@RemoteEchoHelper
	public boolean save(final UserStatisticDtoV1 dto) {
		// Only a null DTO is rejected; its fields are sent without any check.
		if (dto == null) {
			throw new IllegalArgumentException("dto is null");
		}
		try {
			final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(this.userStatisticUrl);
			final HttpEntity<UserStatisticDtoV1> entity = new HttpEntity<UserStatisticDtoV1>(dto);
			final MyRestTemplate template = new MyRestTemplate(arrayToString(this.sslProvider), arrayToString(feuerOld()));
			final ResponseEntity<Boolean> response = template.exchange(builder.build().encode().toUri(), HttpMethod.POST, entity, Boolean.class);
			return response.getBody();
		} catch (final RestClientException e) {
			this.logger.error("Senden der anonymen user statistic fehlgeschlagen", e);
			return false;
		}
	}
}
