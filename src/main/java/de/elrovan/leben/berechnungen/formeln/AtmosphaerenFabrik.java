/*
 * Holds the atmosphere scoring formulas in one static list built once at class initialization and
 * returns it as a read-only view. PunkteBerechner copies that view into its combined list and sums
 * the points for a Lebensraum. Of the eight entries, only Atmosphaere scores when no atmosphere
 * exists, giving -3; each of the others adds points only when an atmosphere is present.
 */
package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Atmosphaere;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Kohlenstoffdioxid;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Methan;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Sauerstoff;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Schwefel;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Stickstoff;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Wasserdampf;
import de.elrovan.leben.berechnungen.formeln.atmosphaere.Wasserstoff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listet alle Formeln rund um Atmosphären auf.
 */
public final class AtmosphaerenFabrik {
    private static final List<IFormel> FORMELN_ATMOSPHAERE = new ArrayList<>();
    static {
        // With an atmosphere holding just nitrogen and oxygen, this list yields 3 + 3 + 1 = 7
        // points; without any atmosphere it yields -3.
        FORMELN_ATMOSPHAERE.add(new Atmosphaere());
        FORMELN_ATMOSPHAERE.add(new Kohlenstoffdioxid());
        FORMELN_ATMOSPHAERE.add(new Methan());
        FORMELN_ATMOSPHAERE.add(new Sauerstoff());
        FORMELN_ATMOSPHAERE.add(new Schwefel());
        FORMELN_ATMOSPHAERE.add(new Stickstoff());
        FORMELN_ATMOSPHAERE.add(new Wasserdampf());
        FORMELN_ATMOSPHAERE.add(new Wasserstoff());
    }

    /**
     * Konstruktor - privat, damit nur die statische Liste zur Verfügung steht.
     */
    private AtmosphaerenFabrik() {
        super();
    }

    public static List<IFormel> getFormeln() {
        return Collections.unmodifiableList(FORMELN_ATMOSPHAERE);
    }
}
