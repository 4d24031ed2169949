/*
 * Declares the minimal contract: load, save, and reset to default settings.
 */
package de.elrovan.konfigurator.api;

import java.io.IOException;

public interface IMindestKonfiguration {

    void lesen() throws IOException;

    void schreiben() throws IOException;

    void ladeStandardKonfiguration();
}
