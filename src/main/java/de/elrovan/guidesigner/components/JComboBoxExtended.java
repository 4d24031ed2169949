package de.elrovan.guidesigner.components;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * 
 * @param <T> Typ der internen Objekte, welche der angezeigten Zeichkenreihe aus
 * der JComboBox entsprechen
 */
public final class JComboBoxExtended<T> extends JComboBox<String> {

    /**
     * Die angezeigte Zeichenkette dient als Schlüssel. Zwei Einträge mit gleichem Text teilen sich
     * daher einen internen Wert, und der zuletzt hinzugefügte gewinnt.
     */
    private final Map<String, T> values;

    /**
     * Erzeugt eine Combobox ohne Elemente
     */
    public JComboBoxExtended() {
        super();
        values = new HashMap<>();
    }

    /**
     * Erzeugt eine Combobox, deren Zuordnung interner Werte die gegebene
     * initiale Kapazität hat
     *
     * @param initialCapacity Anfangskapazität
     */
    public JComboBoxExtended(int initialCapacity) {
        super();
        values = new HashMap<>(initialCapacity);
    }
    
    /**
     * Fügt der Liste einen Eintrag hinzu
     *
     * @param item der anzuzeigende Wert als Zeichenkette
     * @param value der interne Wert
     */
    public void addItem(String item, T value) {
        super.addItem(item);
        values.put(item, value);
    }
    
    /**
     * Fügt die gegebenen Einträge als angezeigte Werte hinzu, ohne ihnen einen
     * internen Wert zuzuordnen.
     * 
     * @param items Liste der anzuzeigenden Einträge
     */
    public void addItems(Collection<String> items) {
        // Diese Einträge haben keinen internen Wert; getSelectedInternalValue gibt für sie null
        // zurück.
        for (String item : items) {
            super.addItem(item);
        }
    }
    
    /**
     * Gibt die aktuell in der JComboBox sichtbare Zeichenkette aus
     * @return aktuell angezeigte Zeichenkette
     */
    public String getSelectedShowValue() {
        if (super.getSelectedItem() != null) {
            return (String) super.getSelectedItem();
        }
        return "";
    }
    
    /**
     * Gibt den internen Wert zu dem aktuell in der JComboBox angezeigten Wert aus
     * @return interner Wert zu aktuell angezeigter Zeichenkette
     */
    public T getSelectedInternalValue() {
        // Ohne Auswahl und für Einträge ohne internen Wert ist das Ergebnis null.
        if (super.getSelectedItem() != null) {
            String selectedItem = (String) super.getSelectedItem();
            return values.get(selectedItem);
        }
        return null;
    }

    @Override
    public void removeAllItems() {
        super.removeAllItems();
        
        // Die Zuordnung wird mit geleert, damit nach einem Neuaufbau keine Werte alter Einträge
        // mehr gefunden werden.
        values.clear();
    }

    @Override
    public void removeItem(Object item) {
        super.removeItem(item);
        
        // Nur Zeichenketten können Schlüssel sein; andere Objekte lassen die Zuordnung
        // unverändert.
        if (item instanceof String) {
            values.remove((String) item);
        }
    }
}
