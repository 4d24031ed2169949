package de.elrovan.formelsammlung.controls.api;

/**
 * Schnittstelle fuer den GUIBuilder. Die Formel-GUI-Klassen uebermitteln in ihrer Implementation von show() die Daten,
 * die fuer ihre Darstellung in der Eingabemaske benoetigt werden.
 */
public interface IGUIBuilder
{

    /**
     * Laedt die Texte der angegebenen Formel in diesen <code>IGUIBuilder</code> und zeigt sie in der Eingabemaske an.
     * 
     * @param formel
     *            - Die Nummer der anzuzeigenden Formel
     * @param formelKey
     *            - Der Key der Formel bzw. ihrer Kategorie
     */
    public abstract void loadAndShowFormelTexte(int formel, String formelKey);

    /**
     * Verfahren, um die Eingabewerte der einzelnen Eingabefelder und ihrer Beschriftungen in diesen
     * <code>IGUIBuilder</code> einzugeben. Diese werden in der Eingabemaske dann eingefuegt und uebernommen.
     * 
     * @param eingabeLabelsKeys
     *            - Liste mit den Keys der Beschriftungstexte fuer die einzelnen Eingabefelder.
     * @param eingabeWerte
     *            - Liste mit den einzelnen Inhalten der Eingabefelder.
     */
    public abstract void setWerte(String[] eingabeLabelsKeys, String[] eingabeWerte);

    /**
     * Verfahren, um die Werte der einzelnen Konstantenfelder und ihrer Beschriftungen in diesen
     * <code>IGUIBuilder</code> einzugeben. Diese werden in der Eingabemaske dann eingefuegt und uebernommen.
     * 
     * @param konstantenLabelsKeys
     *            - Liste mit den Keys der einzelnen Konstantenbeschriftungstexte.
     * @param konstantenWerte
     *            - Liste mit den einzelnen Inhalten der Konstantenfelder.
     */
    public abstract void setKonstanten(String[] konstantenLabelsKeys, String[] konstantenWerte);

    /**
     * Verfahren, um die textuelle Beschreibung der Eingabemaske aus der entsprechenden Sprachdatei zu holen.
     * 
     * @param beschreibungstextKey
     *            - Der Key im Sprachcontainer, unter dem die Beschreibung zu finden ist.
     */
    public abstract void setBeschreibungsText(String beschreibungstextKey);

    /**
     * Verfahren, um das Label fuer die Formel der Eingabemaske zu setzen
     * 
     * @param formelText
     *            - Der Formeltext
     */
    public abstract void setFormelText(String formelText);

    /**
     * Verfahren, um die aus mehreren Zeilen bestehende textuelle, oft langere Beschreibung der Eingabemaske aus der
     * entsprechenden Sprachdatei zu holen.
     * 
     * @param beschreibungstextKeys
     *            - Liste mit den Keys der Beschreibungstexte in der Sprachdatei.
     */
    public abstract void setBeschreibungsText(String[] beschreibungstextKeys);

    /**
     * Verfahren, um das Label fuer das Ergebnis der Eingabemaske zu setzen.
     * 
     * @param ergebnisKey
     *            - Der Key im Sprachcontainer, unter dem die Bezeichnung fuer das Ergebnis zu finden ist.
     * @param ergebnisEinheit
     *            - Die Einheit des Ergebnisses.
     */
    public abstract void setErgebnisLabelText(String ergebnisKey, String ergebnisEinheit);
}
