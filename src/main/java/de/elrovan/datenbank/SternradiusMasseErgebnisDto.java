package de.elrovan.datenbank;

/**
 * Die Ergebnis-Klasse fuer die Berechnung von Sternradius bzw. Sternmasse eines Einzelnen Sterns
 */
public class SternradiusMasseErgebnisDto {
    /** Der Sternname */
    private String name;
    /** Ergebnis errechnet nach Bolzmann */
    private double radiusBolzmann;
    /** Ergebnis nach dem aehnlichsten Stern */
    private double radiusNachbar;
    /**
     * The mass calculated for the star.
     */
    private double masse;
    /** Der Spektraltyp des Sterns */
    private String sptyp;
    /** A+H Wert des Sterns */
    private double ah;
    /** Temperatur des Sterns */
    private double temperatur;
    /** Wert von A+H wie vom Dialog eingegeben */
    private double ahInput;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRadiusBolzmann() {
        return radiusBolzmann;
    }

    public void setRadiusBolzmann(double radiusBolzmann) {
        this.radiusBolzmann = radiusBolzmann;
    }

    public double getRadiusNachbar() {
        return radiusNachbar;
    }

    public void setRadiusNachbar(double radiusNachbar) {
        this.radiusNachbar = radiusNachbar;
    }

    public double getMasse() {
        return masse;
    }

    public void setMasse(double masse) {
        this.masse = masse;
    }

    public String getSptyp() {
        return sptyp;
    }

    public void setSptyp(String sptyp) {
        this.sptyp = sptyp;
    }

    public double getAh() {
        return ah;
    }

    public void setAh(double ah) {
        this.ah = ah;
    }

    public double getTemperatur() {
        return temperatur;
    }

    public void setTemperatur(double temperatur) {
        this.temperatur = temperatur;
    }

    public double getAhInput() {
        return ahInput;
    }

    public void setAhInput(double ahInput) {
        this.ahInput = ahInput;
    }
}
