/*
 * Extends the null logger so that error message boxes appear as Swing error dialogs, while warn,
 * error and fatal output stays as inherited. It also keeps a small error counter with a fixed
 * limit of ten. The Component variant of showErrorMessageBox is not overridden here, so it still
 * shows nothing.
 */
package de.elrovan.errorlogger.test;

import de.elrovan.errorlogger.api.IBugreport;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.Modulnummer;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Das ist eine Erweiterung der Null-Implementierung für ILogging mit
 * ErrorBox-Unterstützung.
 *
 *
 */
public final class LoggingMock extends NullLogging
{

    /**
     * Limit against which isErrorZaehlerAufMax compares; the counter counts as full at 10 or more.
     */
    private final int errorZaehlerMax = 10;
    /**
     * Starts at 1; within this class only setErrorZaehlerAufNull changes it, setting it to 0,
     * after which isErrorZaehlerAufMax answers false.
     */
    private int errorZaehler = 1;

    @Override
    public String getErrorMessage()
    {
        return "Not supported yet.";
    }

    @Override
    public boolean isBereit()
    {
        return true;
    }

    @Override
    public void setErrorZaehlerAufNull()
    {
        this.errorZaehler = 0;
    }

    @Override
    public boolean isErrorZaehlerAufMax()
    {
        return this.errorZaehler >= this.errorZaehlerMax;
    }

    @Override
    public LogLevel getLevel()
    {
        return null;
    }

    @Override
    public void showErrorMessageBox(final Frame frmFenster,
            final String mitteile,
            final String nachricht)
    {
        // The second argument becomes the dialog text and the third the title; the modal dialog
        // blocks until the user closes it.
        JOptionPane.showMessageDialog(frmFenster, mitteile, nachricht, JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void showErrorMessageBox(final JFrame fraFenster,
            final String message,
            final String titel)
    {
        JOptionPane.showMessageDialog(fraFenster, message, titel, JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void setLogdateigroesseInKB(final int groesseInKB)
    {
    }

    @Override
    public Modulnummer getModulnummer()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registriereBugreport(final IBugreport bugreport)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
