/*
 * Describes the five supported languages, each with an internal code, an ISO code and a display
 * name. getLocale maps each constant to a java.util.Locale, and fromCode turns free user input
 * into a constant by matching any of its spellings, case-insensitively.
 */
package de.elrovan.sprachcontainer.api;

import java.util.Locale;
import java.util.Objects;

/// Konstanten für alle vom System unterstützten sprachen.
public enum SupportedLanguage {
    DE("deutsch", "de", "Deutsch"),
    EN("english", "en", "English"),
    ES("spanish", "es", "Español"),
    IT("italian", "it", "Italiano"),
    FR("french", "fr", "Français");

    // Instanzvariablen
    private final String code;
    private final String isoCode;
    private final String name;

    // Konstruktor
    SupportedLanguage(String code, String isoCode, String name) {
        this.code = code;
        this.isoCode = isoCode;
        this.name = name;
    }

    // Getter für die Instanzvariablen
    public String getCode() {
        return code;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        // The switch has no default, so every new constant needs a case here or compilation fails.
        return switch (this) {
            case DE -> Locale.GERMAN;
            // English maps to the British locale, not plain English.
            case EN -> Locale.UK;
            case ES -> Locale.of("es");
            case IT -> Locale.ITALIAN;
            case FR -> Locale.FRENCH;
        };
    }

    @Override
    public String toString() {
        // Returns the display name, so toString differs from name(), e.g. "Español" versus "ES".
        return name;
    }

    public static SupportedLanguage fromCode(String input) {
        Objects.requireNonNull(input, "input");
        // Matching checks constants in declaration order; "German" or "de" both resolve to DE.
        for (SupportedLanguage lang : SupportedLanguage.values()) {
            // Vergleicht case-insensitive code, iso-code, konstantenname und anzeigename
            if (lang.code.equalsIgnoreCase(input)
                    || lang.isoCode.equalsIgnoreCase(input)
                    || lang.name().equalsIgnoreCase(input)
                    || lang.name.equalsIgnoreCase(input)
                    // Sonderfall: deutsche sprache als englischer name angegeben.
                    || "german".equalsIgnoreCase(input) && lang == DE) {
                return lang;
            }
        }
        // Any input that matches nothing, including an empty string, ends here.
        throw new UnsupportedLanguageException(input);
    }
}
