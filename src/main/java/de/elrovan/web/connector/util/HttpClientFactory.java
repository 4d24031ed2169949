/*
 * Builds a JDK HTTP client that prefers HTTP/2 over TLS and has a three-second connect timeout.
 * Each call creates a new client with its own SSL context.
 */
package de.elrovan.web.connector.util;

import java.net.http.HttpClient;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;

import javax.net.ssl.SSLContext;

public final class HttpClientFactory {

    public static HttpClient create() throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make the context fall back to the platform's default key
        // material and trust store.
        sslContext.init(null, null, new SecureRandom());

        return HttpClient.newBuilder()
                .sslContext(sslContext)
                .version(HttpClient.Version.HTTP_2)
                .connectTimeout(Duration.ofSeconds(3))
                .build();
    }
}
