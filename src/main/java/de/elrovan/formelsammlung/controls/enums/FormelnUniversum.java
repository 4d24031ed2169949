/*
 * Lists the six formulas of the UNIVERSUM category; KATEGORIE holds that constant's name as a
 * string.
 */
package de.elrovan.formelsammlung.controls.enums;

public enum FormelnUniversum
{
    ROTVERSCHIEBUNG, EMCQUADRAT, HUBBLE, SCHWARZLOCHENTROPIE, SCHWARZLOCHRADIUS, SCHWARZLOCHTEMPERATUR;
    public static final String KATEGORIE = Kategorien.UNIVERSUM.name();
}
