package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

/**
 * Berechnet die Habitabile Zone nach einfacher Formel.
 *
 */
public final class HabitateZoneSimple extends Konstanten implements IHabitateZone {

    private final SternleuchtkraftTemperatur sternleuchtkraft;
    private double innereHZ;
    private double aeussereHZ;

    public HabitateZoneSimple() {
        this.sternleuchtkraft = new SternleuchtkraftTemperatur();
    }

    /**
     * Berechnet die äußere und innere habitable Zone aus Temperatur und
     * Sonnendurchmesser
     *
     * @param temperatur  Temperatur des Sterns in Kelvin
     * @param durchmesser wert in Sonnen-Durchmesser
     */
    public void berechne(double temperatur, double durchmesser) {
        // Luminosity is normalised to the Sun, so a Sun-like star gives 0.82 and 1.2 as edges.
        double verhZurSonne = Math.sqrt(sternleuchtkraft.getErgebnis(durchmesser, temperatur) / sternleuchtkraft.getErgebnis(1d, SONNENTEMPERATUR));
        this.innereHZ = 0.82d * verhZurSonne;
        this.aeussereHZ = 1.2d * verhZurSonne;
    }

    @Override
    public boolean berechne(IElrovanObjekt objekt) {
        if (objekt.isTemperaturUnbekannt() || objekt.isDurchmesserUnbekannt()) {
            return false;
        }
        berechne(objekt.getTemperatur(), objekt.getDurchmesser());
        return (this.innereHZ > 0 && this.aeussereHZ > 0);
    }

    @Override
    public double getAeussereHZ() {
        return this.aeussereHZ;
    }

    @Override
    public double getInnereHZ() {
        return this.innereHZ;
    }
}
