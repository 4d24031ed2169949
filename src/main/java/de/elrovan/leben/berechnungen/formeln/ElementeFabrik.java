/*
 * Collects the five element formulas into a static list at class initialization and exposes it
 * only as an unmodifiable view, so PunkteBerechner can copy the entries but no caller can add or
 * remove any.
 */
package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.berechnungen.formeln.elemente.Eisen;
import de.elrovan.leben.berechnungen.formeln.elemente.Kalium;
import de.elrovan.leben.berechnungen.formeln.elemente.Magnesium;
import de.elrovan.leben.berechnungen.formeln.elemente.Natrium;
import de.elrovan.leben.berechnungen.formeln.elemente.Phosphor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listet alle Formeln rund um Elemente auf.
 */
public final class ElementeFabrik {
    private static final List<IFormel> FORMELN_ELEMENTE = new ArrayList<>();
    static {
        FORMELN_ELEMENTE.add(new Eisen());
        FORMELN_ELEMENTE.add(new Kalium());
        FORMELN_ELEMENTE.add(new Magnesium());
        FORMELN_ELEMENTE.add(new Natrium());
        FORMELN_ELEMENTE.add(new Phosphor());
    }

    /**
     * Each call wraps the same backing list rather than copying it.
     */
    public static List<IFormel> getFormeln() {
        return Collections.unmodifiableList(FORMELN_ELEMENTE);
    }
}
