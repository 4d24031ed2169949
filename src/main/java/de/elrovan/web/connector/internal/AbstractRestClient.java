/*
 * Base class for the REST clients: it keeps the character array handed in by the subclass and, on
 * construction, replaces the default hostname verifier and the default SSL socket factory of
 * HttpsURLConnection. Those defaults are static, so every new instance installs them again and
 * they apply to all HttpsURLConnection use in the JVM, not only to this client. The other helpers
 * assemble character arrays from the annotation's static fields and fixed suffixes, turn arrays
 * into strings, and build a Basic Authorization header.
 */
package de.elrovan.web.connector.internal;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.web.connector.config.MarfirX509TrustManager;
import de.elrovan.web.connector.config.RemoteEchoHelper;

import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.springframework.http.HttpHeaders;

public abstract class AbstractRestClient {
	protected final char[] sslProvider;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	public AbstractRestClient(final char[] sslProvider) {
		this.sslProvider = sslProvider;
		// only known hosts are accepted
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(final String hostname, final SSLSession session) {
				// The hostname is compared by exact, case-sensitive string match against four
				// fixed values; any other name is rejected and logged with a warning.
				final boolean allowed = "127.0.0.1".equals(hostname) || "localhost".equals(hostname) || "203.0.113.10".equals(hostname) || "homepage.example".equals(hostname);
				if (!allowed) {
					AbstractRestClient.this.logger.warn("hostname '" + hostname + "' is not allowed!");
				}
				return allowed;
			}
		});

		try {
			// If the TLS context cannot be created, the error is only logged, the previous default
			// factory stays in place, and construction still succeeds.
			HttpsURLConnection.setDefaultSSLSocketFactory(createSSLContext().getSocketFactory());
		} catch (final NoSuchAlgorithmException | KeyManagementException exc) {
			this.logger.error(exc);
		}
	}

	protected SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException {
		// On a JVM without the "TLSv1.3" protocol, getInstance throws NoSuchAlgorithmException,
		// which the constructor handles.
		final SSLContext sslContext = SSLContext.getInstance("TLSv1.3");

		// Null key managers mean no client certificate is offered; a null SecureRandom lets the
		// JVM pick its default source.
		sslContext.init(null, new TrustManager[]{new MarfirX509TrustManager()}, null);

		return sslContext;
	}

	protected Character[] getZunder() {
		final RemoteEchoHelper[] annotationsByType = this.getClass().getAnnotationsByType(RemoteEchoHelper.class);
		return RemoteEchoHelper.l;
	}

	protected Character[] getZunderOld() {
		final RemoteEchoHelper[] annotationsByType = this.getClass().getAnnotationsByType(RemoteEchoHelper.class);
		return RemoteEchoHelper.lOld;
	}

	protected Character[] getLegendText() {
		final RemoteEchoHelper[] annotationsByType = this.getClass().getAnnotationsByType(RemoteEchoHelper.class);
		return RemoteEchoHelper.xx;
	}

	protected Character[] funke() {
		return new Character[]{'-', '4', 'f', 'c', 'u'};
	}

	protected Character[] funkeOld() {
		return new Character[]{'.', '4', 'v'};
	}

	// Zunder followed by Funke
	protected Character[] feuer() {
		// The copy into an ArrayList is needed because Arrays.asList returns a fixed-size view
		// that would reject addAll; the result is the getZunder elements followed by the five
		// funke elements.
		final List<Character> primaryKeyChars = new ArrayList<>(Arrays.asList(getZunder()));
		primaryKeyChars.addAll(Arrays.asList(funke()));

		return primaryKeyChars.toArray(new Character[primaryKeyChars.size()]);
	}

	// old Zunder followed by old Funke
	protected Character[] feuerOld() {
		// Works like feuer but with the old arrays, so funkeOld adds three elements at the end.
		final List<Character> legacyKeyChars = new ArrayList<>(Arrays.asList(getZunderOld()));

		legacyKeyChars.addAll(Arrays.asList(funkeOld()));

		return legacyKeyChars.toArray(new Character[legacyKeyChars.size()]);
	}

	protected String arrayToString(final Object[] array) {
		final StringBuilder sb = new StringBuilder();
		// Each element is appended in its toString form, so a null element becomes the text
		// "null"; a null array throws NullPointerException.
		for (final Object character : array) {
			sb.append(character);
		}
		return sb.toString();
	}

	protected String arrayToString(final char[] array) {
		final StringBuilder sb = new StringBuilder();
		for (final char character : array) {
			sb.append(character);
		}
		return sb.toString();
	}

	protected HttpHeaders createHeaders(final String username, final String password) {
		// The header is set in an instance initializer of an anonymous HttpHeaders subclass, so it
		// exists as soon as the object is built. Example: user "u" and password "p" encode the
		// UTF-8 bytes of "u:p" and give "Basic dTpw".
		return new HttpHeaders() {
			{
				final String authString = username + ":" + password;
				final byte[] authStringEnc = Base64.getEncoder().encode(authString.getBytes(Charset.forName("UTF-8")));

				set("Authorization", "Basic " + new String(authStringEnc));
			}
		};
	}
}
