/*
 * Sets up the view that turns degrees, arcminutes and arcseconds into time, with no constants and
 * an hh mm ss result label.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class GradInZeitGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.GRADINZEIT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b34");
        // With 360° per 24 h, 1° = 4 m, and each smaller unit divides by 60, so 1'' = 4 s / 60,
        // about 0.0667 s.
        gui.setFormelText("1\u00B0=4m, 1'=4s, 1''=0.0667s");
        gui.setErgebnisLabelText("fs_m2", "hh mm ss");
        // Inputs are degrees, arcminutes and arcseconds: 55°19'41.1" gives 220 m + 76 s + 2.74 s,
        // about 3 h 41 m 19 s.
        gui.setWerte(new String[] { "fs_m64", "fs_m65", "fs_m66" }, new String[] { "55", "19", "41.1" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
