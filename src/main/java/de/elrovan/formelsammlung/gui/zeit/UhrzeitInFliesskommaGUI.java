/*
 * Sets up the view that turns hours, minutes and seconds into decimal hours, with three inputs and
 * no constants.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class UhrzeitInFliesskommaGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.UHRZEITINFLIESSKOMMA.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b31");
        gui.setFormelText("Fliesskommazahl = h + m/60 + s/3600");
        gui.setErgebnisLabelText("fs_m11", null);
        // Per the formula text, the defaults give 16 + 57/60 + 30.5/3600 = 16 + 0.95 + 0.00847,
        // about 16.9585 h.
        gui.setWerte(new String[] { "fs_m57", "fs_m58", "fs_m59" }, new String[] { "16", "57", "30.5" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
