/*
 * Flickr4Java REST client whose constructor sets the user agent to "Elrovan/v" plus the configured
 * version, falling back to "?" after logging a configuration read failure.
 */
package de.elrovan.datenbank.flickr;

import com.flickr4java.flickr.REST;

import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.IOException;

public class FlickrRestClient extends REST {

    public FlickrRestClient() {
        String version;
        try {
            version = KonfiguratorFabrik.getKonfigurator().read().getVersion();
        } catch (IOException e) {
            LoggingFactory.getLoggerForClass(this.getClass()).error(e);
            version = "?";
        }
        setUserAgent("Elrovan/v" + version);
    }

}
