/*
 * Rewrites the update start scripts for a given version and heap size, logging failures instead of
 * passing them on.
 */
package de.elrovan.hauptprogramm.update;

import de.elrovan.dateihelfer.ScriptWriter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class UpdateScriptWriter {

    private final ILogging logger = LoggingFactory.getLoggerForClass(UpdateScriptWriter.class);

    public void aktualisiereBatchDateien(final String version, final int xmx) {
        try {
            new ScriptWriter().writeUpdateScripts(xmx, version);
        } catch (final FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first; a
            // missing file is logged only at debug level.
            logger.debug("update-Dateien werden spaeter neu erzeugt", e);
        } catch (final IOException e) {
            // Other I/O errors are logged as errors, and the caller continues normally.
            logger.error("win/linux: update-Startdateien neuschreiben...", e);
        }
    }
}
