package de.elrovan.formelsammlung.berechnungen.api;

/**
 * Das Interface gibt dem Controller Zugang zu Formeln, damit er diese nutzen
 * bzw. darstellen kann. Die Eingaben müssen schon vorgesetzte sein.
 *
 *
 */
public interface IFormel {

    /**
     * Liefert den Namen der verwendeten IFormel zurück. Der Rückgabewert ist
     * eindeutig.
     *
     * @return Name der Formel
     */
    String getName();

    /**
     * The number of further inputs depends on the formula, and implementations read fixed indices,
     * so too few values throw ArrayIndexOutOfBoundsException.
     */
    void setEingaben(double eingabe, double... weitereEingaben);

    /**
     * Generiert das Ergebnis der im Namen vorgegebenen Formel. Achtung: Die
     * Formel muss vorher schon mit Argumenten ausgestattet worden sein.
     *
     * @param rundeErgebnis Legt fest, ob das Ergebnis gerundet werden soll.
     * @return Ergebnis bzw. (Zwischen)berechnung , abhängig von der verwendeten
     * Formel.
     */
    String berechne(boolean rundeErgebnis);
}
