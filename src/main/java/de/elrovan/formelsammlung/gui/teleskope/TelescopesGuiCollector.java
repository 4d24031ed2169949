/*
 * Builds a new mutable list on every call, holding one new instance of each of the two telescope
 * formula views.
 */
package de.elrovan.formelsammlung.gui.teleskope;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

public final class TelescopesGuiCollector {

    /**
     * Only the static factory is meant to be used.
     */
    private TelescopesGuiCollector() {
        // hide constructor
    }

    public static List<IFormelAnzeige> createGuiList() {
        final List<IFormelAnzeige> guiList = new ArrayList<IFormelAnzeige>();
        // The add order is the order callers receive.
        guiList.add(new BeobachtbareSHGUI());
        guiList.add(new VergroesserungGUI());
        return guiList;
    }
}
