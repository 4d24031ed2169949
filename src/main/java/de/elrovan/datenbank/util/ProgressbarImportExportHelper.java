package de.elrovan.datenbank.util;

import de.elrovan.sprachcontainer.api.ISprachcontainer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Zeigt die geschätzte Restzeit eines Imports oder Exports in Worten im übergebenen Label an.
 */
public final class ProgressbarImportExportHelper {

	private final JLabel restzeitLabel;
	private final ISprachcontainer i18n;

	public ProgressbarImportExportHelper(final JLabel restzeitLabel, final ISprachcontainer i18n) {
		this.restzeitLabel = restzeitLabel;
		this.i18n = i18n;
	}

	/**
	 * @param sekunden geschätzte Restzeit in Sekunden; 0 oder weniger leert die Anzeige
	 */
	public void setRestzeit(final long sekunden) {
		final String text;
		// Examples: 45 shows 45 seconds, 125 shows 2 minutes (the remainder is dropped), 3725
		// shows 1 hour 2 minutes.
		if (sekunden <= 0) {
			text = "";
		} else if (sekunden < 60) {
			text = i18n.getString("db_restzeit") + " " + sekunden + " " + i18n.getString("db_restzeit_sekunden");
		} else if (sekunden < 3600) {
			text = i18n.getString("db_restzeit") + " " + (sekunden / 60) + " " + i18n.getString("db_restzeit_minuten");
		} else {
			text = i18n.getString("db_restzeit") + " " + (sekunden / 3600) + " " + i18n.getString("db_restzeit_stunden") + " "
					+ (sekunden % 3600 / 60) + " " + i18n.getString("db_restzeit_minuten");
		}
		// The text is built on the calling thread, but the label is set on the event dispatch
		// thread, so worker threads may call this.
		SwingUtilities.invokeLater(() -> restzeitLabel.setText(text));
	}
}
