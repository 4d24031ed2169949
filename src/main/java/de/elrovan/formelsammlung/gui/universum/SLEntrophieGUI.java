package de.elrovan.formelsammlung.gui.universum;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;

public class SLEntrophieGUI implements IFormelAnzeige {

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHENTROPIE.name();
    }

    @Override
    public void show(final IGUIBuilder gui) {
        gui.setBeschreibungsText("fs_b4");
        gui.setFormelText("S = Akc\u00B3 / 4\u0127G, \u0127 = h / 2Pi");
        // The unit is an empty string, not null.
        gui.setErgebnisLabelText("fs_m3", "");
        gui.setWerte(new String[] { "fs_m25" }, new String[] { "1.07E+23" });
        // Four constants are paired by position with their labels; "fs_m21" is given in m/s
        // here, as in the radius and temperature views.
        gui.setKonstanten(new String[] { "fs_m26", "fs_m21", "fs_m27", "fs_m28" },
            new String[] { Double.toString(1.380650524e-23), Double.toString(299792458.0),
                Double.toString(6.626069311e-34), Double.toString(6.6742e-11) });
    }

}
