/*
 * Console logger that the factory uses when tests run. It writes prefixed lines to System.out,
 * filtered by its own LogLevel. Error and fatal messages print at every level. Bugreport
 * registration, file size, message boxes and the error counter do nothing, and getModulnummer
 * always reports HAUPTLOG, whichever module asked for this logger.
 */
package de.elrovan.errorlogger.impl;

import de.elrovan.errorlogger.api.IBugreport;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.Modulnummer;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;

/**
 * Standardkonsolenlogging.
 */
public class KonsolenLogging implements ILogging {
	/**
	 * Starting at DEBUG means info, warn and debug print, while trace stays silent until the level
	 * is ALL.
	 */
	private LogLevel logLevel = LogLevel.DEBUG;

	/**
	 * {@inheritDoc}
	 */
	public String getErrorMessage() {
		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isBereit() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setErrorZaehlerAufNull() {
		// Nichts
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isErrorZaehlerAufMax() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public LogLevel getLevel() {
		return logLevel;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLevel(LogLevel pLevel) {
		// Null is accepted; then info, debug and trace stay silent, but warn still prints because
		// null is not OFF.
		this.logLevel = pLevel;
	}

	/**
	 * {@inheritDoc}
	 */
	public void showErrorMessageBox(Frame pFrame, String pMessage, String pTitle) {
		// Nichts
	}

	/**
	 * {@inheritDoc}
	 */
	public void showErrorMessageBox(JFrame pFrame, String pMessage, String pTitle) {
		// Nichts
	}

	/**
	 * {@inheritDoc}
	 */
	public void info(Object pMessage) {
		// Any level other than INFO, DEBUG or ALL, including OFF and null, suppresses info.
		if (this.logLevel == LogLevel.INFO || this.logLevel == LogLevel.DEBUG || this.logLevel == LogLevel.ALL) {
			log("INFO " + pMessage);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void info(Object pMessage, Throwable pT2) {
		if (this.logLevel == LogLevel.INFO || this.logLevel == LogLevel.DEBUG || this.logLevel == LogLevel.ALL) {
			logWithStacktrace("INFO " + pMessage, pT2);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void warn(Object pMessage) {
		// Warn is suppressed only by OFF.
		if (this.logLevel != LogLevel.OFF) {
			log("WARN " + pMessage);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void warn(Object pMessage, Throwable pT2) {
		if (this.logLevel != LogLevel.OFF) {
			logWithStacktrace("WARN " + pMessage, pT2);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void error(Throwable pT2) {
		// Only the throwable's toString is printed, with no stack trace, unlike error(Object,
		// Exception).
		log("ERROR " + pT2);
	}

	/**
	 * {@inheritDoc}
	 */
	public void error(Object pMessage, Exception pT2) {
		logWithStacktrace("ERROR " + pMessage, pT2);
	}

	/**
	 * {@inheritDoc}
	 */
	public void fatal(Object pMessage) {
		log("FATAL " + pMessage);
	}

	/**
	 * {@inheritDoc}
	 */
	public void fatal(Object pMessage, Throwable pT2) {
		logWithStacktrace("FATAL " + pMessage, pT2);
	}

	/**
	 * {@inheritDoc}
	 */
	public void debug(Object pMessage) {
		// Debug prints only at DEBUG or ALL, as decided by isDebugEnabled.
		if (isDebugEnabled()) {
			log("DEBUG " + pMessage);
		}
	}
	
	public void debug(final Object aMsg, final Throwable aNested) {
		if (isDebugEnabled()) {
			logWithStacktrace("DEBUG " + aMsg, aNested);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void trace(Object pMessage) {
		if (this.logLevel == LogLevel.ALL) {
			log("TRACE " + pMessage);
		}
	}
	
	public void trace(final Object aMsg, final Throwable aNested) {
		if (this.logLevel == LogLevel.ALL) {
			logWithStacktrace("TRACE " + aMsg, aNested);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLogdateigroesseInKB(int logdateiInKB) {
		// Nichts zu tun!
	}

	/**
	 * {@inheritDoc}
	 */
	public Modulnummer getModulnummer() {
		return Modulnummer.HAUPTLOG;
	}

	/**
	 * {@inheritDoc}
	 */
	public void registriereBugreport(IBugreport pBugreport) {
		// Nichts zu tun!

	}

	/**
	 * Gibt einen Text an der Konsole aus.
	 */
	public void log(Object pMsg) {
		System.out.println(pMsg);
	}

	/**
	 * Gibt einen StackTrace an der Konsole aus.
	 */
	public void logWithStacktrace(Object pMsg, Throwable pT2) {
		// The throwable's toString goes to System.out, then its stack trace goes to System.err,
		// and the message follows last; with a null throwable only the message prints.
		if (pT2 != null) {
			log(pT2);
			pT2.printStackTrace();
		}

		log(pMsg);
	}

	@Override
	public void showErrorMessageBox(Component aParentComponent, String aMessage, String aTitle) {
		// ignoriere den Aufruf
	}

	@Override
	public boolean isDebugEnabled() {
		return this.logLevel == LogLevel.DEBUG || this.logLevel == LogLevel.ALL;
	}

}
