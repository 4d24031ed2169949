/*
 * Loads the top-10 voting entries for each category from VotingService into a VotingDialog it
 * owns, and shows that dialog. The constructor creates the dialog and attaches one
 * VotingTableIconClickHandler to each of its five tables. showDialog loads data only until one
 * load succeeds; a failed load leaves dataLoaded false, so the next call tries again. Each entry
 * becomes a six-cell row: object name, localized category, user, country code, long localized date
 * and an info icon.
 */
package de.elrovan.hauptprogramm.voting;

import de.elrovan.datenbank.api.IStart;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.jtable.JTableExtended;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;
import de.elrovan.web.connector.voting.VotingCategory;
import de.elrovan.web.connector.voting.VotingDtoV1;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public final class VotingDialogController {

    private final ILogging logger;

    private final VotingService votingservice;

    private final VotingDialog dialog;

    private final ISprachcontainer i18n;

    private final DatenbankModulStarter dbLoader;

    /**
     * Never assigned in this class, so every click handler receives null and obtains its own
     * handle from starteDatenbank.
     */
    private IStart dbService;

    /**
     * Becomes true only after loadData returns true, so later calls just show the existing dialog.
     */
    private boolean dataLoaded;

    public VotingDialogController(final VotingService votingservice,
                                  final DatenbankModulStarter dbLoader) {
        super();
        if (votingservice == null) {
            throw new IllegalArgumentException("votingService is null");
        }
        if (dbLoader == null) {
            throw new IllegalArgumentException("moduleLoader is null");
        }

        this.logger = LoggingFactory.getLoggerForClass(VotingDialogController.class);
        this.votingservice = votingservice;
        this.dialog = new VotingDialog();
        this.i18n = SprachcontainerFabrik.getSprachcontainer();
        this.dbLoader = dbLoader;
        // Listeners are attached once here, because the dialog and its tables are reused for every
        // showDialog.
        addIconClickListener();
    }

    /**
     * Each handler is bound to its own table, so the selected row and column are read from the
     * table that was clicked.
     */
    private void addIconClickListener() {

        this.dialog.getAlienWorldTable().addMouseListener(createTableMouseListener(dialog.getAlienWorldTable()));
        this.dialog.getDeepSkyTable().addMouseListener(createTableMouseListener(dialog.getDeepSkyTable()));
        this.dialog.getExoplanetTable().addMouseListener(createTableMouseListener(dialog.getExoplanetTable()));
        this.dialog.getPictureTable().addMouseListener(createTableMouseListener(dialog.getPictureTable()));
        this.dialog.getSunSystemTable().addMouseListener(createTableMouseListener(dialog.getSunSystemTable()));    }

    public VotingDialog getDialog() {
        return dialog;
    }


    public void showDialog () {
        if (!dataLoaded) {
            logger.debug("row count <1");
            final boolean success = loadData();
            // On failure the dialog is not shown; loadData has already logged the error.
            if (!success) {
                return;
            } else {
                dataLoaded = true;
            }
        } else {
            logger.debug("row count >=1");
        }

        dialog.setVisible(true);

        // Queued as a later event on the Swing event thread, after the dialog has been made
        // visible, because the widths are computed from the scroll panes' current sizes.
        SwingUtilities.invokeLater(() -> dialog.resizeColumnWidth());
    }

    private boolean loadData() {
        try {

            // Exoplaneten
            List<List<Object>> daten = getTableData(VotingCategory.EXOPLANET);
            // A null result means the category has no entries, and that table then keeps its
            // previous content.
            if (daten != null) {
                dialog.setExoplanetTableData(daten);
            }

            daten = getTableData(VotingCategory.ALIEN_HOME);
            if (daten != null) {
                dialog.setAlienTableData(daten);
            }

            daten = getTableData(VotingCategory.DEEP_SKY);
            if (daten != null) {
                dialog.setDeepSkyTableData(daten);
            }

            daten = getTableData(VotingCategory.SUN_SYSTEM);
            if (daten != null) {
                dialog.setSunSystemTableData(daten);
            }

            daten = getTableData(VotingCategory.PICTURE);
            if (daten != null) {
                dialog.setPictureTableData(daten);
            }
            // An exception in any category skips the remaining ones and makes this return false.
            // Tables filled before the exception keep their new data.
            return true;
        } catch (Exception e2) {
            dialog.getLogger().error(i18n.getString("h_voting_fehler1"), e2);
            return false;
        }
    }

    private MouseListener createTableMouseListener(final JTableExtended table) {
        // Passes the current dbService, which is null at this point.
        return new VotingTableIconClickHandler(dbService, dbLoader, dialog, table);
    }


    /**
     * liest fuer die uebergebene Kategorie alle Voting-Eintraege ein
     *
     * @param category
     * @return die Tabellenzeilen oder null, wenn keine Eintraege vorhanden sind
     */
    private List<List<Object>> getTableData(final VotingCategory category) {
        List<List<Object>> list = null;

        // Both null and empty results map to null, which loadData treats as leaving the table
        // unchanged.
        final List<VotingDtoV1> voteResult = votingservice.getTop10(category);
        if (voteResult != null && !voteResult.isEmpty()) {
            logger.debug("category " + category + " results in " + voteResult.size() + " entries");
            list = new ArrayList<List<Object>>();
            for (VotingDtoV1 voting : voteResult) {
                final List<Object> iList = transformToLine(voting);
                list.add(iList);
            }
        }

        return list;
    }

    private List<Object> transformToLine(VotingDtoV1 voting) {
        final List<Object> iList = new ArrayList<Object>();
        iList.add(voting.getObjectName());
        // The category label is looked up under a key built from db_voting_category_ followed by
        // the category value.
        iList.add(i18n.getString(
                "db_voting_category_" + voting.getCategory()
        ));
        iList.add(voting.getUsername());
        // A missing country code becomes an empty string, so the cell is never null.
        if (voting.getCountryCode() == null) {
            iList.add("");
        } else {
            iList.add(voting.getCountryCode());
        }
        iList.add(i18n.toLocalisedDate(voting.getCreated(), DateFormat.LONG));
        // The info icon sits at index 5, the column that VotingTableIconClickHandler watches for
        // clicks.
        iList.add(IconPoolDefault.INFO.getImageIcon());
        return iList;
    }
}
