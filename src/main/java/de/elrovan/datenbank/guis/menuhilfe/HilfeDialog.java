/*
 * Shows help topics stored as HTML files under hilfe/datenbank, in one of two modes chosen by the
 * constructor argument. With an empty topic the dialog lists every file name without its
 * extension, and a click on an entry loads that file into the description label through
 * getBeschreibung. The search field and button scan each listed file for the search text and
 * collect matching names in suche, and the combo box switches the list between alle and suche.
 * With a non-empty topic the dialog hides itself and opens a small always-on-top window showing
 * only that topic's HTML.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Hilfe zu Verwaltung.
 * 
 */
public final class HilfeDialog extends Basisdialog {
	/** Scrollpane. */
	private JScrollPane jScrollPane2;

	/** Themenliste. */
	private JList<String> themen;

	/** alle Themen. */
	private String[] alle;

	/** Suchergebnisse. */
	private String[] suche;

	/** Beschreibung. */
	private JLabel beschreibung;

	/** Button. */
	private JButton jButton1;

	/** Label. */
	private JLabel jLabel1;

	/** Label. */
	private JLabel jLabel2;

	/** Scrollpane. */
	private JScrollPane jScrollPane1;
	/** Suchbegriff. */
	private JTextField suchbegriff;
	/** Themen. */
	private JComboBox themenwahl;

