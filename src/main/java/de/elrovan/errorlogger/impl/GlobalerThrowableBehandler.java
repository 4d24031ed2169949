/*
 * An AWT event queue that wraps the dispatch of each event and catches whatever escapes it. A
 * throwable whose stack contains a de.elrovan frame outside this class goes to logger.error. Any
 * other throwable is only written as debug, and only when debug is enabled. With no logger, the
 * stack trace is appended to logs/global_error.log.
 */
package de.elrovan.errorlogger.impl;

import de.elrovan.errorlogger.api.ILogging;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

public class GlobalerThrowableBehandler extends EventQueue {

    private final ILogging logger;

    protected GlobalerThrowableBehandler(final ILogging aLogger) {
        super();
        logger = aLogger;
    }

    @Override
    protected void dispatchEvent(final AWTEvent aEv) {
        try {
            super.dispatchEvent(aEv);
        } catch (final Throwable t) {
            boolean gefundenesZielPackage = false;
            StackTraceElement[] els = t.getStackTrace();
            String tmp;

            for (StackTraceElement el : els) {
                // Lowercasing makes the self-exclusion match the lowercased class name; a trace
                // with only java.awt and javax.swing frames finds nothing.
                tmp = el.getClassName().toLowerCase();
                if ((tmp.startsWith("de.elrovan")) && (!tmp.contains("globalerthrowablebehandler"))) {
                    gefundenesZielPackage = true;
                    break;
                }
            }

            if (!gefundenesZielPackage) {
                /**
                 *  Fehler wurde nicht im Ziel Package geworfen.
                 *  Es wird nur in den Debug-Logger geschrieben.
                 */
                if (logger != null && logger.isDebugEnabled()) {
                    logger.debug("unbehandelte Exception gefangen!", t);
                }
                // Returning swallows the throwable, so the event dispatch thread keeps running.
                return;
            }

            if (logger != null) {
                logger.error(t);
            } else {
                // Append mode keeps the traces of earlier failures in the file.
                try (PrintWriter os = new PrintWriter(
                        new FileOutputStream("logs" + File.separator + "global_error.log", true));) {
                    t.printStackTrace(os);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(null, e.toString(), "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
