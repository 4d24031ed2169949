/*
 * Writes one module's messages through java.util.logging into logs/<name>.log, using a custom
 * one-line format that names the calling de.elrovan method. The constructor creates the logs
 * folder and configures the logger through createSpecificLogger. It then pushes a
 * GlobalerThrowableBehandler onto the AWT event queue and swaps System.err for an
 * ErrorPrintStream; both feed errors back into this instance. Every error and fatal call also
 * opens the registered bugreport dialog, up to MAX_ERROR_AUFRUFE times until
 * setErrorZaehlerAufNull. Reaching that limit also stops message boxes. setLevel and getLevel
 * translate between LogLevel and JDK levels, and debug and trace consult getLevel before writing.
 */
package de.elrovan.errorlogger.impl;

import de.elrovan.errorlogger.api.IBugreport;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.Modulnummer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessControlException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Logging über die Standard-Java-Logging-Schnittstelle.
 */
public final class DateiLogging implements ILogging {

    /**
     * Bugreportdialog melden.
     */
    private IBugreport bugreport;

    /**
     * Java-Logger
     */
    private Logger logger;

    /**
     * Logdateigröße für Logger
     */
    private int logdateiInKB;

    /**
     * Modulnummer des Loggers
     */
    private final Modulnummer bugreportnumber;

    /**
     * Anzahl der bisher geöffneten Bugreports.
     */
    private int anzahlBisherigerErrorAufrufe;

    /**
     * Once ten dialogs have been opened, neither bugreports nor message boxes appear until the
     * counter is reset.
     */
    private final static int MAX_ERROR_AUFRUFE = 10;

    /**
     * Zeigt ggf. den Fehler beim Erzeugen der Logdatei an.
     */
    private String errorMessage;

    /**
     * Zeigt ggf. ob die Erzeugung der Logdatei geklappt hat.
     */
    private boolean bereit;

    private GlobalerThrowableBehandler globalerThrowableBehandler;

    public DateiLogging(final Modulnummer aBugreportnumber) throws Exception {
        bugreportnumber = aBugreportnumber;
        errorMessage = "";
        anzahlBisherigerErrorAufrufe = 0;
        // Must be set before createSpecificLogger, which reads it to size the file: 1024 KB gives
        // a limit of 1024 * 1024 = 1,048,576 bytes.
        logdateiInKB = 1024;

        try {
            final File f = new File("logs");
            if (!f.exists()) {
                // mkdir creates only the last path element; failure aborts construction through
                // the catch below.
                if (!f.mkdir()) {
                    throw new AccessControlException("can't create log folder");
                }
            }

            createSpecificLogger();

            bereit = true;
        } catch (Exception e) {
            // bereit stays false and the exception is rethrown, so no half-built instance is
            // returned.
            errorMessage = "Fehler beim Erstellen der Logdatei '" + bugreportnumber.getLogfilename() + "'!"
                    + "\nCan't create the logfile '" + bugreportnumber.getLogfilename() + "'!" + "\n" + e.toString();
            throw e;
        }

        // This happens only after the logger works, so uncaught AWT exceptions land in a
        // configured logger; each construction pushes another queue.
        globalerThrowableBehandler = new GlobalerThrowableBehandler(this);
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(globalerThrowableBehandler);

        try {
            // If logs/global_error.log cannot be opened, the failure is logged through error; no
            // bugreport can be registered yet, so no dialog opens.
            System.setErr(new ErrorPrintStream(this));
        } catch (FileNotFoundException e) {
            error(e);
        }
    }

