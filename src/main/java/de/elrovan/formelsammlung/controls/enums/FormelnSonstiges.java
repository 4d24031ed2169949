/*
 * Lists the miscellaneous formulas; KATEGORIE equals the name of Kategorien.SONSTIGES, the string
 * SONSTIGES.
 */
package de.elrovan.formelsammlung.controls.enums;

public enum FormelnSonstiges
{
    DRAKEFORMEL, OBERFLAECHENTEMPERATUR, OBERFLAECHENTEMPERATUR_EINFACH, GRADCELSIUSINKELVIN, KELVININGRADCELSIUS, KGINJUPITERMASSEN, KMINJUPITERDURCHMESSERN, DICHTE;
    public static final String KATEGORIE = Kategorien.SONSTIGES.name();
}
