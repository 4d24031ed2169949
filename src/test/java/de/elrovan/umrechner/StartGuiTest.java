/*
 * Drives the converter dialog through two conversions in one shown window and compares the output
 * field's text with the expected values as the language container formats them.
 */
package de.elrovan.umrechner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Läuft mit Bildschirm (Xvfb); ein Rechenfehler öffnet einen modalen Dialog, daher die Zeitgrenze. */
class StartGuiTest {

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void rechnetParsecInLichtjahreUndKiloparsecInParsecUm() throws Exception {
        final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
        final StartGui gui = new StartGui(new KonfigurationDTO());
        gui.showDialog();
        try {
            gui.setInputNumberAsString("2");
            gui.setInputUnit("pc");
            gui.setOutputUnit("ly");
            gui.calculate();
            // 2 pc at about 3.262 ly each gives 6.524 ly.
            assertEquals(i18n.toLocalisedDouble(6.524), gui.getOutputNumberAsString());

            // The input number "2" from the first step stays in the field, so 2 Kpc is expected to
            // give 2000 pc.
            gui.setInputUnit("Kpc");
            gui.setOutputUnit("pc");
            gui.calculate();
            assertEquals(i18n.toLocalisedDouble(2000.0), gui.getOutputNumberAsString());
        } finally {
            gui.dispose();
        }
    }
}
