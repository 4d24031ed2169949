/*
 * Builds a RestTemplate that reads and writes JSON only and, when a login name is given, adds HTTP
 * basic authentication and 6 second timeouts. The constructor first sets up the request factory
 * and interceptor, then replaces the whole converter list with one Jackson converter. The nested
 * interceptor adds the Authorization header to each request just before execution.
 */
package de.elrovan.web.connector.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * nicht publish fähiges Pendant zu {@link org.springframework.web.client.RestTemplate}.
 * 
 * @see org.springframework.web.client.RestTemplate
 *
 */
public final class MyRestTemplate extends RestTemplate {

	public MyRestTemplate(final String loginName, final String loginPasswort) {
		super();
		setRequestFactory(loginName, loginPasswort);
		final List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
		messageConverters.add(new MappingJackson2HttpMessageConverter());
		// No other converter remains, so bodies that are not JSON cannot be read or written.
		setMessageConverters(messageConverters);

	}

	private void setRequestFactory(final String loginName, final String loginPasswort) {
		// Without a login name the default request factory stays, so no timeouts apply and no
		// header is added.
		if (loginName == null) {
			return;
		}
		final List<ClientHttpRequestInterceptor> interceptors = Collections
				.singletonList(new BasicAuthorizationInterceptor(loginName, loginPasswort));
		final SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		// Milliseconds: a stalled connect or read fails after 6 s.
		requestFactory.setReadTimeout(6000);
		requestFactory.setConnectTimeout(6000);
		super.setRequestFactory(requestFactory);
		setInterceptors(interceptors);
	}

	private static class BasicAuthorizationInterceptor implements ClientHttpRequestInterceptor {

		private final String loginName;
		private final String loginPasswort;

		public BasicAuthorizationInterceptor(final String loginName, final String loginPasswort) {
			this.loginName = loginName;
			// A null password encodes as name: instead of name:null.
			this.loginPasswort = loginPasswort == null ? "" : loginPasswort;
		}

		@Override
		public ClientHttpResponse intercept(final HttpRequest request, final byte[] body,
				final ClientHttpRequestExecution execution) throws IOException {
			final String loginData = loginName + ":" + loginPasswort;

			// getBytes uses the platform charset; example: a:b encodes to YTpi.
			final byte[] base64Login = Base64.getEncoder().encode(loginData.getBytes());
			request.getHeaders().add(HttpHeaders.AUTHORIZATION, "Basic " + new String(base64Login));
			return execution.execute(request, body);
		}
	}
}
