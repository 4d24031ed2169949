/*
 * Provides the four star-environment formulas as a static list filled at class initialization and
 * read through getFormeln as an unmodifiable view. PunkteBerechner adds them after the other four
 * factories' lists, for 28 formulas in total.
 */
package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.berechnungen.formeln.stern.Galaxienzentrum;
import de.elrovan.leben.berechnungen.formeln.stern.Spektraltyp;
import de.elrovan.leben.berechnungen.formeln.stern.SternentstehungsgebietMagnetfeld;
import de.elrovan.leben.berechnungen.formeln.stern.Sternmasse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listet alle Formeln rund um Stern.
 */
public final class SternumgebungFabrik {
    private static final List<IFormel> FORMELN_STERN = new ArrayList<>();
    static {
        // The JVM runs this static block once, before getFormeln can return, so the list is
        // complete by the first call.
        FORMELN_STERN.add(new Galaxienzentrum());
        FORMELN_STERN.add(new Spektraltyp());
        FORMELN_STERN.add(new SternentstehungsgebietMagnetfeld());
        FORMELN_STERN.add(new Sternmasse());
    }

    /**
     * Konstruktor - privat, damit nur die statische Liste zur Verfügung steht.
     */
    private SternumgebungFabrik() {
        super();
    }

    public static List<IFormel> getFormeln() {
        return Collections.unmodifiableList(FORMELN_STERN);
    }
}
