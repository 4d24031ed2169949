/*
 * Sets up the z = v / c view with one velocity input and one constant, the speed of light.
 */
package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class RotverschiebungGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.ROTVERSCHIEBUNG.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b1");
        gui.setFormelText("z = v / c");
        // The default input 29.81 km/s divided by c in km/s gives a very small z.
        gui.setWerte(new String[] { "fs_m20" }, new String[] { "29.81" });
        // Double.toString turns the constant into the string the builder takes; 29.81 / 299792.458
        // is about 9.94E-5.
        gui.setKonstanten(new String[] { "fs_m21" }, new String[] { Double.toString(299792.458) });
    }

}
