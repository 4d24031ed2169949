package de.elrovan.sternkarte.impl;

/**
 * Konfiguration der Sternkarte, insbesondere veränderbare Parameter.<br />
 * 
 */
public final class Konfiguration {

    /** Breitengrad (Rektaszension) links. */
    private int vonRA = 144;

    /** Breitengrad (Rektaszension) rechts. */
    private int bisRA;

    /** Längengrad (Deklination) oben. */
    private int vonDECL = 720;

    /** Längengrad (Deklination) unten. */
    private int bisDECL;

    /** Skalierungsfaktor für die Rektaszension (vonRA / 24). */
    private int teilerRA;

    /** Skalierungsfaktor für die Deklination (vonDECL / 180). */
    private int teilerDECL;

    /** Abstand zwischen 2 Breitengraden.<br />y-Achse, übrigens: von oben nach unten. */
    private double abschnittRaInPixel;

    /** Abstand zwischen 2 Längengraden.<br />x-Achse, übrigens: von links nach rechts. */
    private double abschnittDeclInPixel;

    /** Aktuelle Magnitude. */
    private double aktuelleMagnitude = 6.0d;

    /** Linker Rand in Pixel (Basis des Rollbalkens). */
    private int vonX = 10;

    /** Rechter Rand in Pixel (Basis des Rollbalkens). */
    private int bisX;

    /** Oberer Rand in Pixel (Basis des Rollbalkens). */
    private int vonY = 10;

    /** Unterer Rand in Pixel (Basis des Rollbalkens). */
    private int bisY;

    /**
     * Erstellt ein neues SternkartenKonfiguration.
     */
    public Konfiguration() {
        // These divisors are derived once from the defaults, with 144 / 24 = 6 and 720 / 180 = 4.
        // A later setVonRA or setVonDECL does not recompute them.
        teilerRA = vonRA / 24;
        // Integer division truncates, so a vonDECL of 700 would give 3, not 3.89.
        teilerDECL = vonDECL / 180;
    }

    /**
     * {@link #bisDECL}.
     * 
     * @return {@link #bisDECL}.
     */
    public int getBisDECL() {
        return bisDECL;
    }

    /**
     * Setzt {@link #bisDECL}.
     * 
     * @param declBis
     *            Neuer Wert.
     */
    public void setBisDECL(final int declBis) {
        // There is no check that bis is beyond von; the caller keeps that order.
        bisDECL = declBis;
    }

    /**
     * {@link #bisRA}.
     * 
     * @return {@link #bisRA}.
     */
    public int getBisRA() {
        return bisRA;
    }

    /**
     * Setzt {@link #bisRA}.
     * 
     * @param raBis
     *            Neuer Wert.
     */
    public void setBisRA(final int raBis) {
        bisRA = raBis;
    }

    /**
     * Setzt {@link #aktuelleMagnitude}.
     * 
     * @param magnitude
     *            Neuer Wert.
     */
    public void setAktuelleMagnitude(final double magnitude) {
        // Stores the magnitude limit as given, with no range check.
        aktuelleMagnitude = magnitude;
    }

    /**
     * {@link #aktuelleMagnitude}.
     * 
     * @return {@link #aktuelleMagnitude}.
     */
    public double getAktuelleMagnitude() {
        return aktuelleMagnitude;
    }

    /**
     * {@link #teilerDECL}.
     * 
     * @return {@link #teilerDECL}.
     */
    public int getTeilerDECL() {
        return teilerDECL;
    }

    /**
     * Setzt {@link #teilerDECL}.
     * 
     * @param teiler
     *            Neuer Wert.
     */
    public void setTeilerDECL(final int teiler) {
        // The loaders multiply declination by this value. Setting it out of step with vonDECL
        // changes the scale of those results.
        teilerDECL = teiler;
    }

    /**
     * {@link #teilerRA}.
     * 
     * @return {@link #teilerRA}.
     */
    public int getTeilerRA() {
        return teilerRA;
    }

    /**
     * Setzt {@link #teilerRA}.
     * 
     * @param teiler
     *            Neuer Wert.
     */
    public void setTeilerRA(final int teiler) {
        // The loaders multiply right ascension by this value.
        teilerRA = teiler;
    }

    /**
     * {@link #vonDECL}.
     * 
     * @return {@link #vonDECL}.
     */
    public int getVonDECL() {
        return vonDECL;
    }

    /**
     * Setzt {@link #vonDECL}.
     * 
     * @param declVon
     *            Neuer Wert.
     */
    public void setVonDECL(final int declVon) {
        // Does not update teilerDECL; call setTeilerDECL as well if the scale should follow.
        vonDECL = declVon;
    }

    /**
     * {@link #vonRA}.
     * 
     * @return {@link #vonRA}.
     */
    public int getVonRA() {
        return vonRA;
    }

    /**
     * Setzt {@link #vonRA}.
     * 
     * @param raVon
     *            Neuer Wert.
     */
    public void setVonRA(final int raVon) {
        // Does not update teilerRA; call setTeilerRA as well if the scale should follow.
        vonRA = raVon;
    }

    /**
     * {@link #bisX}.
     * 
     * @return {@link #bisX}.
     */
    public int getBisX() {
        return bisX;
    }

    /**
     * Setzt {@link #bisX}.
     * 
     * @param bis
     *            Neuer Wert.
     */
    public void setBisX(final int bis) {
        bisX = bis;
    }

    /**
     * {@link #bisY}.
     * 
     * @return {@link #bisY}.
     */
    public int getBisY() {
        return bisY;
    }

    /**
     * Setzt {@link #bisY}.
     * 
     * @param bis
     *            Neuer Wert.
     */
    public void setBisY(final int bis) {
        bisY = bis;
    }

    /**
     * {@link #vonX}.
     * 
     * @return {@link #vonX}.
     */
    public int getVonX() {
        return vonX;
    }

    /**
     * Setzt {@link #vonX}.
     * 
     * @param von
     *            Neuer Wert.
     */
    public void setVonX(final int von) {
        vonX = von;
    }

    /**
     * {@link #vonY}.
     * 
     * @return {@link #vonY}.
     */
    public int getVonY() {
        return vonY;
    }

    /**
     * Setzt {@link #vonY}.
     * 
     * @param von
     *            Neuer Wert.
     */
    public void setVonY(final int von) {
        vonY = von;
    }

    /**
     * {@link #abschnittRaInPixel}.
     *
     * @return {@link #abschnittRaInPixel}.
     */
    public double getAbschnittRaInPixel() {
        return abschnittRaInPixel;
    }

    /**
     * setzt {@link #abschnittRaInPixel}.
     *
     * @param newAbschnittRaInPixel
     *          Neuer Wert.
     */
    public void setAbschnittRaInPixel(final double newAbschnittRaInPixel) {
        // The spacing is stored as given and not derived from the von and bis bounds.
        abschnittRaInPixel = newAbschnittRaInPixel;
    }

    /**
     * {@link #abschnittDeclInPixel}.
     *
     * @return {@link #abschnittDeclInPixel}.
     */
    public double getAbschnittDeclInPixel() {
        return abschnittDeclInPixel;
    }

    /**
     * setzt {@link #abschnittDeclInPixel}.
     *
     * @param newAbschnittDeclInPixel
     *          Neuer Wert
     */
    public void setAbschnittDeclInPixel(final double newAbschnittDeclInPixel) {
        abschnittDeclInPixel = newAbschnittDeclInPixel;
    }

}
