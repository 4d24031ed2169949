/*
 * Talks to a remote voting server over HTTP. Each method asks the URL service for an endpoint,
 * builds a new MyRestTemplate from the two credentials held by the helper factory, and maps the
 * reply to a plain return value. Exceptions caught from a call become null for reads and false for
 * checks and writes. In the read and check paths, failures caused by an unknown host or a socket
 * timeout are not logged. getLastWithJavaHttpClient reaches the same last-voting endpoint with the
 * JDK client and passes its exceptions on to the caller.
 */
package de.elrovan.web.connector.voting;

import com.fasterxml.jackson.databind.json.JsonMapper;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.web.connector.config.MyRestTemplate;
import de.elrovan.web.connector.config.RemoteEchoHelper;
import de.elrovan.web.connector.internal.AbstractRestClient;
import de.elrovan.web.connector.internal.BasicUrlService;
import de.elrovan.web.connector.internal.RestHelperFactory;
import de.elrovan.web.connector.internal.VotingServerUrlService;
import de.elrovan.web.connector.util.HttpClientFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public final class RemoteVotingService extends AbstractRestClient implements VotingService {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass()); // NOSONAR
	private final VotingServerUrlService votingServerUrlService;
	private final RestHelperFactory helperFactory;

	/**
	 * The secret goes both to the base class and to the helper factory, which supplies the
	 * credential pair for every request. Host and port fix all endpoint URLs for the lifetime of
	 * the instance.
	 */
	public RemoteVotingService(final char[] secret, final String host, final int port) { // NOSONAR
		super(secret);
		this.votingServerUrlService = new BasicUrlService(host, port);
		helperFactory = new RestHelperFactory(secret);
	}

	/**
	 * Fetches the latest voting on a new HTTP/2 client for each call, with a six-second request
	 * timeout added to the client's three-second connect timeout. Jackson maps the UTF-8 body to a
	 * VotingDtoV1. Every failure is thrown to the caller.
	 */
	public VotingDtoV1 getLastWithJavaHttpClient() throws URISyntaxException, IOException, InterruptedException, NoSuchAlgorithmException, KeyManagementException {
		final HttpClient client = HttpClientFactory.create();
		// The helper factory's two values are joined with a colon and Base64-encoded for Basic
		// auth, so the values a and b give "a:b", which encodes to YTpi.
		final byte[] b64 = Base64.getEncoder().encode((helperFactory.getC() + ":" + helperFactory.getGetter()).getBytes());
		final var response = client.send(HttpRequest.newBuilder()
				.uri(new URI(votingServerUrlService.getLastVotingUrl()))
				.header("Authorization", "Basic " + new String(b64))
				.header("Accept", "application/json")
				.GET()
				.timeout(Duration.ofSeconds(6))
				.build(), HttpResponse.BodyHandlers.ofString(Charset.forName("utf8")));
		return new JsonMapper().readValue(response.body(), VotingDtoV1.class);
	}

	/**
	 * Returns the latest voting, or null when the call fails, so callers must handle null.
	 */
	@Override
	@RemoteEchoHelper
	public VotingDtoV1 getLast() {
		try {
			final String url = votingServerUrlService.getLastVotingUrl();
			logger.debug("url='" + url + "'");

			final RestTemplate restTemplate = new MyRestTemplate(helperFactory.getC(), helperFactory.getGetter());
			return restTemplate.getForObject(new URI(url), VotingDtoV1.class);
		} catch (final UnknownHostException ex) {
			// This catch comes before the IOException branch, which would otherwise also take it,
			// so a direct unknown-host failure returns null without logging.
			return null;
		} catch (final RestClientException | IOException | URISyntaxException ex) {
			// The cause is inspected because RestTemplate wraps I/O problems. Unresolved hosts and
			// timeouts return null quietly, and every other cause is logged first.
			if (!(ex.getCause() instanceof UnknownHostException) && !(ex.getCause() instanceof SocketTimeoutException)) {
				logger.error(ex); // NOSONAR
			}
			return null;
		}
	}

	/**
	 * The category must not be null, because name() is called on it. Query values are encoded, so
	 * the username "a b" is sent as "a%20b". False covers refusal, an empty body and every caught
	 * failure alike.
	 */
	@Override
	public boolean isVotingAllowed(final VotingCategory category, final String username) {
		try {
			final URI uri = UriComponentsBuilder.fromHttpUrl(votingServerUrlService.getIsVotingAllowedUrl())
					.queryParam("votingCategory", category.name())
					.queryParam("username", username)
					.build()
					.encode()
					.toUri();

			final RestTemplate restTemplate = new MyRestTemplate(helperFactory.getC(), helperFactory.getGetter());
			final Boolean result = restTemplate.getForObject(uri, Boolean.class);
			logger.debug("result for category " + category.name() + " and user " + username + " is " + result);
			// getForObject yields null for an empty body, and unboxing null would throw, so null
			// maps to false.
			if (result == null) {
				return false;
			}
			return result;
		} catch (final UnknownHostException ex) {
			return false;
		} catch (final RestClientException ex) {
			if (!(ex.getCause() instanceof UnknownHostException) && !(ex.getCause() instanceof SocketTimeoutException)) {
				logger.error("Voting Status abfragen ist fehlgeschlagen", ex);
			}
			return false;
		}
	}

	/**
	 * A null or empty object name, a null category, or a null or empty username is rejected with a
	 * warning before any network use. Otherwise the method posts a new voting stamped with the
	 * current time. True only means that the POST raised no RestTemplate exception, because the
	 * Boolean in the response is discarded.
	 */
	@Override
	public boolean addNewVoting(final String objektname, final VotingCategory votingCategory, final String username) {
		if (objektname == null || objektname.isEmpty()) {
			logger.warn("addNewVoting called for empty objectname");
			return false;
		} else if (votingCategory == null) {
			logger.warn("addNewVoting called for empty votingCategory");
			return false;
		} else if (username == null || username.isEmpty()) {
			logger.warn("addNewVoting called for empty username");
			return false;
		}
		try {
			final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(votingServerUrlService.getAddVotingUrl());
			final VotingDtoV1 dto = new VotingDtoV1();
			dto.setCategory(votingCategory);
			// If the JVM has no user.country property, the country code is sent as null.
			dto.setCountryCode(System.getProperty("user.country"));
			dto.setCreated(new Date());
			dto.setObjectName(objektname);
			dto.setUsername(username);

			final RestTemplate restTemplate = new MyRestTemplate(helperFactory.getC(), helperFactory.getGetter());

			restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.POST, new HttpEntity<>(dto), Boolean.class);
		} catch (final UnknownHostException ex) {
			return false;
		} catch (final RestClientException ex) {
			// Unlike the read paths, every RestTemplate failure here is logged, including wrapped
			// timeouts and unknown hosts.
			logger.error("Voting fehlgeschlagen", ex); // NOSONAR
			return false;
		}
		return true;
	}
	
  /**
   * Records a picture vote through the same add endpoint, always under the PICTURE category, after
   * the same null and empty checks.
   */
  @Override
  public boolean addNewPictureVoting(final String pictureName, final String objektname, final String username) {
    if (objektname == null || objektname.isEmpty()) {
      logger.warn("addNewVoting called for empty objectname");
      return false;
    } else if (pictureName == null || pictureName.isEmpty()) {
      logger.warn("addNewVoting called for empty picture");
      return false;
    } else if (username == null || username.isEmpty()) {
      logger.warn("addNewVoting called for empty username");
      return false;
    }
    try {
      final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(votingServerUrlService.getAddVotingUrl());
      final VotingDtoV1 dto = new VotingDtoV1();
      dto.setCategory(VotingCategory.PICTURE);
      dto.setCountryCode(System.getProperty("user.country"));
      dto.setCreated(new Date());
      // Picture and object are joined with an at sign, so "m31.jpg" and "M31" become
      // "m31.jpg@M31".
      dto.setObjectName(pictureName + "@" + objektname);
      dto.setUsername(username);

      final RestTemplate restTemplate = new MyRestTemplate(helperFactory.getC(), helperFactory.getGetter());

      final ResponseEntity<Boolean> result = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.POST, new HttpEntity<>(dto), Boolean.class);
      // The response is only logged; as in addNewVoting, its Boolean does not affect the return
      // value.
      logger.debug("result: " + result.toString());
    } catch (final UnknownHostException ex) {
      return false;
    } catch (final RestClientException ex) {
      logger.error("Voting fehlgeschlagen", ex); // NOSONAR
      return false;
    }
    return true;
  }
  
  /**
   * Fetches the ranking for one category and copies it into an ArrayList. On a caught failure it
   * returns null rather than an empty list.
   */
  @Override
  public List<VotingDtoV1> getTop10(final VotingCategory category) {
    try {
      final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(votingServerUrlService.getTopVotingUrl())
          .queryParam("votingCategory", category.name());

      final RestTemplate restTemplate = new MyRestTemplate(helperFactory.getC(), helperFactory.getGetter());

      // The anonymous subclass keeps the generic type at runtime, so the JSON array is read as
      // VotingDtoV1 objects and not as maps.
      final ParameterizedTypeReference<Collection<VotingDtoV1>> responseType = new ParameterizedTypeReference<Collection<VotingDtoV1>>() {}; // NOSONAR
      final ResponseEntity<Collection<VotingDtoV1>> response = restTemplate.exchange(builder.build().encode().toUri(), HttpMethod.GET, HttpEntity.EMPTY,
          responseType);
      // A null body makes this copy throw NullPointerException, which none of the catch clauses
      // below handles.
      return new ArrayList<>(response.getBody()); // NOSONAR
    } catch (final UnknownHostException ex) {
      return null;
    } catch (final RestClientException ex) {
      if (!(ex.getCause() instanceof UnknownHostException) && !(ex.getCause() instanceof SocketTimeoutException)) {
        logger.error(ex); // NOSONAR
      }
      return null;
    }
  }
}
