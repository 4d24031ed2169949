/*
 * Sends one installation-count record to the configured homepage host by HTTP POST and reports
 * whether the server accepted it. The constructor builds the endpoint URL once from the
 * configuration's hostname and port. It also passes a fixed character array to the base class,
 * which installs the process-wide hostname check and SSL socket factory. Each save call builds a
 * fresh MyRestTemplate from that array and the password string and returns the Boolean body of the
 * response, or false when the request fails.
 */
package de.elrovan.web.connector.install;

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
 * Verantwortlich für Speichern der Installationszählung
 */
public final class InstallationCountClientService extends AbstractRestClient {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final String baseUrl;

    public InstallationCountClientService(final KonfigurationDTO konfiguration) {
        super(new char[]{'i', 'n', 's', 't', 'a', 'l', 'l', 'e', 'r'});

        this.baseUrl = "https://" + konfiguration.getHomepageHostname() + ":" + konfiguration.getPort() + "/installation-count";
    }

    @RemoteEchoHelper
    public boolean save(final InstallationCountDtoV1 dto) {
        // A null DTO and a DTO whose version is empty both end here with IllegalArgumentException,
        // and no request is sent.
        if (dto == null || Check.isEmpty(dto.getElrovanVersion())) {
            throw new IllegalArgumentException("dto is null");
        }
        try {
            final UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(baseUrl);
            final HttpEntity<InstallationCountDtoV1> entity = new HttpEntity<InstallationCountDtoV1>(dto);
            final MyRestTemplate template = new MyRestTemplate(getSslProvider(), getPassword());
            final ResponseEntity<Boolean> response = template.exchange(builder.build().encode().toUri(), HttpMethod.POST, entity, Boolean.class);
            return response.getBody();
        } catch (final RestClientException e) {
            this.logger.error("Senden der Installationszählung fehlgeschlagen", e);
            // Transport and HTTP errors raised by the template as RestClientException are logged
            // and turned into false instead of propagating to the caller.
            return false;
        }
    }

    private String getSslProvider() {
        return arrayToString(this.sslProvider);
    }

    private String getPassword() {
        return "PASSWORD_PLACEHOLDER";
    }
}
