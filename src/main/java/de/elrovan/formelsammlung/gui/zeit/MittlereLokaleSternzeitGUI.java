/*
 * Sets up the local sidereal time view from Greenwich sidereal time and lambda, with no constants.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class MittlereLokaleSternzeitGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.LOKALESTERNZEIT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b37");
        gui.setFormelText("m. Orts-Sternzeit = mittlere Greenwich-Sternzeit + lambda * (1h/15\u00B0)");
        gui.setErgebnisLabelText("fs_m15", null);
        // The first default matches the Greenwich view's result for its own defaults; by the
        // formula, 6.6881389 + 11.60833 / 15 = 6.6881389 + 0.77389, about 7.4620 h.
        gui.setWerte(new String[] { "fs_m14", "fs_m73" }, new String[] { "6.6881389", "11.60833" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
