/*
 * Checks two habitable-zone calculators and the white-dwarf temperature lookup. One zone model
 * works from an object's temperature and diameter, the other from a temperature and a second
 * factor, and the lookup maps a spectral class and subtype number to a temperature.
 */
package de.elrovan.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datamodel.api.Temperatur;
import de.elrovan.datamodel.formeln.HabitateZoneKopparapu2013;
import de.elrovan.datamodel.formeln.HabitateZoneSimple;
import de.elrovan.datamodel.formeln.SternleuchtkraftTemperatur;
import de.elrovan.datamodel.impl.ElrovanObjekt;

import org.junit.jupiter.api.Test;

/** Habitable Zone der Objektanzeige und Temperatur der Weißen Zwerge im HR-Diagramm. */
class HabitateZoneTest {

    @Test
    void roterZwergHatDieInnereGrenzeDesLaufendenTreibhauseffekts() {
        final ElrovanObjekt zwerg = new ElrovanObjekt();
        zwerg.setTemperatur(3000d);
        zwerg.setDurchmesser(0.3d);
        final HabitateZoneKopparapu2013 zone = new HabitateZoneKopparapu2013();
        // berechne reports through its return value whether a zone could be computed for the
        // object; the bounds are read afterwards from the same instance.
        assertTrue(zone.berechne(zwerg));
        // Kopparapu u.a. 2013: bei 3000 K liegt der Fluss des Runaway-Treibhauseffekts bei 0,864 der Sonne
        final double leuchtkraft = new SternleuchtkraftTemperatur().getLeuchtkraft(0.3d, 3000d);
        // Distance scales with the square root of luminosity over flux, so the inner bound must
        // equal sqrt(L / 0.864) within 0.001, with L taken from the same formula for diameter 0.3
        // and 3000 K.
        assertEquals(Math.sqrt(leuchtkraft / 0.864), zone.getInnereHZ(), 0.001);
    }

    @Test
    void vierfacheLeuchtkraftVerdoppeltDieGrenzen() {
        final HabitateZoneSimple zone = new HabitateZoneSimple();
        // At 5778 K the factor 2 must make the luminosity four times larger, and since the bounds
        // grow with its square root they double: 0.82 to 1.64 and 1.2 to 2.4.
        zone.berechne(5778d, 2d);
        assertEquals(2 * 0.82, zone.getInnereHZ(), 0.01);
        assertEquals(2 * 1.2, zone.getAeussereHZ(), 0.01);
    }

    @Test
    void weisseZwergeWerdenMitDemUntertypKuehler() {
        final Temperatur temperatur = new Temperatur();
        // Subtype 0 gives the base temperature of each class, checked exactly; the last line only
        // requires a higher subtype number (9 against 1) to be cooler.
        assertEquals(30000d, temperatur.getTemperaturFuerStern("DB", 0d), 1e-9);
        assertEquals(100000d, temperatur.getTemperaturFuerStern("DO", 0d), 1e-9);
        assertTrue(temperatur.getTemperaturFuerStern("DO", 9d) < temperatur.getTemperaturFuerStern("DO", 1d));
    }
}
