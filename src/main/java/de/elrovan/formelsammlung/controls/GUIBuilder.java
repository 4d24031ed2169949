package de.elrovan.formelsammlung.controls;

import de.elrovan.formelsammlung.api.IKategoriezuweiser;
import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Implementierung der <code>IGUIBuilder</code>-Schnittstelle. Die in
 * <code>de.elrovan.formelsammlung.controls.GUIBuilderParameter</code> hinterlegten Labels und Textfelder der
 * Eingabemaske werden mit den Texten und Werten der jeweiligen Formel gefuellt.
 */
public final class GUIBuilder implements IGUIBuilder
{
    private final GUIBuilderParameter guiBuilderParameter;
    private final ISprachcontainer sprache;
    private IKategoriezuweiser kategoriezuweiser;

    private String[] eingabeLabelsKeys;
    private String[] eingabeWerte;
    private String[] konstantenLabelsKeys;
    private String[] konstantenWerte;

    public GUIBuilder(GUIBuilderParameter guiBuilderParameter, ISprachcontainer sprache,
        IKategoriezuweiser kategoriezuweiser)
    {
        this.guiBuilderParameter = guiBuilderParameter;
        this.sprache = sprache;
        this.kategoriezuweiser = kategoriezuweiser;

    }

    @Override
    public void loadAndShowFormelTexte(int formelIndex, String formelKey)
    {
        // The formula GUI calls back into this builder's setters during show(this), so the arrays
        // are filled before the local show() below reads them.
        kategoriezuweiser.getFormelGUI(formelIndex, formelKey).show(this);
        // Must follow the callback; calling it first would render the previous formula's arrays,
        // or fail with a null array on first use.
        show();
    }

    /**
     * Internes Verfahren, um die Daten, die vorher mit den <code>setWerte</code>- und <code>setKonstanten</code>-Verfahren
     * in diesen <code>IGUIBuilder</code> eingegeben wurden, in der Eingabemaske anzuzeigen (d.h. die Labels und
     * Textfelder in den Listen des parameters-Felds entsprechend auszufuellen).
     */
    private void show()
    {
        List<JTextField> parameterWerte = guiBuilderParameter.getParameterWerte();
        List<JLabel> parameterLabels = guiBuilderParameter.getParameterLabels();

        /**
         * Modus 0: Eingabewerte 1: Konstantenwerte 2: unsichtbar
         */
        int modus = 0;
        // One pass over all parameter slots: first the input fields, then the constants, then
        // hidden slots. Example: 2 inputs, 1 constant, 5 slots gives modes 0,0,1,2,2.
        for (int index = 0; index < parameterLabels.size(); index++)
        {
            // Negative while still in the input section; only used once modus is 1, where it
            // starts at 0.
            int konstantenIndex = index - eingabeLabelsKeys.length;
            // Switches to constants exactly at the first slot after the inputs; with no constants
            // the rest is hidden at once.
            if (index == eingabeLabelsKeys.length)
            {
                modus = 1;
                if ((konstantenLabelsKeys == null) || (konstantenLabelsKeys.length == 0))
                {
                    modus = 2;
                }
            }
            // Hides the remaining slots once every constant has been placed, so each slot index
            // maps to at most one constant.
            if ((modus == 1)
                && ((konstantenLabelsKeys != null) && (konstantenIndex == konstantenLabelsKeys.length)))
            {
                modus = 2;
            }

            switch (modus)
            {
                case 0:
                    // Eingabewerte sichtbar setzen
                    parameterLabels.get(index).setText((sprache.getString(eingabeLabelsKeys[index])));
                    parameterLabels.get(index).setVisible(true);
                    parameterWerte.get(index).setText(eingabeWerte[index]);
                    parameterWerte.get(index).setEditable(true);
                    parameterWerte.get(index).setVisible(true);
                    break;
                case 1:
                    // Konstantenwerte sichtbar setzen
                    if ((konstantenLabelsKeys != null) && (konstantenLabelsKeys[konstantenIndex] != null))
                    {
                        parameterLabels.get(index).setText((sprache.getString(konstantenLabelsKeys[konstantenIndex])));
                        parameterLabels.get(index).setVisible(true);
                        parameterWerte.get(index).setText(konstantenWerte[konstantenIndex]);
                        // Constants are shown but read-only; inputs above are editable.
                        parameterWerte.get(index).setEditable(false);
                        parameterWerte.get(index).setVisible(true);
                    }
                    break;
                case 2:
                    // Felder, die nicht mehr benutzt werden, unsichtbar setzen
                    parameterLabels.get(index).setVisible(false);
                    parameterWerte.get(index).setVisible(false);
                    break;
            }
        }
    }

