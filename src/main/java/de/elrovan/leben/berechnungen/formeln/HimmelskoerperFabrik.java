/*
 * Gathers the eight celestial-body formulas into one static list filled when the class is first
 * initialized, and returns it through getFormeln as a read-only view. PunkteBerechner copies this
 * view into its own list alongside the other factories' lists and adds up every formula's
 * getPunkte result for a Lebensraum, so the order of entries here does not change the total.
 */
package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Bahnabstand;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Durchmesser;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Kratereinschlaege;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Kryovulkanismus;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Masse;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Oberflaechentemperatur;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Ozean;
import de.elrovan.leben.berechnungen.formeln.himmelskoerper.Vulkanismus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listet alle Formeln rund um Himmelskörper auf.
 */
public final class HimmelskoerperFabrik {
    private static final List<IFormel> FORMELN_HIMMELSKOERPER = new ArrayList<>();
    static {
        // Adding a formula here is enough for it to count in the score, since PunkteBerechner
        // takes every entry without filtering.
        FORMELN_HIMMELSKOERPER.add(new Bahnabstand());
        FORMELN_HIMMELSKOERPER.add(new Durchmesser());
        FORMELN_HIMMELSKOERPER.add(new Kratereinschlaege());
        FORMELN_HIMMELSKOERPER.add(new Kryovulkanismus());
        FORMELN_HIMMELSKOERPER.add(new Masse());
        FORMELN_HIMMELSKOERPER.add(new Oberflaechentemperatur());
        FORMELN_HIMMELSKOERPER.add(new Ozean());
        FORMELN_HIMMELSKOERPER.add(new Vulkanismus());
    }

    /**
     * Konstruktor - privat, damit nur die statische Liste zur Verfügung steht.
     */
    private HimmelskoerperFabrik() {
        super();
    }

    public static List<IFormel> getFormeln() {
        return Collections.unmodifiableList(FORMELN_HIMMELSKOERPER);
    }
}
