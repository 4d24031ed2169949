/*
 * Builds a new mutable list of the six universe formula views on each call.
 */
package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

public final class UniversumGuiCollector {

    /**
     * Only the static factory is meant to be used.
     */
    private UniversumGuiCollector() {
        // hide constructor
    }

    public static List<IFormelAnzeige> createGuiList() {
        final List<IFormelAnzeige> guiList = new ArrayList<IFormelAnzeige>();
        // The add order fixes the order callers see.
        guiList.add(new RotverschiebungGUI());
        guiList.add(new EMcQuadratGUI());
        guiList.add(new HubbleGUI());
        guiList.add(new SLEntrophieGUI());
        guiList.add(new SLRadiusGUI());
        guiList.add(new SLTemperaturGUI());
        return guiList;
    }

}
