/*
 * Sets up a formula view for G = 2.5 * log10((D/d)²) through the builder: a description key, the
 * formula text, a result label in mag, two labeled default inputs and no constants.
 */
package de.elrovan.formelsammlung.gui.teleskope;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnTeleskope;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class BeobachtbareSHGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnTeleskope.BEOBACHTBAREHELLIGKEIT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b29");
        gui.setFormelText("G = 2.5 * log10((D/d)\u00B2)");
        gui.setErgebnisLabelText("fs_m2", "mag");
        // By the formula text, the defaults 120 and 6 give 2.5 * log10(400), which is about 6.5
        // mag.
        gui.setWerte(new String[] { "fs_m55", "fs_m56" }, new String[] { "120", "6" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
