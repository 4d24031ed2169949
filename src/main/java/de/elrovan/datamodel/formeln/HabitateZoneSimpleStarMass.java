/*
 * Estimates habitable-zone bounds from a star's mass in solar masses using power laws, with a
 * steeper inner exponent from 1.1 solar masses upward. An inner bound beyond the outer one clears
 * both, so the object path reports failure.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

/**
 * Berechnet die Habitable Zone nach einfacher Formel (Starmass)
 *
 */
public final class HabitateZoneSimpleStarMass extends Konstanten implements IHabitateZone {

    private double innereCHZ;
    private double aeussereCHZ;

    public HabitateZoneSimpleStarMass() {
        super();
    }

    /**
     * Die Berechnung basiert auf der Masse des Sterns.
     *
     * @param masse in Sonnenmassen
     */
    public void berechne(double masse) {
        if (masse < 1.1) {
            this.innereCHZ = 0.958 * Math.pow(masse, 2.61);
        } else {
            this.innereCHZ = 0.927 * Math.pow(masse, 3.05);
        }
        this.aeussereCHZ = 1.004 * Math.pow(masse, 2.87);

        // Example: a mass of 0.5 gives an inner bound of 0.958·0.5^2.61 ≈ 0.157 and an outer bound
        // of 1.004·0.5^2.87 ≈ 0.137, so both become 0.
        if (this.innereCHZ > this.aeussereCHZ) {
            this.innereCHZ = 0;
            this.aeussereCHZ = 0;
        }
    }

    @Override
    public boolean berechne(IElrovanObjekt objekt) {
        if (objekt.isMasseUnbekannt()) {
            return false;
        }
        berechne(objekt.getMasse());
        // A mass of 0 yields two zero bounds and therefore false.
        return (this.innereCHZ > 0 && this.aeussereCHZ > 0);
    }

    @Override
    public double getAeussereHZ() {
        return this.aeussereCHZ;
    }

    @Override
    public double getInnereHZ() {
        return this.innereCHZ;
    }
}
