/*
 * Sets up the D / AP view with two labeled default inputs and no constants.
 */
package de.elrovan.formelsammlung.gui.teleskope;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnTeleskope;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class VergroesserungGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnTeleskope.VERGROESSERUNG.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b30");
        gui.setFormelText("Vergroesserung = D / AP");
        // Null is passed as the unit, so no unit text is supplied for this ratio.
        gui.setErgebnisLabelText("fs_m10", null);
        // With the defaults, 500 / 6 gives about 83.3.
        gui.setWerte(new String[] { "fs_m55", "fs_m56" }, new String[] { "500", "6" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
