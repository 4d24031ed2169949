/*
 * Names four seasonal star patterns and maps a comment line to one, so the star pattern loader
 * knows which season the following star pairs belong to.
 */
package de.elrovan.sternkarte.impl;

/**
 * Aufzählung der verfügbaren Sternmuster.
 */
public enum SternmusterJahreszeit {
    SOMMER("sommerdreieck"),
    HERBST("Herbstviereck"),
    WINTER("wintersechseck"),
    FRUEHLING("Fruehlingsdreieck");
    
    private final String bezeichner;
    
    private SternmusterJahreszeit(final String bezeichner) {
        this.bezeichner = bezeichner;
    }
    
    public String getBezeichner() {
        return this.bezeichner;
    }
    
    /**
     * Case-insensitive substring match: returns the first constant in declaration order whose
     * identifier occurs in the text, else null; "// Sommerdreieck" gives SOMMER.
     */
    public static SternmusterJahreszeit ausKommentarText(String s) {
        final String kleinerKommentar = s.toLowerCase();
        for (final SternmusterJahreszeit j : SternmusterJahreszeit.values()) {
            if (kleinerKommentar.contains(j.bezeichner.toLowerCase())) {
                return j;
            }
        }
        return null;
    }
}
