/*
 * Mouse listener for the voting label. On the first click it builds one VotingDialogController and
 * reuses it for every later click. Each click then calls that controller's showDialog through an
 * AsyncLoadingScreenCallbackExecutor, with the frame as parent. Hovering over the label switches
 * it to a hand cursor, and leaving restores the default cursor.
 */
package de.elrovan.hauptprogramm.voting;

import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Oeffnet beim Klick auf das Voting-Label den Voting-Dialog
 *
 */
public final class LastVotingLabelClickHandler implements MouseListener {
    private final JFrame dialog;
    private final JLabel votingLink;
    private final VotingService votingService;
    private final DatenbankModulStarter moduleLoader;

    /**
     * Stays null until the first click. Because it is reused afterwards, the controller's
     * dataLoaded flag and its dialog persist between clicks.
     */
    private VotingDialogController votingDialogControler;

    public LastVotingLabelClickHandler(final JFrame dialog, final JLabel votingLink, final VotingService votingService,
                                       final DatenbankModulStarter moduleLoader) {
        // Only the service and the loader are checked, since both are handed to the controller on
        // the first click; the frame and the label are stored as given.
        if (votingService == null) {
            throw new IllegalArgumentException("votingService is null");
        }
        if (moduleLoader == null) {
            throw new IllegalArgumentException("moduleLoader is null");
        }
        this.dialog = dialog;
        this.votingLink = votingLink;
        this.votingService = votingService;
        this.moduleLoader = moduleLoader;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (votingDialogControler == null) {
            this.votingDialogControler = new VotingDialogController(votingService, moduleLoader);
        }

        // Whether data is fetched again is decided inside showDialog, not here.
        new AsyncLoadingScreenCallbackExecutor().execute(dialog, () -> votingDialogControler.showDialog());
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent mouseEvent) {
        votingLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent) {
        votingLink.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
