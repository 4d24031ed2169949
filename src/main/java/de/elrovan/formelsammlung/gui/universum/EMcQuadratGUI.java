package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class EMcQuadratGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.EMCQUADRAT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b2");
        gui.setFormelText("E = mc\u00B2");
        gui.setErgebnisLabelText("fs_m2", "Joule");
        // Default for "fs_m22" is 5.97E+24.
        gui.setWerte(new String[] { "fs_m22" }, new String[] { "5.97E+24" });
        // The speed of light is given in m/s, so the result is in joules; values and constants
        // pair by position.
        gui.setKonstanten(new String[] { "fs_m21" },
            new String[] { Double.toString(2.99792458E08) });
    }

}
