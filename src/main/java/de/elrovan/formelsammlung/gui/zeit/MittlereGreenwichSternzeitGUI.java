/*
 * Sets up the mean Greenwich sidereal time view with two inputs, JD0 and UT per the formula text,
 * and no constants.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class MittlereGreenwichSternzeitGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.GREENWICHSTERNZEIT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b36");
        gui.setFormelText("m. Gw.-Sternzeit = 6.664520 + 0.0657098244 * (JD0 - 2451544.5) + 1.0027379093 * UT");
        gui.setErgebnisLabelText("fs_m14", null);
        // With JD0 2444970.5 and UT 0, the formula gives 6.66452 - 431.976 = -425.31 h; adding 18
        // * 24 h gives 6.6881 h, the local view's default.
        gui.setWerte(new String[] { "fs_m71", "fs_m72" }, new String[] { "2444970.5", "0" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
