package de.elrovan.umrechner.helfer;

/**
 * Der Umrechner.
 *
 */
public interface IUmrechner {
	/**
	 * Methode zum Berechnen des Einheitenumrechners.
	 * 
	 * @param wert
	 *            Wert, der umgerechnet werden soll.
	 * @param einheit
	 *            Einheit für die der Wert umgerechnet werden soll.
	 * @return Wert, der in die Einheit konvertiert wurde.
	 */
	double getErgebnis(double wert, String einheit);
}
