/*
 * A mouse listener on the description text area. changeObject records the object now shown, and a
 * left double click offers the voting categories that fit its category. The chosen vote is sent to
 * a remote VotingService on a separate thread, and the result is shown on the database dialog's
 * message bar through the Swing event thread.
 */
package de.elrovan.datenbank.voting;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.DatenbankDialog;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.web.connector.voting.RemoteVotingService;
import de.elrovan.web.connector.voting.VotingCategory;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Ein Doppelklick auf die Objektbeschreibung stimmt für das angezeigte Objekt in einer zur Kategorie passenden
 * Voting-Kategorie ab.
 */
public final class VotingCategoryMouseListener extends MouseAdapter {

	private final JTextArea textArea;
	private final DatenbankDialog datenbankDialog;
	private final VotingService votingService;
	/**
	 * Set by changeObject and read in mouseClicked; both stay null until the first changeObject
	 * call.
	 */
	private ObjektKategorie kategorie;
	private String objektname;

	public VotingCategoryMouseListener(final JTextArea textArea, final DatenbankDialog datenbankDialog, final String host,
			final int port) {
		this.textArea = textArea;
		this.datenbankDialog = datenbankDialog;
		// The service is created once per listener for the given host and port.
		this.votingService = new RemoteVotingService("API_KEY_PLACEHOLDER".toCharArray(), host, port);
	}

	/**
	 * Merkt sich das nun angezeigte Objekt, für das abgestimmt werden kann.
	 */
	public void changeObject(final ObjektKategorie kategorie, final String objektname) {
		this.kategorie = kategorie;
		this.objektname = objektname;
	}

	@Override
	public void mouseClicked(final MouseEvent event) {
		// Only a left double click reacts, and only once an object name has been set.
		if (event.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(event) || objektname == null) {
			return;
		}
		final List<VotingCategory> moeglich = getVotingKategorien(kategorie);
		// Categories without a voting category open no dialog.
		if (moeglich.isEmpty()) {
			return;
		}
		// The labels come from keys built from the enum name, so EXOPLANET looks up
		// "db_voting_exoplanet". Their order matches moeglich.
		final Object[] optionen = moeglich.stream().map(k -> datenbankDialog.getI18n().getString("db_voting_" + k.name().toLowerCase())).toArray();
		final int auswahl = JOptionPane.showOptionDialog(textArea,
				datenbankDialog.getI18n().getString("db_voting_frage") + " " + objektname,
				datenbankDialog.getI18n().getString("db_voting_titel"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, optionen, optionen[0]);
		// A negative result means the dialog was closed without a choice.
		if (auswahl < 0) {
			return;
		}
		final VotingCategory votingKategorie = moeglich.get(auswahl);
		// Copying the name keeps a later changeObject from changing the object the background
		// thread votes for.
		final String name = objektname;
		final String benutzer = System.getProperty("user.name");
		// The permission check and the vote run off the Swing event thread, and only the message
		// display goes back to it.
		new Thread(() -> {
			final String key;
			// Voting is tried only if it is allowed; a false result from addNewVoting is shown as
			// an error message.
			if (!votingService.isVotingAllowed(votingKategorie, benutzer)) {
				key = "db_voting_nicht_erlaubt";
			} else if (votingService.addNewVoting(name, votingKategorie, benutzer)) {
				key = "db_voting_ok";
			} else {
				key = "db_voting_fehler";
			}
			SwingUtilities.invokeLater(() -> datenbankDialog.showMessageOnMessageBarByKey(key, IconPoolDefault.INFO));
		}).start();
	}

	/**
	 * Planeten können als Exoplanet oder als Heimat von Außerirdischen gewählt werden, Körper des Sonnensystems und
	 * Deep-Sky-Objekte in ihrer Kategorie; für die übrigen Kategorien gibt es keine Abstimmung.
	 */
	private static List<VotingCategory> getVotingKategorien(final ObjektKategorie kategorie) {
		// At most two categories are added, for planets.
		final List<VotingCategory> erg = new ArrayList<>(2);
		// A null category gives an empty list and so no dialog.
		if (kategorie == null) {
			return erg;
		}
		switch (kategorie) {
		case PLANETEN -> {
			erg.add(VotingCategory.EXOPLANET);
			erg.add(VotingCategory.ALIEN_HOME);
		}
		case ASTEROIDEN, KOMETEN, METEOR, MONDE -> erg.add(VotingCategory.SUN_SYSTEM);
		case STERNHAUFEN, GALAXIE_NEBEL, GALAXIENHAUFEN -> erg.add(VotingCategory.DEEP_SKY);
		default -> {
			// keine Abstimmung
		}
		}
		return erg;
	}
}
