package de.elrovan.sternkarte.dao.spi;

/**
 * Coordinates in degrees. Used e.g. for loading stars.
 * 
 */
public final class DecimalCoordinate {

    /**
     * Right Ascension in degrees
     */
    private final double ra;
    /**
     * Declination in degrees
     */
    private final double decl;

    /**
     * The constructor applies no range check, so values outside 0..360 or -90..90 are stored as
     * given.
     */
    public DecimalCoordinate(final double ra, final double decl) {
        this.ra = ra;
        this.decl = decl;
    }

    public double getDecl() {
        return decl;
    }

    public double getRa() {
        return ra;
    }

    @Override
    public String toString() {
        return "DecimalCoordinate{ra=" + ra + ", decl=" + decl + "}";
    }

}
