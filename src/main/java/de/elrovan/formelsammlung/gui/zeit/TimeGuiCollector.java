/*
 * Builds a new mutable list of the seven time-reckoning formula views on each call.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

import java.util.ArrayList;
import java.util.List;

public final class TimeGuiCollector {

    /**
     * Only the static factory is meant to be used.
     */
    private TimeGuiCollector() {
        // hide constructor
    }

    public static List<IFormelAnzeige> createGuiList() {
        final List<IFormelAnzeige> guiList = new ArrayList<IFormelAnzeige>();
        // The views are added in alphabetical order of class name, which is the order callers
        // receive.
        guiList.add(new FliesskommaInUhrzeitGUI());
        guiList.add(new GradInZeitGUI());
        guiList.add(new JulianischeDatumGUI());
        guiList.add(new MittlereGreenwichSternzeitGUI());
        guiList.add(new MittlereLokaleSternzeitGUI());
        guiList.add(new UhrzeitInFliesskommaGUI());
        guiList.add(new ZeitInGradGUI());
        return guiList;
    }

}
