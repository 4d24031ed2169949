/*
 * Replaces System.err. println(Object) sends Throwables to DateiLogging.error, which logs them and
 * may open the bugreport, and sends other objects to warn. Other print methods are not overridden
 * and write to logs/global_error.log, which the constructor opens.
 */
package de.elrovan.errorlogger.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

public class ErrorPrintStream extends PrintStream {

    private final DateiLogging logging;

    protected ErrorPrintStream(final DateiLogging aLogging) throws FileNotFoundException {
        super(new File("logs" + File.separator + "global_error.log"));
        logging = aLogging;
    }

    @Override
    public void println(final Object aError) {
        if (aError instanceof Throwable) {
            final Throwable t = (Throwable) aError;
            logging.error(t);
        } else {
            logging.warn(aError);
        }
    }
}
