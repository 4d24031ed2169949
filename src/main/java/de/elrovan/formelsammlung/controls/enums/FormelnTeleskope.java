/*
 * Lists the two formulas of the TELESKOP category, named by KATEGORIE.
 */
package de.elrovan.formelsammlung.controls.enums;

public enum FormelnTeleskope
{
    BEOBACHTBAREHELLIGKEIT, VERGROESSERUNG;
    public static final String KATEGORIE = Kategorien.TELESKOP.name();
}
