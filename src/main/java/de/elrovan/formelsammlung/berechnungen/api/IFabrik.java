package de.elrovan.formelsammlung.berechnungen.api;

/**
 * Fabrik, die die Formeln einer Kategorie liefert.
 *
 *
 */
public interface IFabrik
{

    /**
     * Liefert eine Formel zurück, die die Eingaben schon gesetzt hat.
     *
     * @param enumName Eindeutiger Name eines der durch das Interface IFormel
     * implementierten Formeln, deren Ergebnis ausgegeben werden soll.
     * @param eingabe die primäre Eingabe
     * @param weitereEingaben die sekundäre Eingabe
     * @return Formel mit gesetzten Eingaben
     */
    public IFormel getFormelFuerEnum(String enumName, double eingabe, double... weitereEingaben);
}