	/**
	 * Konstruktor für zwei Modi: Modus Allgemeine Hilfe & Modus Kurztipps.
	 * 
	 * @param kurztippThema
	 *            leer für Modus 1, ansonsten für Modus Kurztipps anzu zeigendes Thema
	 */
	public HilfeDialog(final String kurztippThema) {
		super(BasisdialogId.DATENBANK_HILFE);
		// initComponents must run before the texts below are set, because it creates the labels,
		// field and button they go to.
		initComponents();

		try {
			setTitle(i18n.getString("db_fenster12"));
			jLabel1.setText(i18n.getString("db_gui91"));
			suchbegriff.setText(i18n.getString("db_gui92"));
			jButton1.setText(i18n.getString("db_gui4"));
			jLabel2.setText(i18n.getString("db_gui93"));
			beschreibung.setText(i18n.getString("db_gui94"));

			// Registers each direct child of the content pane with the GUI designer; beschreibung
			// sits inside jScrollPane1 rather than directly in the pane, so it is added on its own
			// afterwards.
			for (int i = 0; i < getContentPane().getComponentCount(); i++) {
				getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
			}
			getGuiDesigner().addComponent(beschreibung, false);

			if (kurztippThema.isEmpty()) {
				// MODUS 1: allgemeine Hilfe

				final File datenbankhilfeDateien = new File("hilfe" + File.separator + "datenbank");
				// If the folder does not exist, listFiles returns null and the resulting exception
				// is reported by the catch below; the array size equals the number of folder
				// entries, subfolders included.
				alle = new String[datenbankhilfeDateien.listFiles().length];

				for (int i = 0; i < datenbankhilfeDateien.listFiles().length; i++) {
					final String dateiNameOhneFormat = datenbankhilfeDateien.listFiles()[i].getName();
					// Drops the last five characters, the .html extension: a file Suche.html
					// yields the topic Suche, which getBeschreibung later turns back into the same
					// path.
					final int endindex = dateiNameOhneFormat.length() - 5;
					alle[i] = dateiNameOhneFormat.substring(0, endindex);
				}

				themen = new JList<String>(alle);

				jScrollPane2 = new JScrollPane();
				jScrollPane2.setViewportView(themen);
				getContentPane().add(jScrollPane2);
				// The content pane has a null layout, so the list's scroll pane needs explicit
				// pixel bounds: left column below the combo box, beside jScrollPane1 at x 280.
				jScrollPane2.setBounds(10, 130, 250, 250);

				final MouseAdapter themenListenerWerfer = new MouseAdapter() {
					@Override
					public void mouseClicked(final MouseEvent evt) {
						// An empty topic tells getBeschreibung to take the selected list entry.
						getBeschreibung("", beschreibung);
					}
				};

				themen.addMouseListener(themenListenerWerfer);

			} else {
				// MODUS 2: Kurztipps

				setVisible(false);

				// In this mode the topic is shown in a separate window while this dialog stays
				// hidden; the topic list and jScrollPane2 are not created.
				final KurzTippsDialog kurztippsDialog = new KurzTippsDialog();

				kurztippsDialog.setBounds(100, 100, 400, 300);
				kurztippsDialog.setResizable(false);
				kurztippsDialog.setAlwaysOnTop(true);

				final JLabel kurztippLabel = new JLabel();
				getBeschreibung(kurztippThema, kurztippLabel);
				// The label takes the full bounds of the tip window, 400 by 300 pixels.
				kurztippLabel.setBounds(kurztippsDialog.getBounds());
				kurztippsDialog.add(kurztippLabel);

				kurztippsDialog.setVisible(true);
			}
		} catch (final Exception e) {
			// Any failure in either mode, including a missing help folder, is logged and shown in
			// an error box with no parent window.
			getLogger().error(e);
			JOptionPane.showMessageDialog(null, i18n.getString("db_f16") + "\n" + e.toString(),
					i18n.getString("db_f109"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Dialog für Kurztipps.
	 */
	private class KurzTippsDialog extends Basisdialog {

		/**
		 * Konstruktor.
		 */
		public KurzTippsDialog() {
			super(BasisdialogId.DATENBANK_KURZTIPPS);
		}
	}

	/**
	 * Lädt Hilfe.
	 * 
	 * @param kurztippThema
	 *            thema
	 * @param label
	 *            label
	 */
	private void getBeschreibung(final String kurztippThema, final JLabel label) {
		try {
			String thema = kurztippThema;
			if (thema.isEmpty()) {
				// Thema über Liste holen
				thema = themen.getSelectedValue();
			}

			// Reads hilfe/datenbank/<topic>.html as UTF-8; the lines are joined without
			// separators, so the label receives the file as one string, which Swing renders as
			// HTML when it starts with an html tag.
			final List<String> lines = com.google.common.io.Files.readLines(new File("hilfe" + File.separator
					+ "datenbank" + File.separator + thema + ".html"), Charset.forName("UTF-8"));

			final StringBuilder sb = new StringBuilder();

			for (final String line : lines) {
				sb.append(line);
			}

			label.setText(sb.toString());

		} catch (final IOException e) {
			// A missing or unreadable file is logged and reported in a message box; the label
			// keeps its previous text.
			getLogger().error(e);
			JOptionPane.showMessageDialog(this, i18n.getString("db_f110") + "\n" + e.toString(),
					i18n.getString("db_f110_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		jLabel1 = new JLabel();
		suchbegriff = new JTextField();
		jButton1 = new JButton();
		themenwahl = new JComboBox();
		jLabel2 = new JLabel();
		jScrollPane1 = new JScrollPane();
		beschreibung = new JLabel();

		setTitle("Datenbank - Hilfe");
		setAlwaysOnTop(true);
		setResizable(false);
		// Null layout: every component below is placed with setBounds in pixels.
		getContentPane().setLayout(null);

		jLabel1.setText("Geben Sie einen Suchbegriff ein oder waehlen Sie ein Thema aus der Liste aus.");
		getContentPane().add(jLabel1);
		jLabel1.setBounds(10, 10, 460, 24);

		suchbegriff.setText("Suchbegriff");
		suchbegriff.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				suchbegriffActionPerformed(evt);
			}
		});
		getContentPane().add(suchbegriff);
		suchbegriff.setBounds(10, 40, 180, 24);

		jButton1.setText("suchen");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		getContentPane().add(jButton1);
		jButton1.setBounds(200, 40, 90, 24);

		// The first item must stay the literal Alle, because themenwahlActionPerformed compares
		// against that text to choose between alle and suche.
		themenwahl.setModel(new DefaultComboBoxModel(new String[] { "Alle", "Suchergebnisse" }));
		themenwahl.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				themenwahlActionPerformed(evt);
			}
		});
		getContentPane().add(themenwahl);
		themenwahl.setBounds(10, 100, 180, 24);

		jLabel2.setText("Themen:");
		getContentPane().add(jLabel2);
		jLabel2.setBounds(10, 80, 120, 24);

		beschreibung.setText("Bitte waehlen Sie einen Begriff aus");
		beschreibung.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		jScrollPane1.setViewportView(beschreibung);

		getContentPane().add(jScrollPane1);
		jScrollPane1.setBounds(280, 130, 370, 250);

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 673 by 422 window: on a 1920 by 1080 screen it lands at x 623, y 329.
		setBounds((screenSize.width - 673) / 2, (screenSize.height - 422) / 2, 673, 422);
	} // GEN-END:initComponents

	private void suchbegriffActionPerformed(final ActionEvent evt) { // GEN-FIRST:event_suchbegriffActionPerformed
		// Pressing Enter in the field and clicking the button both run the same search.
		starteSuche();
	} // GEN-LAST:event_suchbegriffActionPerformed

	private void jButton1ActionPerformed(final ActionEvent evt) { // GEN-FIRST:event_jButton1ActionPerformed
		starteSuche();
	} // GEN-LAST:event_jButton1ActionPerformed

	/**
	 * Sucht den Suchbegriff in allen Hilfethemen und zeigt die Treffer an.
	 */
	private void starteSuche() {
		// The button stays disabled while the scan runs on the calling thread and is enabled again
		// at the end.
		jButton1.setEnabled(false);
		// Each call starts a fresh array of 100 slots; suchindex marks the next free slot, and
		// slots after the last hit stay null.
		suche = new String[100];
		int suchindex = 0;

		// Reads every topic file in turn; the first line containing the search text, ignoring
		// case, records the topic and jumps to the next file through continue outer, so within one
		// search each topic is listed at most once. Example: searching mond matches a line
		// containing Mondphase.
		outer: for (int i = 0; i < alle.length; i++) {
			try {
				final List<String> daten = com.google.common.io.Files.readLines(
						new File("hilfe" + File.separator + "datenbank" + File.separator + alle[i] + ".html"),
						Charset.forName("UTF-8"));
				for (final String string : daten) {
					// lowercase fuer Gross-/Kleinschreibung

					if (string.toLowerCase().indexOf(suchbegriff.getText().toLowerCase()) != -1) {
						suche[suchindex] = alle[i];
						suchindex++;
						continue outer;
					}
				}
			} catch (final Exception e) {
				// An unreadable file is logged and skipped; the search goes on with the next
				// topic.
				getLogger().error(e);
			}
		}
		// Selects the combo box entry named by db_m278; a change of selection fires
		// themenwahlActionPerformed, which rebuilds the list.
		themenwahl.setSelectedItem(i18n.getString("db_m278"));
		jButton1.setEnabled(true);
	}

	private void themenwahlActionPerformed(final ActionEvent evt) { // GEN-FIRST:event_themenwahlActionPerformed
		if ("Alle".equals(themenwahl.getSelectedItem().toString())) {
			// A new JList replaces the old one in the viewport, so the click listener has to be
			// attached again below.
			themen = new JList<String>(alle);
		} else {
			// Any entry other than Alle shows the latest search results.
			themen = new JList<String>(suche);
		}

		jScrollPane2.setViewportView(themen);

		final MouseAdapter themenListenerWerfer = new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				getBeschreibung("", beschreibung);
			}
		};

		themen.addMouseListener(themenListenerWerfer);
	} // GEN-LAST:event_themenwahlActionPerformed
}
