/*
 * Sets up the view that splits a decimal hour value into hours, minutes and seconds, with one
 * input and no constants.
 */
package de.elrovan.formelsammlung.gui.zeit;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class FliesskommaInUhrzeitGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnZeitrechnung.FLIESSKOMMAINUHRZEIT.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b32");
        gui.setFormelText("Uhrzeit = h + Nachkommaanteil * 60 + Rest * 60");
        gui.setErgebnisLabelText("fs_m2", "h m s");
        // By the formula text, 8.65467 gives 8 h; 0.65467 * 60 = 39.28 gives 39 m; 0.28 * 60 gives
        // about 16.8 s.
        gui.setWerte(new String[] { "fs_m60" }, new String[] { "8.65467" });
        gui.setKonstanten(new String[] {}, new String[] {});
    }

}
