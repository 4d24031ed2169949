package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Interface fuer Beispiele von Himmelskoerpern
 */
public interface IBeispiel
{
	/**
	 * Liefert ein mit echten Daten gefuelltes Lebensraum-Objekt
	 * @return Lebensraum mit den Beispieldaten
	 */
	public Lebensraum getDaten();
}
