/*
 * Converts degrees, minutes and seconds into decimal degrees rounded to two places.
 */
package de.elrovan.datenbank.formeln;

public final class UmrechnungGradInDezimal
{
    private UmrechnungGradInDezimal()
    {
    }

    public static double berechne(int grad, int min, double sec)
    {
        int betragGrad = grad;
        int vorzeichen = 1;
        // The sign of the degree part applies to the whole sum, e.g. -10°30'0" gives (10 + 0.5) *
        // -1 = -10.5.
        if (grad < 0) {
            vorzeichen = -1;
            betragGrad = betragGrad * -1;
        }

        return ErgebnisRunder.runde((betragGrad + min / 60.0 + sec / 3600.0) * vorzeichen);
    }
}
