/*
 * Holds a sexagesimal hours-or-degrees value built from separate parts, a decimal number or an
 * "h:m:s" string. It compares by value, prints in the same "h:m:s" form and converts back to a
 * decimal.
 */
package de.elrovan.datamodel.impl;

import de.elrovan.datamodel.api.IKoordinate;

/**
 * Sexagesimal value as hours (or degrees), minutes and seconds. The hour part carries the sign; when
 * it is 0, minutes and seconds carry it.
 */
public final class Koordinate implements IKoordinate {

    private int stunden;
    private int minuten;
    private double sekunden;

    private Koordinate() {
    }

    public Koordinate(int pStunden, int pMinuten, double pSekunden) {
        stunden = pStunden;
        minuten = pMinuten;
        sekunden = pSekunden;
    }

    /**
     * The sign stays in stunden; minutes and seconds are made positive unless stunden is 0.
     * Example: 1.5 gives 1:30:0.0, -0.5 gives 0:-30:0.0.
     */
    public Koordinate(double pDezimalStunden) {
        // The casts truncate toward zero, so the fractional parts keep the input's sign until they
        // are flipped below. Example: 1.5125 gives 1 and 30.75 minutes, hence minuten 30 and
        // sekunden about 45, up to floating-point rounding.
        double vorkomma = (int) pDezimalStunden;
        double rest_minuten = (pDezimalStunden - vorkomma) * 60;
        double nkomma = rest_minuten - (int) rest_minuten;

        stunden = (int) vorkomma;
        minuten = (int) rest_minuten;
        if (minuten < 0 && stunden != 0) {
            minuten = minuten * (-1);
        }

        sekunden = (nkomma * 60);
        if (sekunden < 0 && stunden != 0) {
            sekunden = sekunden * (-1);
        }
    }

    /**
     * Expects at least three colon-separated parts, the first two integers, e.g. "-1:30:0.5",
     * which equals new Koordinate(-1, 30, 0.5).
     */
    public Koordinate(String pKoordinaten) {
        final String[] split = pKoordinaten.split(":");

        stunden = Integer.parseInt(split[0]);
        minuten = Integer.parseInt(split[1]);
        sekunden = Double.parseDouble(split[2]);
    }

    @Override
    public int getStunden() {
        return stunden;
    }

    @Override
    public int getMinuten() {
        return minuten;
    }

    @Override
    public double getSekunden() {
        return sekunden;
    }

    @Override
    public String toString() {
        return Integer.toString(stunden) + ":" + Integer.toString(minuten) + ":" + Double.toString(sekunden);
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Koordinate other = (Koordinate) obj;
        if (this.stunden != other.stunden) {
            return false;
        }
        if (this.minuten != other.minuten) {
            return false;
        }
        // Seconds are compared by bit pattern, so 0.0 and -0.0 differ; hashCode uses the same
        // bits, which keeps the two methods consistent.
        if (Double.doubleToLongBits(this.sekunden) != Double.doubleToLongBits(other.sekunden)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 67 * hash + this.stunden;
        hash = 67 * hash + this.minuten;
        hash = 67 * hash + (int) (Double.doubleToLongBits(this.sekunden) ^ (Double.doubleToLongBits(this.sekunden) >>> 32));
        return hash;
    }

    /**
     * The sign of the hour part applies to the whole value: -1:30:0 gives -1.5, as in
     * KoordinatenKonverter.berechneStundenMinutenSekunden.
     */
    @Override
    public double toDecimal() {
        // Math.abs applies only to the hour part, so with stunden 0, negative minutes or seconds
        // stay negative in the sum.
        final double betrag = Math.abs(getStunden()) + ((double) getMinuten()) / 60 + (getSekunden()) / (60 * 60);
        return getStunden() < 0 ? -betrag : betrag;
    }

}
