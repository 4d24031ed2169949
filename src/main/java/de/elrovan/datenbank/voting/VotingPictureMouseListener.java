/*
 * Lets the user vote for the picture shown in a picture viewer by double-clicking it with the left
 * button. The two fields bild and objektname are the shared state: changeObject and changePicture
 * write them, and mouseClicked reads them. After the user confirms, the vote is sent on a new
 * background thread so the Swing event thread is not blocked during the remote calls. The
 * resulting message key is then handed back to the event thread and shown on the dialog's message
 * bar.
 */
package de.elrovan.datenbank.voting;

import de.elrovan.datenbank.DatenbankDialog;
import de.elrovan.guidesigner.components.PictureChangeListener;
import de.elrovan.guidesigner.components.PictureViewer;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.web.connector.voting.RemoteVotingService;
import de.elrovan.web.connector.voting.VotingCategory;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ein Doppelklick auf das angezeigte Bild stimmt für dieses Bild des angezeigten Objekts ab. Der Bildbetrachter
 * meldet jeden Bildwechsel über {@link PictureChangeListener}.
 */
public final class VotingPictureMouseListener extends MouseAdapter implements PictureChangeListener {

	private final PictureViewer pictureViewer;
	private final DatenbankDialog datenbankDialog;
	private final VotingService votingService;
	/**
	 * Both fields stay null until changeObject is called, and bild is null for an object without
	 * pictures; mouseClicked ignores clicks while either is null.
	 */
	private String bild;
	private String objektname;

	public VotingPictureMouseListener(final PictureViewer pictureViewer, final DatenbankDialog datenbankDialog,
			final String host, final int port) {
		this.pictureViewer = pictureViewer;
		this.datenbankDialog = datenbankDialog;
		this.votingService = new RemoteVotingService("API_KEY_PLACEHOLDER".toCharArray(), host, port);
	}

	/**
	 * Merkt sich das angezeigte Objekt und sein erstes Bild (null, wenn es keine Bilder hat).
	 */
	public void changeObject(final String bild, final String objektname) {
		this.bild = bild;
		this.objektname = objektname;
	}

	@Override
	public void changePicture(final String newPicture) {
		this.bild = newPicture;
	}

	@Override
	public void mouseClicked(final MouseEvent event) {
		// Only an exact click count of 2 passes, so a triple click (count 3) is ignored as well.
		if (event.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(event) || bild == null || objektname == null) {
			return;
		}
		final int auswahl = JOptionPane.showConfirmDialog(pictureViewer,
				datenbankDialog.getI18n().getString("db_voting_bild_frage") + " " + bild + " (" + objektname + ")",
				datenbankDialog.getI18n().getString("db_voting_titel"), JOptionPane.YES_NO_OPTION);
		if (auswahl != JOptionPane.YES_OPTION) {
			return;
		}
		// The fields are copied into locals before the thread starts because a later picture
		// change on the event thread could overwrite them while the vote is sent; the lambda also
		// needs effectively final values.
		final String bildname = bild;
		final String name = objektname;
		// The voter is identified by the JVM's user.name system property.
		final String benutzer = System.getProperty("user.name");
		new Thread(() -> {
			final String key;
			// Permission is checked before voting, so a user who is not allowed never reaches
			// addNewPictureVoting; a false result from that call is reported with the error key.
			if (!votingService.isVotingAllowed(VotingCategory.PICTURE, benutzer)) {
				key = "db_voting_nicht_erlaubt";
			} else if (votingService.addNewPictureVoting(bildname, name, benutzer)) {
				key = "db_voting_ok";
			} else {
				key = "db_voting_fehler";
			}
			// Swing components may only be changed on the event thread, so the message is shown
			// through invokeLater.
			SwingUtilities.invokeLater(() -> datenbankDialog.showMessageOnMessageBarByKey(key, IconPoolDefault.INFO));
		}).start();
	}
}
