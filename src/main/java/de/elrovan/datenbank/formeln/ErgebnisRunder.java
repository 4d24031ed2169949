/*
 * Rounds a double to two decimals, e.g. 1.23456 gives 1.23.
 */
package de.elrovan.datenbank.formeln;

public final class ErgebnisRunder
{
    private ErgebnisRunder()
    {
    }

    protected static double runde(double wert)
    {
        // Math.rint rounds halves to even, so 0.125 becomes 12.5, then 12, giving 0.12.
        return Math.rint(wert * 100) / 100;
    }
}
