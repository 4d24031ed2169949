/*
 * Creates the shared language container on the first request and returns that same instance to
 * every later caller. Both accessors are synchronized on the class, so concurrent first calls
 * build it only once.
 */
package de.elrovan.sprachcontainer.impl;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.test.SprachcontainerMock;

import java.io.IOException;

public final class SprachcontainerFabrik {
    /**
     * Stays null until the first call, then holds either the real container or the mock, and is
     * never reassigned.
     */
    private static ISprachcontainer sprachcontainer;
    private final static ILogging LOGGING = LoggingFactory.getLoggerForClass(SprachcontainerFabrik.class);

    private SprachcontainerFabrik() {

    }

    // Alias, siehe SprachcontainerFabrik#getSprachcontainer
    public static synchronized ISprachcontainer getI18nContainer() {
        return getSprachcontainer();
    }

    public static synchronized ISprachcontainer getSprachcontainer() {
        if (sprachcontainer == null) {
            try {
                sprachcontainer = new Sprachcontainer();
            } catch (IOException e) {
                // On a read failure the mock is stored, so later calls do not retry loading.
                LOGGING.error(e);
                // Ersatz-Container, falls die Sprachdateien nicht gelesen werden konnten
                sprachcontainer = new SprachcontainerMock();
            }
        }
        return sprachcontainer;
    }
}