    /**
     * Verfahren, um die Eingabewerte der einzelnen Eingabefelder und ihrer Beschriftungen in diesen
     * <code>IGUIBuilder</code> einzugeben. Diese werden in der Eingabemaske dann eingefuegt und uebernommen.
     * 
     * @param eingabeLabelsKeys
     *            - Liste mit den Keys der Beschriftungstexte fuer die einzelnen Eingabefelder.
     * @param eingabeWerte
     *            - Liste mit den einzelnen Inhalten der Eingabefelder.
     */
    @Override
    public void setWerte(String[] eingabeLabelsKeys, String[] eingabeWerte)
    {
        // Keys and values are paired by index, so unequal lengths are rejected before any state
        // changes.
        if (eingabeLabelsKeys.length != eingabeWerte.length)
        {
            throw new IllegalArgumentException();
        }

        this.eingabeLabelsKeys = eingabeLabelsKeys;
        this.eingabeWerte = eingabeWerte;
    }

    /**
     * Verfahren, um die Werte der einzelnen Konstantenfelder und ihrer Beschriftungen in diesen
     * <code>IGUIBuilder</code> einzugeben. Diese werden in der Eingabemaske dann eingefuegt und uebernommen.
     * 
     * @param konstantenLabelsKeys
     *            - Liste mit den Keys in der Sprachdatei der einzelnen Konstanten.
     * @param konstantenWerte
     *            - Liste mit den einzelnen Inhalten der Konstantenfelder.
     */
    @Override
    public void setKonstanten(String[] konstantenLabelsKeys, String[] konstantenWerte)
    {
        // Same pairing rule as for the inputs; a null array here throws a NullPointerException
        // rather than this exception.
        if (konstantenLabelsKeys.length != konstantenWerte.length)
        {
            throw new IllegalArgumentException();
        }

        this.konstantenLabelsKeys = konstantenLabelsKeys;
        this.konstantenWerte = konstantenWerte;
    }

    /**
     * Verfahren, um die textuelle Beschreibung der Eingabemaske aus der entsprechenden Sprachdatei zu holen.
     * 
     * @param key
     *            - Der Sprachdatei-Key, unter dem der Text zu finden ist.
     */
    @Override
    public void setBeschreibungsText(String key)
    {
        guiBuilderParameter.getBeschreibungsLabel().setText(sprache.getString(key));
    }

    /**
     * Verfahren, um das Label fuer die Formel der Eingabemaske zu setzen. Das Ergebnislabel wird dabei
     * zurueckgesetzt.
     * 
     * @param formelText
     *            - Der Formeltext
     */
    @Override
    public void setFormelText(String formelText)
    {
        guiBuilderParameter.getFormelanzeigeLabel().setText(formelText);
        // Passing null resets the result label to the default key with no unit.
        setErgebnisLabelText(null, null);
    }

    /**
     * Verfahren, um die aus mehreren Zeilen bestehende textuelle, oft langere Beschreibung der Eingabemaske aus der
     * entsprechenden Sprachdatei zu holen.
     * 
     * @param keys
     *            - Liste mit den Keys in der Sprachdatei, unter denen die einzelnen Zeilen des Textes zu finden sind.
     * 
     */
    @Override
    public void setBeschreibungsText(String[] keys)
    {
        JLabel beschreibungsLabel = guiBuilderParameter.getBeschreibungsLabel();
        final String htmlBeginn = "<html>";
        final String htmlEnde = "</html>";
        // The label text is built up in the component itself; each key appends one line fragment
        // between a single opening and closing html tag.
        beschreibungsLabel.setText(htmlBeginn);
        for (String key : keys)
        {
            String umbrucheAusDemText = "<html>";
            // Strips html tags from each fragment so the combined text keeps only the outer pair;
            // replaceAll treats the tag strings as regular expressions, which match literally
            // here.
            beschreibungsLabel.setText(beschreibungsLabel.getText()
                + sprache.getString(key).replaceAll(umbrucheAusDemText, "")
                    .replaceAll(htmlEnde, ""));
        }
        beschreibungsLabel.setText(beschreibungsLabel.getText() + htmlEnde);
    }

    /** Verfahren, um das Label fuer das Ergebnis der Eingabemaske zu setzen.
     * 
     * @param ergebnisKey
     *            - Der Key im Sprachcontainer, unter dem die Bezeichnung fuer das Ergebnis zu finden ist.
     * @param ergebnisEinheit
     *            - Die Einheit des Ergebnisses.
     */
    @Override
    public void setErgebnisLabelText(String ergebnisKey, String ergebnisEinheit)
    {

        if ((ergebnisKey == null) || (ergebnisKey.isEmpty()))
        {
            // Null or empty key falls back to this default key.
            ergebnisKey = "fs_m1";
        }
        String einheitAnhang;
        if (ergebnisEinheit == null)
        {
            einheitAnhang = "";
        }
        else
        {
            // Example: unit "km" yields the suffix " km:"; without a unit no colon is appended.
            einheitAnhang = " " + ergebnisEinheit + ":";
        }
        guiBuilderParameter.getErgebnisLabel()
            .setText(sprache.getString(ergebnisKey) + einheitAnhang);
    }

}
