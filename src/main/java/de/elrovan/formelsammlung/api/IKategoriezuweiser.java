package de.elrovan.formelsammlung.api;

import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.List;

/**
 * Dient der Verwaltung und Zuweisung der Fabriken und GUI-Controls, die die
 * Formeln berechnen bzw. anzeigen.
 * 
 *
 */
public interface IKategoriezuweiser
{
	
	/**
	 * Liefert das GUI-Control, das die Formel mit dem angegebenen Namen anzeigt.
	 * 
	 * Ist die Basis für die Darstellung der Formel, die verarbeitet werden soll.
	 * 
	 * @param ordinal Nummer der Kategorie
	 * @param name Name der Formel innerhalb der Kategorie
	 * @return GUI-Control der Formel
	 */
	public IFormelAnzeige getFormelGUI( int ordinal, String name );
	
	/**
	 * Liefert eine Liste von Formelnamen, die über den Index des Enums den Formeln in der GUI entsprechen.
	 * Nur für das Füllen der Formel-Auswahl-Liste gedacht. 
	 * 
	 * @param ordinal Index des gesuchten Enums
	 * @return Liste mit Management-Namen von Formeln für eine Darstellung in einer JList o. ä.
	 */
	public List<String> getFormelnFuerKategorie( int ordinal );
	
	/**
	 * Liefert die Fabrik einer Kategorie.
	 * @param ordinal Nummer der Kategorie
	 * @return Fabrik, die die Formeln der Kategorie erzeugt
	 */
	public IFabrik getFabrikFuerKategorie( int ordinal );

}