    /**
     * The module picks the JDK logger name and the file base name; UPDATE reaches the last branch.
     * It is also called again by setLogdateigroesseInKB, so it must handle a logger that is
     * already configured.
     */
    private void createSpecificLogger() {
        String packageName;
        String logFileBaseName;
        if (bugreportnumber == Modulnummer.HAUPTLOG) {
            packageName = "de.elrovan";
            logFileBaseName = "elrovan";
        } else if (bugreportnumber == Modulnummer.INSTALLER) {
            packageName = "de.elrovan.installer";
            logFileBaseName = "install";
        } else {
            packageName = "de.elrovan.updater";
            logFileBaseName = "update";
        }


        FileHandler myFileHandler = null;
        try {
            final String filename = "logs/" + logFileBaseName + ".log";
            final int maxlogFilesize = 1024 * logdateiInKB;
            // Logger.getLogger returns the same instance for the same name, so this reconfigures a
            // shared logger, and its old handlers must be removed below.
            logger = Logger.getLogger(packageName);
            // replace handlers of a previous configuration so messages are not written twice;
            // closed before the new handler opens, which would otherwise find the file locked and
            // write to logs/<name>.log.1
            for (Handler oldHandler : logger.getHandlers()) {
                logger.removeHandler(oldHandler);
                oldHandler.close();
            }
            // With a count of 1 and append true, the file keeps growing across runs until
            // maxlogFilesize is reached, and FileHandler then starts the same file over.
            myFileHandler = new FileHandler(filename, maxlogFilesize, 1, true);
            myFileHandler.setFormatter(new Formatter() {
                @Override
                public String format(final LogRecord aRec) {
                    // A new SimpleDateFormat is made per record because the class is not
                    // thread-safe.
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.s");
                    Calendar logtime = new GregorianCalendar();
                    logtime.setTimeInMillis(aRec.getMillis());

                    // This runs inside format, so the stack depth that getSourceClassAndMethod
                    // assumes is measured from the handler's call chain.
                    final String sourceClass = getSourceClassAndMethod();
                    String ret = sdf.format(logtime.getTime()) + " " + aRec.getLevel() + " || " + sourceClass + "() : "
                            + aRec.getMessage() + System.lineSeparator();

                    String stack = "";
                    
                    final Throwable t = aRec.getThrown();
                    if (t != null) {
                        StringWriter errors = new StringWriter();
                        t.printStackTrace(new PrintWriter(errors));
                        stack = errors.toString() + System.lineSeparator();
                    }

                    return ret + stack;
                }
            });
            logger.addHandler(myFileHandler);
            // Every reconfiguration sets INFO again, so a level chosen earlier through setLevel
            // does not survive setLogdateigroesseInKB.
            logger.setLevel(Level.INFO);
            // remove default handlers and write only into this module's log file
            logger.setUseParentHandlers(false);
        } catch (IOException aE) {
            aE.printStackTrace();
            // Wrapped as unchecked; during construction the catch for Exception records
            // errorMessage and rethrows it.
            throw new RuntimeException(aE);
        }
    }

    /**
     * Durchsucht den aktuellen StackTrace nach geloggten Methoden im Package
     * de.elrovan (plus Unterpackages).
     * <b>ACHTUNG!</b> Diese Methode kennt ihre Tiefe in der Aufrufhierarchie!
     */
    private String getSourceClassAndMethod() {
        final StackTraceElement[] el = Thread.currentThread().getStackTrace();
        StackTraceElement current;
        String className;

        // Starts at a fixed depth to skip the frames of this method, the formatter and the logging
        // machinery; the first remaining de.elrovan frame outside this class and ErrorPrintStream
        // is reported, e.g. "de.elrovan.gui.Main.start.42". If there is none, the result is "?".
        for (int i = 6; i < el.length; i++) {
            current = el[i];
            className = current.getClassName();
            if (className.startsWith("de.elrovan") && !className.equals(this.getClass().getName())
                    && !className.equals(ErrorPrintStream.class.getName())) {
                return className + "." + el[i].getMethodName() + "." + el[i].getLineNumber();
            }
        }

        return "?";

    }

    /**
     * Erzeugt eine MessageBox.
     */
    @Override
    public void showErrorMessageBox(final Component aParent, final String aMsg, final String aTitle) {
        showErrorMessageBoxIntern(aParent, aMsg, aTitle);
    }

