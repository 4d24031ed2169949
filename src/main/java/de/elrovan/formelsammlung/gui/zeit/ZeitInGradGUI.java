/*
 * Sets up the view that turns hours, minutes and seconds of time into an angle, with three inputs
 * and no constants.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class ZeitInGradGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.ZEITINGRAD.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b33");
        gui.setFormelText("1h=15\u00B0, 1m=15', 1s=15''");
        gui.setErgebnisLabelText("fs_m12", null);
        // The defaults give 16 * 15 = 240°, 57 * 15 = 855' = 14°15', and 30.2 * 15 = 453'' =
        // 7'33'', so 254°22'33''.
        gui.setWerte(new String[] { "fs_m61", "fs_m62", "fs_m63" }, new String[] { "16", "57", "30.2" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
