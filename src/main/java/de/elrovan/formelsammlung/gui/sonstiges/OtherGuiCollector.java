package de.elrovan.formelsammlung.gui.sonstiges;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

/**
 * Sammelt die GUIs für die sonstigen Formeln und gibt diese wieder zurück.
 * <p>
 */
public final class OtherGuiCollector {

    /**
     * The private constructor prevents instances; the class only offers the static factory.
     */
    private OtherGuiCollector() {
    }

    /**
     * Sammelt die Listen.
     * 
     * @return Gibt eine Liste aller GUIs zurück.
     */
    public static List<IFormelAnzeige> createGuiList() {
        // Each call returns a new mutable list with new display objects, in the insertion order
        // shown.
        List<IFormelAnzeige> list = new ArrayList<>();
        list.add(new DichteGUI());
        list.add(new GradInKelvinGUI());
        list.add(new GreenbankGUI());
        list.add(new KelvinInGradGUI());
        list.add(new KgInJupMasseGUI());
        list.add(new KmInJupDurchmesserGUI());
        list.add(new OberflaechentemperaturGUI());
        return list;
    }
}
