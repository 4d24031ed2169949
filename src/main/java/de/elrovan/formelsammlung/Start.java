package de.elrovan.formelsammlung;

import de.elrovan.formelsammlung.api.IKategoriezuweiser;
import de.elrovan.formelsammlung.gui.FormelsammlungDialog;
import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.konfigurator.api.KonfigurationDTO;

/**
 * Bekommt die Programmstart-Anfrage für die Formelsammlung entgegen, stößt das
 * Anlegen des Hauptdialogs an und zeigt diesen an.
 *
 */
public class Start implements IElrovanModul
{

    private IKategoriezuweiser kategoriezuweiser;
    private FormelsammlungDialog hauptDialog;
    private KonfigurationDTO konfigurationDTO;

    /**
     * @param konfigurationDTO Data-Transfer-Objekt der Konfiguration 
     */
    public Start(final KonfigurationDTO konfigurationDTO)
    {
        this.konfigurationDTO = konfigurationDTO;
    }

    @Override
    public void showDialog()
    {
        // A new Kategoriezuweiser is built on every call, so every formula and GUI object is
        // created fresh each time the dialog opens.
        kategoriezuweiser = new Kategoriezuweiser();
        // The rounding setting is read once, when the dialog is created; later changes to the
        // configuration do not reach an open dialog.
        hauptDialog = new FormelsammlungDialog(konfigurationDTO.isErgebnisseRunden(),
                kategoriezuweiser);
        hauptDialog.showDialog();
    }
}
