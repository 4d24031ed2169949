/*
 * Base class that passes the Konstanten values and a rounding helper on to its formulas.
 */
package de.elrovan.formelsammlung.berechnungen.util;

import de.elrovan.datamodel.formeln.Konstanten;

public abstract class Formel extends Konstanten {

    public static String runden(boolean gerundet, double zahl) {
        if (gerundet) {
            // For example, 2.456 becomes 2.46.
            return Double.toString(Math.rint(zahl * 100) / 100);
        } else {
            return Double.toString(zahl);
        }
    }
}
