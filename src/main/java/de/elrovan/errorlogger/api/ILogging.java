package de.elrovan.errorlogger.api;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;

/**
 * Methoden, um in eine Logdatei zu loggen
 */
public interface ILogging {
	/**
	 * Registriert den Bugreport, der bei Fehlern geöffnet wird.
	 * 
	 * @param registeredBugreport
	 */
	public void registriereBugreport(IBugreport registeredBugreport);

	/**
	 * Setzt die Logdateigröße auf EINEM Logger.
	 * 
	 * @param logdateiInKB
	 */
	public void setLogdateigroesseInKB(int logdateiInKB);

	/**
	 * Liefert ggf. beim konstruieren aufgetretene Fehler zurück
	 */
	public String getErrorMessage();

	/**
	 * Ist false, wenn ein Fehler aufgetreten ist
	 */
	public boolean isBereit();

	/**
	 * Resets the counter that limits how many bugreport dialogs and error boxes a logger opens, so
	 * that after it they appear again.
	 */
	public void setErrorZaehlerAufNull();

	/**
	 * Liefert true, wenn die maximale Zahl der bisherigen Aufrufe wegen
	 * irgendwelcher Fehler erreicht ist.
	 */
	public boolean isErrorZaehlerAufMax();

	/**
	 * Module this logger writes for; a console logger always answers HAUPTLOG.
	 */
	public Modulnummer getModulnummer();

	/**
	 * Gibt das gesetzte Loglevel zurück
	 */
	public LogLevel getLevel();

	/**
	 * Setzt das gewünschte Level
	 * 
	 * @param level - gewünschte LogLevel
	 */
	public void setLevel(LogLevel level);

	/**
	 * Liefert true, wenn eine der Log-Levels fine/finest/finer/all/debug
	 * konfiguriert wurde.
	 */
	public boolean isDebugEnabled();

	/**
	 * Zeigt eine MessageBox an.
	 * 
	 * @param parent  Parent
	 * @param message Nachricht
	 * @param title   Titel der Box
	 */
	public void showErrorMessageBox(Component parent, String message, String title);

	/**
	 * Zeigt eine MessageBox an.
	 * 
	 * @param parent  Parent
	 * @param message Nachricht
	 * @param title   Titel der Box
	 */
	public void showErrorMessageBox(Frame parent, String message, String title);

	/**
	 * Zeigt eine MessageBox an.
	 * 
	 * @param parent  Parent
	 * @param message Nachricht
	 * @param title   Titel der Box
	 */
	public void showErrorMessageBox(JFrame parent, String message, String title);

	/**
	 * Loggt eine reine Info Meldung
	 * 
	 * @param message
	 */
	public void info(Object message);

	/**
	 * Loggt eine reine info Meldung inkl. StackTrace. (keine Bugreportdialog).
	 * 
	 * @param message
	 */
	public void info(Object message, Throwable throwable);

	/**
	 * Loggt eine Warning Meldung
	 * 
	 * @param message
	 */
	public void warn(Object message);

	/**
	 * Loggt eine Warning Meldung inkl. StackTrace (Keine Bugreportdialog).
	 * 
	 * @param message
	 */
	public void warn(Object message, Throwable throwable);

	/**
	 * Loggt eine gefangene Exception.<br>
	 * HINWEIS: Da diese Methode explizit für das Fangen von echten Exceptions
	 * gedacht ist, wird hier auch der Bugreportdialog geöffnet, wenn er
	 * initialisiert wurde.
	 * 
	 * @param throwable
	 */
	public void error(Throwable throwable);

	/**
	 * Loggt eine Fehlermeldung inkl. StackTrace.
	 * 
	 * @param message
	 * @param t
	 */
	public void error(Object message, Exception t);

	/**
	 * Loggt eine Fatal Meldung
	 * 
	 * @param message
	 */
	public void fatal(Object message);

	/**
	 * Loggt eine Fatal Meldung inkl. StackTrace.<br>
	 * HINWEIS: Da diese Methode explizit für das Fangen von echten Exceptions
	 * gedacht ist, wird hier auch der Bugreportdialog geöffnet, wenn er
	 * initialisiert wurde.
	 * 
	 * @param message
	 */
	public void fatal(Object message, Throwable t);

	/**
	 * Loggt eine Debug Meldung
	 * 
	 * @param message
	 */
	public void debug(Object message);
	
	
	/**
	 * Logs at debug level with a stack trace; like debug(Object), nothing is written unless debug
	 * output is enabled.
	 */
	public void debug(Object message, Throwable t);

	/**
	 * Loggt eine Trace Meldung
	 * 
	 * @param message
	 */
	public void trace(Object message);
	
	/**
	 * Logs at trace level with a stack trace; only written when the level is ALL.
	 */
	public void trace(Object message, Throwable t);
}
