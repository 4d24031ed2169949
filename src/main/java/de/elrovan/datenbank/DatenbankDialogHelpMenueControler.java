/*
 * Connects the help menu entries of the dialog to the dialogs they open. The info dialog is built
 * by the injector-backed DialogFactory inside the loading-screen executor. The help, lexicon and
 * three overview dialogs are created directly in their listeners.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datenbank.guis.menuhilfe.HilfeDialog;
import de.elrovan.datenbank.guis.menuhilfe.LexikonDialog;
import de.elrovan.datenbank.guis.menuhilfe.NebelGalaxieSternhaufenKlassifikationDialog;
import de.elrovan.datenbank.guis.menuhilfe.SpektraltypenUebersichtDialog;
import de.elrovan.datenbank.guis.menuhilfe.VeraenderlicheSterneDialog;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;

/**
 * Controller fuer das Hilfsmenue.
 */
public class DatenbankDialogHelpMenueControler {

    private final DatenbankDialog datenbankDialog;
    private final DialogFactory dialogFactory;
    private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;

    public DatenbankDialogHelpMenueControler(final DatenbankDialog datenbankDialog, final Injector injector) {
        this.datenbankDialog = datenbankDialog;
        // The injector is passed only to this factory; the controller does not keep a reference to
        // it.
        this.dialogFactory = new DialogFactory(injector);
        this.asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();
    }

    /**
     * Fuegt die ActionListener fuer das Hilfsmenue hinzu.
     */
    public void addActionListeners() {
        // Each click creates a new dialog instance, so nothing is cached between clicks.
        datenbankDialog.getJmenueHilfe().addActionListener(e -> {

            final HilfeDialog hilfeDialog = new HilfeDialog("");
            hilfeDialog.setVisible(true);
        });
        datenbankDialog.getJmenueLexikon().addActionListener(e -> {
            LexikonDialog lexikonDialog = new LexikonDialog();
            lexikonDialog.setVisible(true);
        });
        datenbankDialog.getJmenueInfo().addActionListener(e -> {
            // Only this entry goes through the loading screen, so building and showing the info
            // dialog runs as an executor task.
            asyncLoadingScreenCallbackExecutor.execute(datenbankDialog, () -> {
                dialogFactory.createInfo().setVisible(true);
            });

        });


        datenbankDialog.getJmenueNebelklassen().addActionListener(e -> new NebelGalaxieSternhaufenKlassifikationDialog().showDialog());
        datenbankDialog.getJmenueSpektraltypen().addActionListener(e -> new SpektraltypenUebersichtDialog().showDialog());
        datenbankDialog.getjMenuVeraenderlicheSterne().addActionListener(e -> new VeraenderlicheSterneDialog().showDialog());
    }

}
