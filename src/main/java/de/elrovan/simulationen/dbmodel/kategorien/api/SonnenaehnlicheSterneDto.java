package de.elrovan.simulationen.dbmodel.kategorien.api;

/**
 * DTO zur Darstellung von sonnenähnlichen Sternen.
 *
 */
public final class SonnenaehnlicheSterneDto {
    /**
     * All bounds are primitive doubles defaulting to 0.0, so an unset bound is a real limit of
     * zero, not "no limit".
     */
    private double absoluteHelligkeitMaximal;
    /**
     * Nothing here checks that a minimum stays at or below its maximum; with minimum 2.0 and
     * maximum 1.0 the range is empty.
     */
    private double absoluteHelligkeitMinimal;
    /**
     * Maximalalter.
     */
    private double alterMaximal;
    /**
     * Minimalalter.
     */
    private double alterMinimal;
    /**
     * The B-V minimum and maximum pair up the same way as the other bounds; setters accept any
     * value, including NaN.
     */
    private double bvMaximal;
    private double bvMinimal;
    /**
     * Mass bounds follow the same rule: both default to 0.0, so set both before the DTO is used as
     * a filter.
     */
    private double masseMaximal;
    private double masseMinimal;
    /**
     * Metallicity may be negative, so a default of 0.0 is not a neutral lower bound.
     */
    private double metalMaximal;
    private double metalMinimal;

    /**
     * Maximale absolute Helligkeit.
     *
     * @return Maximal absolute Helligkeit.
     */
    public double getAbsoluteHelligkeitMaximal() {
        return absoluteHelligkeitMaximal;
    }

    /**
     * Maximale absolute Helligkeit.
     *
     * @param absoluteHelligkeitMaximal Maximal absolute Helligkeit.
     */
    public void setAbsoluteHelligkeitMaximal(final double absoluteHelligkeitMaximal) {
        this.absoluteHelligkeitMaximal = absoluteHelligkeitMaximal;
    }

    /**
     * Minimale absolute Helligkeit.
     *
     * @return Minimal absolute Helligkeit.
     */
    public double getAbsoluteHelligkeitMinimal() {
        return absoluteHelligkeitMinimal;
    }

    /**
     * Minimale absolute Helligkeit.
     *
     * @param absoluteHelligkeitMinimal Minimal absolute Helligkeit.
     */
    public void setAbsoluteHelligkeitMinimal(final double absoluteHelligkeitMinimal) {
        this.absoluteHelligkeitMinimal = absoluteHelligkeitMinimal;
    }

    /**
     * Höchstes gewünschtes Alter.
     *
     * @return Höchstes gewünschtes Alter.
     */
    public double getAlterMaximal() {
        return alterMaximal;
    }

    /**
     * Höchstes gewünschtes Alter.
     *
     * @param alterMaximal Höchstes gewünschtes Alter.
     */
    public void setAlterMaximal(final double alterMaximal) {
        this.alterMaximal = alterMaximal;
    }

    /**
     * Geringstes Alter für sonnenaehnliche Sterne.
     *
     * @return Geringstes Alter für sonnenaehnliche Sterne.
     */
    public double getAlterMinimal() {
        return alterMinimal;
    }

    /**
     * Geringstes Alter für sonnenaehnliche Sterne.
     *
     * @param alterMinimal Geringstes Alter für sonnenaehnliche Sterne.
     */
    public void setAlterMinimal(final double alterMinimal) {
        this.alterMinimal = alterMinimal;
    }

    /**
     * Maximaler Farbindex B-V eines Sterns.
     *
     * @return Maximaler Farbindex B-V eines Sterns.
     */
    public double getBvMaximal() {
        return bvMaximal;
    }

    /**
     * Maximaler Farbindex B-V eines Sterns.
     *
     * @param bvMaximal Maximaler Farbindex B-V eines Sterns.
     */
    public void setBvMaximal(final double bvMaximal) {
        this.bvMaximal = bvMaximal;
    }

    /**
     * Minimaler Farbindex B-V eines Sterns.
     *
     * @return Minimaler Farbindex B-V eines Sterns.
     */
    public double getBvMinimal() {
        return bvMinimal;
    }

    /**
     * Minimaler Farbindex B-V eines Sterns.
     *
     * @param bvMinimal Minimaler Farbindex B-V eines Sterns.
     */
    public void setBvMinimal(final double bvMinimal) {
        this.bvMinimal = bvMinimal;
    }

    /**
     * Höchste Sternenmasse.
     *
     * @return Höchste Sternenmasse.
     */
    public double getMasseMaximal() {
        return masseMaximal;
    }

    /**
     * Höchste Sternenmasse.
     *
     * @param masseMaximal Höchste Sternenmasse.
     */
    public void setMasseMaximal(final double masseMaximal) {
        this.masseMaximal = masseMaximal;
    }

    /**
     * Geringste Sternenmasse.
     *
     * @return geringste Sternenmasse.
     */
    public double getMasseMinimal() {
        return masseMinimal;
    }

    /**
     * Geringste Sternenmasse.
     *
     * @param masseMinimal geringste Sternenmasse.
     */
    public void setMasseMinimal(final double masseMinimal) {
        this.masseMinimal = masseMinimal;
    }

    /**
     * Maximale Metallizität.
     *
     * @return Maximale Metallizität.
     */
    public double getMetalMaximal() {
        return metalMaximal;
    }

    /**
     * Maximale Metallizität.
     *
     * @param metalMaximal Maximale Metallizität.
     */
    public void setMetalMaximal(final double metalMaximal) {
        this.metalMaximal = metalMaximal;
    }

    /**
     * Minimale Metallizität.
     *
     * @return Minimale Metallizität.
     */
    public double getMetalMinimal() {
        return metalMinimal;
    }

    /**
     * Minimale Metallizität.
     *
     * @param metalMinimal Minimale Metallizität.
     */
    public void setMetalMinimal(final double metalMinimal) {
        this.metalMinimal = metalMinimal;
    }
}
