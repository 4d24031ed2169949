/*
 * Hands out one ILogging per Modulnummer, kept in a static EnumMap and built on the first request.
 * getLoggerForClass maps the caller's package prefix to a module and delegates to
 * getLoggerForModule. That method builds a KonsolenLogging when the system property
 * "planetensuchetest" is "true" and a file logger otherwise, and replaces a cached logger whose
 * kind no longer matches the property. A bugreport set through addBugreport is stored and handed
 * to every cached logger and to each file logger built later. If building a logger fails, a
 * NullLogging is used instead.
 */
package de.elrovan.errorlogger.api;

import de.elrovan.errorlogger.impl.DateiLogging;
import de.elrovan.errorlogger.impl.KonsolenLogging;
import de.elrovan.errorlogger.test.NullLogging;

import java.awt.HeadlessException;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Factory to fill the internal {@link LoggingFactory#LOGGERS} list and provide
 * loggers.
 */
public final class LoggingFactory {
    /**
     * Definition für alle Logger
     */
    private final static Map<Modulnummer, ILogging> LOGGERS = new EnumMap<Modulnummer, ILogging>(Modulnummer.class);

    /**
     * Null until addBugreport is called; createProductionLogger reads it so that loggers built
     * later also get the dialog.
     */
    private static IBugreport registeredBugreport;

    private LoggingFactory() {
    }

    /**
     * Bugreport Referenz für alle Logger -> Kann über diese Factory gesetzt werden
     * und geht dann an alle schon angelegten Logger.
     *
     * @param aBugreport
     */
    public static void addBugreport(final IBugreport aBugreport) {
        registeredBugreport = aBugreport;

        // Loggers already in the map are updated here; KonsolenLogging ignores the call.
        for (Map.Entry<Modulnummer, ILogging> loggings : LOGGERS.entrySet()) {
            loggings.getValue().registriereBugreport(aBugreport);
        }
    }

    /**
     * Liefert auf Basis des aufrufenden Packages einen Logger zurück.
     *
     * @param aClass Class package-package
     * @return the corresponding {@link ILogging} instance
     */
    public static ILogging getLoggerForClass(final Class<?> aClass) {
        final String packageName = aClass.getPackage().getName();
        ILogging logging;

        // The prefix includes the trailing dot, so "de.elrovan.installer.ui" maps to INSTALLER,
        // while "de.elrovan.installer" itself and "de.elrovan.gui" fall through to HAUPTLOG.
        if (packageName.startsWith("de.elrovan.installer.")) {
            logging = getLoggerForModule(Modulnummer.INSTALLER);
        } else if (packageName.startsWith("de.elrovan.updater.")) {
            logging = getLoggerForModule(Modulnummer.UPDATE);
        } else {
            logging = getLoggerForModule(Modulnummer.HAUPTLOG);
        }

        return logging;
    }

    public static ILogging getLoggerForModule(final Modulnummer modulnummer) {
        ILogging logging = LOGGERS.get(modulnummer);

        if (logging == null) // Logger wird neu angelegt
        {
            try {
                if (isUnitTestRunning())// testausführung
                {
                    logging = new KonsolenLogging();
                } else {
                    logging = createProductionLogger(modulnummer);
                }
            } catch (Exception e) {
                handleExceptionWithoutLogger(e);
                logging = new NullLogging();
            }

            // The NullLogging fallback is cached as well, and it matches neither check below, so a
            // failed first creation is not retried on later calls for this module.
            LOGGERS.put(modulnummer, logging);
        } else // Logger bereits angelegt und gefüllt
        {
            try {
                // The property is checked again on every call, so switching test mode on or off
                // replaces a cached logger of the wrong kind.
                if (logging instanceof DateiLogging && isUnitTestRunning()) {
                    logging = new KonsolenLogging();
                    LOGGERS.put(modulnummer, logging);
                } else if (logging instanceof KonsolenLogging && !isUnitTestRunning()) {
                    logging = createProductionLogger(modulnummer);
                    LOGGERS.put(modulnummer, logging);
                }
            } catch (Exception e) {
                handleExceptionWithoutLogger(e);
                // Here the fallback is returned but not stored, so the old logger stays in the map
                // and the next call tries again.
                logging = new NullLogging();
            }

        }

        return logging;
    }

    private static void handleExceptionWithoutLogger(Exception e) throws HeadlessException {
        e.printStackTrace();
        System.out.println("can't create logger; use null logger because of " + e.getMessage());
        // JOptionPane throws HeadlessException when there is no display, which is why the method
        // declares it.
        JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Logging", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The bugreport is attached right away, so a logger created after addBugreport can open the
     * dialog without another addBugreport call.
     */
    private static ILogging createProductionLogger(Modulnummer aModul) throws Exception {
        final ILogging logging = new DateiLogging(aModul);

        if (registeredBugreport != null) {
            logging.registriereBugreport(registeredBugreport);
        }

        return logging;
    }

    private static boolean isUnitTestRunning() {
        // equalsIgnoreCase(null) is false, so a missing property selects production loggers.
        return "true".equalsIgnoreCase(System.getProperty("planetensuchetest"));
    }
}
