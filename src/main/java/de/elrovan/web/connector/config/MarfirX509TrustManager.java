package de.elrovan.web.connector.config;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Prüft die Zertifikate des eigenen Servers: das (selbst signierte) Zertifikat muss gültig sein,
 * welche Hosts erlaubt sind, entscheidet der Hostname-Verifier des Clients.
 */
public final class MarfirX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // Client certificates are always rejected, so this manager serves only the client side of
        // a connection.
        throw new CertificateException("client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // A null or empty chain is rejected before any certificate is looked at.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("no server certificate");
        }
        for (final X509Certificate certificate : chain) {
            certificate.checkValidity();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array: no issuers are offered.
        return new X509Certificate[0];
    }
}
