/*
 * Implements ILogging as a null object. Info, debug and trace calls, the message boxes and the
 * setters do nothing, while warn, error and fatal still print what they receive: messages to
 * System.out and stack traces via printStackTrace. Queries answer fixed values, so the logger
 * reports itself ready, at level INFO, with debug disabled. getModulnummer and
 * registriereBugreport throw UnsupportedOperationException.
 */
package de.elrovan.errorlogger.test;

import de.elrovan.errorlogger.api.IBugreport;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.Modulnummer;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;

/**
 * Das ist eine Null-Objekt-Pattern-Implementierung für ILogging
 *
 *
 */
public class NullLogging implements ILogging
{

    @Override
    public boolean isDebugEnabled()
    {
        return false;
    }

    @Override
    public String getErrorMessage()
    {
        return "";
    }

    @Override
    public boolean isBereit()
    {
        return true;
    }

    @Override
    public void setErrorZaehlerAufNull()
    {
    }

    @Override
    public boolean isErrorZaehlerAufMax()
    {
        return false;
    }

    @Override
    public LogLevel getLevel()
    {
        return LogLevel.INFO;
    }

    /**
     * The level is not stored, so getLevel keeps answering INFO after this call.
     */
    @Override
    public void setLevel(LogLevel levelc)
    {
    }

    @Override
    public void showErrorMessageBox(final Component component,
            final String nachricht,
            final String ueberschrift)
    {
    }

    @Override
    public void showErrorMessageBox(Frame frmFenster, String nachricht, String ueberschrift)
    {
    }

    @Override
    public void showErrorMessageBox(JFrame fraFenster, String nachricht, String ueberschrift)
    {
    }

    @Override
    public void info(Object nachrichtentext)
    {
    }

    @Override
    public void info(Object nachrichtentext, Throwable thr)
    {
    }

    @Override
    public void warn(Object nachrichtentext)
    {
        System.out.println(nachrichtentext);
    }

    @Override
    public void warn(Object nachrichtentext, Throwable thr)
    {
        // The stack trace, if any, is printed before the message; a null throwable just skips it.
        if (thr != null)
        {
            thr.printStackTrace();
        }
        System.out.println(nachrichtentext);
    }

    @Override
    public void error(Throwable throwable)
    {
        // The throwable must not be null, or printStackTrace on it throws a NullPointerException.
        throwable.printStackTrace();
    }

    @Override
    public void error(Object nachrichtentext, Exception ex)
    {
        // Same order as warn: a non-null exception's stack trace first, then the message.
        if (ex != null)
        {
            ex.printStackTrace();
        }
        System.out.println(nachrichtentext);
    }

    @Override
    public void fatal(Object nachrichtentext)
    {
        System.out.println(nachrichtentext);
    }

    @Override
    public void fatal(Object nachrichtentext, Throwable thr)
    {
        if (thr != null)
        {
            thr.printStackTrace();
        }
        // Delegates to the one-argument fatal, so a subclass overriding fatal(Object) changes the
        // message output of both variants.
        this.fatal(nachrichtentext);
    }

    @Override
    public void debug(Object nachrichtentext)
    {
    }

    @Override
    public void debug(Object nachrichtentext, Throwable thr)
    {
    }

    @Override
    public void trace(Object nachrichtentext)
    {
    }

    @Override
    public void trace(Object nachrichtentext, Throwable thr)
    {
    }

    @Override
    public void setLogdateigroesseInKB(int size)
    {
    }

    @Override
    public Modulnummer getModulnummer()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registriereBugreport(IBugreport bugreport)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
