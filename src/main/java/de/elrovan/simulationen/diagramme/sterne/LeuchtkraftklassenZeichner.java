/*
 * Writes the text legend for luminosity classes Ia to VII: a heading and eight rows in white, 25
 * px apart from y = 375, at the x passed in. HrdChart calls it with its plot width, so the rows
 * sit under its spectral class legend, while the matching curves are drawn by HrdChart itself.
 */
package de.elrovan.simulationen.diagramme.sterne;

import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.Graphics;

public final class LeuchtkraftklassenZeichner {

    private final ISprachcontainer i18n;

    public LeuchtkraftklassenZeichner(final ISprachcontainer i18n) {
        this.i18n = i18n;
    }

    /**
     * Sets white itself, replacing whatever color the caller left on the graphics.
     */
    public void paintLeuchtkraftklassenLegende(final Graphics graphics, final int screenx) {
        graphics.setColor(Color.WHITE);
        graphics.drawString(i18n.getString("sim_m26") + ":", screenx, 375);

        graphics.drawString("Ia - " + i18n.getString("sim_m32_1"), screenx, 400);
        graphics.drawString("Ib - " + i18n.getString("sim_m32_2"), screenx, 425);
        graphics.drawString("II - " + i18n.getString("sim_m33"), screenx, 450);
        graphics.drawString("III - " + i18n.getString("sim_m34"), screenx, 475);
        graphics.drawString("IV - " + i18n.getString("sim_m35"), screenx, 500);
        graphics.drawString("V - " + i18n.getString("sim_m36"), screenx, 525);
        graphics.drawString("VI - " + i18n.getString("sim_m37"), screenx, 550);
        graphics.drawString("VII - " + i18n.getString("sim_m31"), screenx, 575);
    }

}
