/*
 * Sets up the R = 2GM / c² view with one mass input and two constants, G and c.
 */
package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class SLRadiusGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHRADIUS.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b5");
        gui.setFormelText("R = 2GM / c\u00B2");
        gui.setErgebnisLabelText("fs_m2", "km");
        gui.setWerte(new String[] { "fs_m29" }, new String[] { "1.991E+30" });
        // Labels and values pair by index; by the formula, the default mass gives 2 * 6.6742e-11 *
        // 1.991E+30 / c², about 2957 m.
        gui.setKonstanten(new String[] { "fs_m28", "fs_m21" },
            new String[] { Double.toString(6.6742e-11), Double.toString(2.99792458E08) });
    }

}
