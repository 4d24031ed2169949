/*
 * Sets up the T = ħc³ / (8Pi * kGM) view with one mass input, four constants and a Kelvin result
 * label.
 */
package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class SLTemperaturGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHTEMPERATUR.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b6");
        gui.setFormelText("T = \u0127c\u00B3 / (8Pi * kGM), \u0127 = h / 2Pi");
        gui.setErgebnisLabelText("fs_m2", "Kelvin");
        gui.setWerte(new String[] { "fs_m29" }, new String[] { "1.991E+30" });
        // The constants run h, c, k, G here, a different order from the entropy view, so labels
        // and values must be reordered together; with these values the default mass gives about
        // 6.16E-8 K.
        gui.setKonstanten(new String[] { "fs_m27", "fs_m21", "fs_m26", "fs_m28" },
            new String[] { Double.toString(6.626069311e-34), Double.toString(2.99792458E08),
                Double.toString(1.380650524e-23), Double.toString(6.6742e-11) });
    }

}
