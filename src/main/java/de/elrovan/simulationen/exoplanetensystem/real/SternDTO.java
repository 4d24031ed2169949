package de.elrovan.simulationen.exoplanetensystem.real;

/**
 * DTO für die Daten eines Sterns.
 *
 */
public final class SternDTO {

    private String sternname;

    /**
     * Stays at 0.0 when no habitable-zone data is found.
     */
    private double lebenszoneInnen;

    /**
     * Stays at 0.0 when no habitable-zone data is found, like the inner bound.
     */
    private double lebenszoneAussen;

    /**
     * @return the sternname.
     */
    public String getSternname() {
        return sternname;
    }

    /**
     * @param sternname the sternname to set
     */
    public void setSternname(final String sternname) {
        this.sternname = sternname;
    }

    /**
     * @return the lebenszoneAussen
     */
    public double getLebenszoneAussen() {
        return lebenszoneAussen;
    }

    /**
     * @param lebenszoneAussen the lebenszoneAussen to set
     */
    public void setLebenszoneAussen(final double lebenszoneAussen) {
        this.lebenszoneAussen = lebenszoneAussen;
    }

    /**
     * @return the lebenszoneInnen
     */
    public double getLebenszoneInnen() {
        return lebenszoneInnen;
    }

    /**
     * @param lebenszoneInnen the lebenszoneInnen to set
     */
    public void setLebenszoneInnen(final double lebenszoneInnen) {
        this.lebenszoneInnen = lebenszoneInnen;
    }

}
