/*
 * Sets up the v = H * r view with one input, one constant and a result in km/s.
 */
package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class HubbleGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.HUBBLE.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b3");
        gui.setFormelText("v = H * r");
        gui.setErgebnisLabelText("fs_m2", "km/s");
        gui.setWerte(new String[] { "fs_m23" }, new String[] { "0.674" });
        // Each array holds one entry, paired by index with its label key; by the formula, 71.0 *
        // 0.674 gives about 47.9 km/s.
        gui.setKonstanten(new String[] { "fs_m24" }, new String[] { Double.toString(71.0) });
    }

}