    @Override
    public boolean isDebugEnabled() {
        // This is true whenever the effective level is FINE or lower; at the INFO level set by
        // createSpecificLogger it is false.
        return logger.isLoggable(Level.FINE) || logger.isLoggable(Level.FINER) || logger.isLoggable(Level.FINEST) || logger.isLoggable(Level.ALL);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Modulnummer getModulnummer() {
        return bugreportnumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLogdateigroesseInKB(final int aLogdateigroesseInKB) {
        // The handler is rebuilt with the new limit, e.g. 2048 gives 2,097,152 bytes; the level
        // goes back to INFO.
        logdateiInKB = aLogdateigroesseInKB;
        this.createSpecificLogger();
        logger.info("new log file size applied: " + this.logdateiInKB + " KB");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBereit() {
        return bereit;
    }

    @Override
    public void setErrorZaehlerAufNull() {
        anzahlBisherigerErrorAufrufe = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isErrorZaehlerAufMax() {
        return anzahlBisherigerErrorAufrufe >= MAX_ERROR_AUFRUFE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogLevel getLevel() {
        // FINER and FINEST read back as ALL. CONFIG, WARNING and SEVERE fall through to INFO, so a
        // level set to WARNING by setLevel's default branch reads back as INFO.
        Level jdkLevel = logger.getLevel();

        if (jdkLevel != null) {
            if (jdkLevel.equals(Level.ALL) || jdkLevel.equals(Level.FINEST) || jdkLevel.equals(Level.FINER)) {
                return LogLevel.ALL;
            } else if (jdkLevel.equals(Level.OFF)) {
                return LogLevel.OFF;
            } else if (jdkLevel.equals(Level.FINE)) {
                return LogLevel.DEBUG;
            }
        }

        return LogLevel.INFO;

    }

    @Override
    public void setLevel(final LogLevel aLevel) {
        // Null is treated as INFO.
        if (null == aLevel) {
            logger.setLevel(Level.INFO);
        } else {
            switch (aLevel) {
                case ALL:
                    logger.setLevel(Level.ALL);
                    break;
                case OFF:
                    logger.setLevel(Level.OFF);
                    break;
                case DEBUG:
                    logger.setLevel(Level.FINE);
                    break;
                case INFO:
                    logger.setLevel(Level.INFO);
                    break;
                default:
                    logger.setLevel(Level.WARNING);
                    break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showErrorMessageBox(final Frame aParent, final String aMsg, final String aTitle) {
        showErrorMessageBoxIntern(aParent, aMsg, aTitle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showErrorMessageBox(final JFrame aParent, final String aMsg, final String aTitle) {
        showErrorMessageBoxIntern(aParent, aMsg, aTitle);
    }

    /**
     * Erzeugt eine MessageBox.<br>
     * HINWEIS: Ist die Methode SYNCHRONIZED, damit nicht zwei Boxen hinter
     * einander geöffnet werden!
     *
     * @param aParent Parent
     * @param aMsg Message
     * @param aTitle Title
     */
    private synchronized void showErrorMessageBoxIntern(final Component aParent, final String aMsg,
            final String aTitle) {
        // This shares the bugreport counter, and being synchronized it cannot interleave with
        // starteBugReport.
        if (anzahlBisherigerErrorAufrufe < MAX_ERROR_AUFRUFE) {
            JOptionPane.showMessageDialog(aParent, aMsg, aTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(final Object aMsg) {
        // aMsg must not be null, because toString is called on it; the same holds for every method
        // here that takes a message.
        logger.info(aMsg.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(final Object aMsg, final Throwable aNested) {
        logger.log(Level.INFO, aMsg.toString(), aNested);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(final Object aMsg) {
        logger.warning(aMsg.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(final Object aMsg, final Throwable aNested) {
        logger.log(Level.WARNING, aMsg.toString(), aNested);
    }

    /**
     * The counter goes up only when a dialog actually opens, so errors logged before a bugreport
     * is registered use up none of the ten.
     */
    private synchronized void starteBugReport() {
        if (anzahlBisherigerErrorAufrufe < MAX_ERROR_AUFRUFE) {
            if (bugreport != null) {
                anzahlBisherigerErrorAufrufe++;
                bugreport.open(bugreportnumber.getModulNummer());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(final Throwable aNested) {
        // A throwable without a message produces a record whose text prints as "null", followed by
        // the stack trace.
        logger.log(Level.SEVERE, aNested.getMessage(), aNested);
        starteBugReport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(final Object aMsg, final Exception aNested) {
        logger.log(Level.SEVERE, aMsg.toString(), aNested);
        starteBugReport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fatal(final Object aMsg) {
        logger.log(Level.SEVERE, aMsg.toString());
        starteBugReport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fatal(final Object aMsg, final Throwable aNested) {
        logger.log(Level.SEVERE, aMsg.toString(), aNested);
        starteBugReport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void debug(final Object aMsg) {
        // Written at DEBUG and at ALL.
        if (getLevel().equals(LogLevel.DEBUG) || getLevel().equals(LogLevel.ALL)) {
            logger.fine(aMsg.toString());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void debug(final Object aMsg, final Throwable aNested) {
        if (getLevel().equals(LogLevel.DEBUG) || getLevel().equals(LogLevel.ALL)) {
            logger.log(Level.FINE, aMsg.toString(), aNested);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trace(final Object aMsg) {
        // This writes when the JDK level is ALL, FINEST or FINER, since getLevel reports all three
        // as ALL.
        if (getLevel().equals(LogLevel.ALL)) {
            logger.finer(aMsg.toString());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void trace(final Object aMsg, final Throwable aNested) {
        if (getLevel().equals(LogLevel.ALL)) {
            logger.log(Level.FINER, aMsg.toString(), aNested);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registriereBugreport(final IBugreport aBugreport) {
        // The new bugreport applies from the next error or fatal call on.
        bugreport = aBugreport;
    }
}
