/*
 * Mouse listener bound to a single voting table. A click while the selected column is the
 * info-icon column (index 5) reads the object name from column 0 of the selected row. It then asks
 * DatenbankModulStarter to start the database module with a listener. When that listener runs, it
 * waits half a second, hides the voting dialog and jumps to that object.
 */
package de.elrovan.hauptprogramm.voting;

import de.elrovan.datenbank.api.IStart;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.jtable.JTableExtended;
import de.elrovan.hauptprogramm.api.DbInitializedListener;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;

public final class VotingTableIconClickHandler implements MouseListener {
    private static final int ICON_COLUMN_INDEX = 5;
    private final ILogging logger;

    /**
     * Null until the first click, after which it holds the handle returned by the first
     * starteDatenbank call. Later clicks still call starteDatenbank but keep that first handle.
     */
    private IStart dbService;

    private final DatenbankModulStarter dbLoader;

    private final VotingDialog dialog;

    private final JTableExtended table;


    public VotingTableIconClickHandler(IStart dbService, DatenbankModulStarter dbLoader, final VotingDialog dialog,
                                       final JTableExtended table) {
        this.dbService = dbService;
        this.dbLoader = dbLoader;
        this.dialog = dialog;
        this.table = table;
        this.logger = LoggingFactory.getLoggerForClass(VotingTableIconClickHandler.class);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // Tests the table's selected column rather than the mouse position.
        if (table.getSelectedColumn() ==  ICON_COLUMN_INDEX) { // Spalte Info-Icon
            final int row = table.getSelectedRow();
            final String objektname = getObjectNameFromSelectedRow(row);

            logger.debug("objektname= '" + objektname + "'");
            openDatabase(objektname, row);
        }
    }

    private void openDatabase(final String objektname, final int row) {
        // The callback reads the dbService field when it runs, not when it is created.
        DbInitializedListener onDbInitialized = () -> {
            try {
                // Waits 500 ms before hiding the dialog. An interruption or a SQLException from
                // the jump is only logged together with the object name and row.
                Thread.sleep(500L);
                dialog.setVisible(false);
                dbService.springeZuObjekt(objektname);
            } catch (SQLException | InterruptedException e) {
                logger.error("objektname '" + objektname + "' from row " + row, e);
            }
        };

        if (dbService == null) {
            dbService =  dbLoader.starteDatenbank(dialog, onDbInitialized);
        } else {
            dbLoader.starteDatenbank(dialog, onDbInitialized);
        }

    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Liefert den Objektnamen aus der ersten Spalte der Zeile
     */
    private String getObjectNameFromSelectedRow(int row) {
        // The cast requires column 0 to hold a String, which the controller's rows supply.
        String objektname = (String) table.getModel().getValueAt(row, 0);
        // nur den Teil nach dem ersten @ verwenden
        int atSignIndex = objektname.indexOf("@");
        // Only an @ at a position above 0 triggers the cut: "x@y" becomes "y", while "@y" stays
        // unchanged.
        if (atSignIndex > 0) {
            objektname = objektname.substring(atSignIndex+1, objektname.length());
        }

        return objektname;
    }
}
