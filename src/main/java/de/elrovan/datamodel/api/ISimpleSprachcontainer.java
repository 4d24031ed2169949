package de.elrovan.datamodel.api;

/**
 * Looks up localised strings and number formats.
 */
public interface ISimpleSprachcontainer {

    /**
     * Returns the string in the users language
     * @param key the key to look up
     * @return the localised value for the key
     */
    String getString(String key);

    /**
     * Variant of the lookup that inserts the given arguments into the localised text.
     */
    String getString(String key, Object... args);

    /**
     * Konvertiert den übergebenen Zahlenwert in einen nach der Lokalisierung des Programmes formatierten String.
     * @param zahl der zu formatierende Zahlenwert
     * @return die lokalisierte Form der Zahl
     */
    String toLocalisedDouble(Double zahl);
}
