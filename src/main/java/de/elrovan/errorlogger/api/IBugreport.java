package de.elrovan.errorlogger.api;

/**
 * Interface, welches von der Aufruferseite implementiert wird, um nach einem
 * Fehler den Bugreportdialog zu öffnen.
 */
public interface IBugreport {
	/**
	 * Methode um Bugreportdialog zu öffnen.
	 * 
	 * @param modulNummer
	 */
	public void open(int modulNummer);
}
