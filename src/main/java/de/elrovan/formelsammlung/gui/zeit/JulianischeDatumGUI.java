/*
 * Sets up the Julian date view with four labeled date and time inputs, no constants and no result
 * unit.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class JulianischeDatumGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.JULIANISCHESDATUM.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b35");
        gui.setFormelText("JD = floor(365.25y) + floor(30.6001(m+1)) + B + 1720996.5 + D + UT/24");
        gui.setErgebnisLabelText("fs_m13", null);
        // The defaults pair with the four label keys by index, so both arrays must keep the same
        // length and order.
        gui.setWerte(new String[] { "fs_m67", "fs_m68", "fs_m69", "fs_m70" }, new String[] { "16.0", "11", "9", "2006" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
