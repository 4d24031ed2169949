/*
 * Lists the orbit and gravitation formulas and ties them to their category through KATEGORIE.
 */
package de.elrovan.formelsammlung.controls.enums;

public enum FormelnBahnGravitation
{
    ZWEITESNEWTONSCHEGESETZ, DRITTEKEPLERSCHEGESETZ, ERSTEKOSMISCHEGESCHWINDIGKEIT, ZWEITEKOSMISCHEGESCHWINDIGKEIT, RADIALKRAFTBAHN, RADIALKRAFTZEIT, MITTLERERBAHNABSTAND, BAHNGESCHWINDIGKEIT, GRAVITATIONSGESETZ, GRAVITATIONSBESCHLEUNIGUNG, RADIALBESCHLEUNIGUNG, APHEL, PERIHEL;

    /**
     * Derived from the constant's name, so renaming GRAVITATION in Kategorien changes this string.
     */
    public static final String KATEGORIE = Kategorien.GRAVITATION.name();
}
