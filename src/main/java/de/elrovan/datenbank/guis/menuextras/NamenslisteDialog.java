/*
 * Shows a list of proper names in a one-column table whose title names the category. showDialog
 * hands the work to a loading-screen executor owned by the main frame. Inside it, the names become
 * single-cell rows, and zeigeGui sets the header, size and a category-specific title before
 * opening the window. Failures, including a null option, are caught in the callback, logged with
 * the option and reported in a message dialog.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallback;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Zeigt Namenslisten fuer die Kategorien Sterne, Deep-Sky-Objekte,
 * Sternhaufen und Planeten an.
 */
@SuppressWarnings("rawtypes")
public final class NamenslisteDialog extends TabellenBasisdialog {
    /**
     * Only used as the owner of the loading screen.
     */
    private final JFrame mainDialog;

    public NamenslisteDialog(JFrame mainDialog, ParameterDto parameter) {
        super(BasisdialogId.DATENBANK_NAMENSLISTE);
        this.mainDialog = mainDialog;
    }

    /**
     * The name list is read inside the callback. Each name becomes one row in list order, and
     * duplicates are kept.
     */
    public void showDialog(final List<String> eigennamen, final NamenlisteOption option) {
        AsyncLoadingScreenCallbackExecutor executor = new AsyncLoadingScreenCallbackExecutor();
        executor.execute(mainDialog, new AsyncLoadingScreenCallback() {
            @Override
            public void run() {
                try {

                    List<List<String>> tabellenDaten = new ArrayList<>();
                    for (String eigenname : eigennamen) {
                        List<String> spalten = new ArrayList<>();
                        spalten.add(eigenname);
                        tabellenDaten.add(spalten);
                    }
                    // zeigeGui runs inside the same callback, so its IllegalArgumentException is
                    // caught just below.
                    zeigeGui(tabellenDaten, option);
                } catch (Exception e) {
                    // The log message carries the option, so the failing category can be traced;
                    // the user sees the error text in a message dialog.
                    getLogger().error("erzeugeNamensListe(" + option + ")", e);
                    JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f32") + "\n" + e.toString(),
                            getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
                }

            }
        });
    }

    private void zeigeGui(final List<List<String>> tabellenDaten, final NamenlisteOption option) {

        super.setTabellenDaten(tabellenDaten);
        // A single header, matching the single cell in each row.
        List<String> headers = new ArrayList<>(1);
        headers.add(getSprachcontainer().getString("db_m151"));
        super.setTabellenUeberschriften(headers);
        super.setSize(400, 600);
        // Every branch builds the same title pattern of lead text, row count and category text;
        // for example, 25 star names give the lead text, "25" and the star text.
        if (NamenlisteOption.STERNE.equals(option)) {
            super.setTitle(getSprachcontainer().getString("db_m152") + " " + tabellenDaten.size() + " "
                    + getSprachcontainer().getString("db_m153"));
        } else if (NamenlisteOption.STERNHAUFEN.equals(option)) {
            super.setTitle(getSprachcontainer().getString("db_m152") + " " + tabellenDaten.size() + " "
                    + getSprachcontainer().getString("db_m154"));
        } else if (NamenlisteOption.DEEP_SKY.equals(option)) {
            super.setTitle(getSprachcontainer().getString("db_m152") + " " + tabellenDaten.size() + " "
                    + getSprachcontainer().getString("db_m155"));
        } else if (NamenlisteOption.PLANETEN.equals(option)) {
            super.setTitle(getSprachcontainer().getString("db_m152") + " " + tabellenDaten.size() + " "
                    + getSprachcontainer().getString("db_menu_36"));
        } else {
            // A null option fails every equals check and lands here, so no window opens and the
            // callback's catch reports it.
            throw new IllegalArgumentException("keine Liste fuer option '" + option + "' gefunden!");
        }

        // Opened only after a title has been set by one of the branches.
        super.showDialog();
    }
}
