package de.elrovan.formelsammlung.gui.sterne;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

/**
 * Sammelt die GUIs für die Stern Formeln und gibt diese wieder zurück.
 * <p>
 */
public final class StarGuiCollector {

    private StarGuiCollector() {
    }

    /**
     * Sammelt die Listen.
     * 
     * @return Gibt eine Liste aller GUIs zurück.
     */
    public static List<IFormelAnzeige> createGuiList() {
        // Each call returns a new mutable list with new display objects in this fixed order, which
        // callers see as the order of the star formulas.
        List<IFormelAnzeige> list = new ArrayList<>();
        list.add(new RadiusGUI());
        list.add(new AlterGUI());
        list.add(new EntfernungAusParallaxeGUI());
        list.add(new EntfernungAusHelligkeitGUI());
        list.add(new ParallaxeAusEntfernungGUI());
        list.add(new LeuchtkraftGUI());
        list.add(new AbsoluteHelligkeitGUI());
        list.add(new AbsoluteHelligkeitCepheiGUI());
        list.add(new GroessenklasseGUI());
        list.add(new BVHelligkeitGUI());
        return list;
    }
}
