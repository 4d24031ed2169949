/*
 * Pairs each object category with a German display name, which for all but UNDEFINED equals the
 * matching deprecated Kategorien constant, and parses such names back into the enum.
 */
package de.elrovan.datamodel.api;

/**
 * Das Enum enthält die Objektkategorien.
 */
public enum ObjektKategorie {

    ASTEROIDEN("Asteroiden"),
    KOMETEN("Kometen"),
    METEOR("Meteoriten und Krater"),
    MONDE("Monde"),
    PLANETEN("Planeten"),
    BR_ZWERGE("Braune Zwerge"),
    STERNE("Sterne"),
    STERNHAUFEN("Sternhaufen"),
    GALAXIE_NEBEL("Galaxien und Nebel"),
    GALAXIENHAUFEN("Galaxienhaufen"),
    SONSTIGES("Sonstiges"),
    STERNBILDER("Sternbilder"),
    UNDEFINED("");

    private final String kategorienName;

    private ObjektKategorie(final String kategorienName) {
        this.kategorienName = kategorienName;
    }

    public String getKategorienName() {
        return kategorienName;
    }

    /**
     * Scans the constants in declaration order and compares names ignoring case, so "sterne"
     * returns STERNE and "" returns UNDEFINED. Null or an unknown name returns null rather than
     * UNDEFINED.
     */
    public static ObjektKategorie parse(final String name) {
        for (ObjektKategorie kategorie : values()) {
            if (kategorie.getKategorienName().equalsIgnoreCase(name)) {
                return kategorie;
            }
        }

        return null;
    }
}
