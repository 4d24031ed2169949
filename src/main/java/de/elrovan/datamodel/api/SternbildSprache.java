/*
 * Selects a constellation name variant. getSprache returns its lowercase key, so LATEINISCH_ABK
 * gives "lat_abk".
 */
package de.elrovan.datamodel.api;

public enum SternbildSprache {

    DEUTSCH("deutsch"),
    ENGLISCH("englisch"),
    LATEINISCH("lateinisch"),
    LATEINISCH_ABK("lat_abk"),
    LATEINISCH_GENITIV("genitiv");

    private final String sprache;

    private SternbildSprache(final String sprache) {
        this.sprache = sprache;
    }

    public String getSprache() {
        return sprache;
    }
}
