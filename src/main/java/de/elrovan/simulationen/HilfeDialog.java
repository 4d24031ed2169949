/*
 * Help window for the simulation module, reading its topics from HTML files in the directory
 * hilfe/simulation relative to the working directory. With an empty topic name it lists every file
 * as a topic, loads the clicked topic into a label, and offers a search over the file contents
 * with a combo box switching between all topics and hits. With a topic name it opens a small
 * always-on-top window showing just that topic. Component texts set in initComponents are
 * overwritten with localized strings in the constructor.
 */
package de.elrovan.simulationen;

import com.google.common.io.Files;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class HilfeDialog extends Basisdialog {

	private final ISprachcontainer sprache;

	public HilfeDialog(String themenname, ISprachcontainer s) {
		super(BasisdialogId.SIMULATION_HILFE);
		sprache = s;
		initComponents();

		setTitle(sprache.getString("db_fenster12"));
		jLabel1.setText(sprache.getString("db_gui91"));
		suchbegriff.setText(sprache.getString("db_gui92"));
		jButton1.setText(sprache.getString("db_gui4"));
		jLabel2.setText(sprache.getString("db_gui93"));
		beschreibung.setText(sprache.getString("db_gui94"));

		// Registers every direct child of the content pane with the GUI designer; the topic list's
		// scroll pane is added later and is not among them.
		for (int i = 0; i < getContentPane().getComponentCount(); i++) {
			getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
		}
		// The description label sits inside a scroll pane rather than directly in the content
		// pane, so it is registered separately.
		getGuiDesigner().addComponent(beschreibung, false);

		try {
			if ("".equals(themenname)) {
				final File allgemein = new File("hilfe" + File.separator + "simulation");

				// listFiles returns null when the directory is missing or unreadable; that case
				// yields an empty topic list instead of an exception.
				File[] dateien = allgemein.listFiles();
				if (dateien == null)
					dateien = new File[0];
				alle = new String[dateien.length];
				for (int i = 0; i < dateien.length; i++) {
					// The last five characters are dropped from every file name, so "Sterne.html"
					// becomes topic "Sterne"; a name shorter than five characters throws a
					// StringIndexOutOfBoundsException, which the IndexOutOfBoundsException handler
					// below catches.
					String themaname = dateien[i].getName();
					// Dateiendung ".html" entfernen
					themaname = themaname.substring(0, themaname.length() - 5);
					alle[i] = themaname;
				}

				themen = new JList<String>(alle);

				jScrollPane2 = new JScrollPane();
				jScrollPane2.setViewportView(themen);
				getContentPane().add(jScrollPane2);
				// The content pane has a null layout, so the list needs explicit bounds; it sits
				// below the combo box, left of the description.
				jScrollPane2.setBounds(10, 130, 250, 250);

				final MouseAdapter auswahl = new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent evt) {
						getBeschreibung("", beschreibung);
					}
				};
				themen.addMouseListener(auswahl);
			} else {
				// A named topic hides this dialog and shows the topic in a separate small window
				// instead.
				setVisible(false);

				final KurzTippsDialog kurzTipps = new KurzTippsDialog();
				kurzTipps.setBounds(550, 400, 300, 300);
				kurzTipps.setResizable(false);
				kurzTipps.setAlwaysOnTop(true);

				final JLabel text = new JLabel();
				getGuiDesigner().addComponent(text, false);
				// The label is filled before its bounds are copied from the tips window.
				getBeschreibung(themenname, text);
				text.setBounds(kurzTipps.getBounds());

				kurzTipps.add(text);

				kurzTipps.setVisible(true);
			}
		} catch (final IndexOutOfBoundsException e) {
			getLogger().error(e);
			JOptionPane.showMessageDialog(null, sprache.getString("db_f16") + "\n" + e.toString(),
					sprache.getString("db_f109"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private class KurzTippsDialog extends Basisdialog {

		public KurzTippsDialog() {
			super(BasisdialogId.SIMULATION_KURZTIPPS);
		}
	}

	/**
	 * An empty topic means the current selection in the topic list. The file's lines are
	 * concatenated without separators and set as the label text.
	 */
	private void getBeschreibung(String thema, JLabel beschreibung) {
		try {
			String themenauswahl = thema;
			if (thema.isEmpty())
				themenauswahl = themen.getSelectedValue().toString();
			final File file = new File("hilfe" + File.separator + "simulation" + File.separator + themenauswahl + ".html");
			final List<String> list = Files.readLines(file, Charset.forName("UTF-8"));

			final StringBuilder builder = new StringBuilder();
			for (final String element : list) {
				builder.append(element);
			}
			beschreibung.setText(builder.toString());

		} catch (final IOException e) {
			getLogger().error(e);
			JOptionPane.showMessageDialog(this, sprache.getString("db_f110") + "\n" + e.toString(),
					sprache.getString("db_f110_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private JLabel beschreibung;

	private JButton jButton1;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane2;

	private javax.swing.JList<String> themen;

	private JTextField suchbegriff;

	/**
	 * Switches the topic list between all topics and the last search results.
	 */
	private JComboBox themenwahl;

	/**
	 * alle holds every topic name without extension; suche holds the hits of the last search.
	 */
	private String[] alle, suche;

	private void initComponents() {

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
		// With a null layout every component below is placed with absolute setBounds values.
		getContentPane().setLayout(null);

		jLabel1.setText("Geben Sie einen Suchbegriff ein oder waehlen Sie ein Thema aus der Liste aus.");
		getContentPane().add(jLabel1);
		jLabel1.setBounds(10, 10, 520, 14);

		suchbegriff.setText("Suchbegriff");
		suchbegriff.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				suchbegriffActionPerformed(evt);
			}
		});
		getContentPane().add(suchbegriff);
		suchbegriff.setBounds(10, 40, 150, 24);

		jButton1.setText("suchen");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		getContentPane().add(jButton1);
		jButton1.setBounds(170, 40, 90, 24);

		themenwahl.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Alle", "Suchergebnisse" }));
		themenwahl.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				themenwahlActionPerformed(evt);
			}
		});
		getContentPane().add(themenwahl);
		themenwahl.setBounds(10, 100, 150, 24);

		jLabel2.setText("Themen:");
		getContentPane().add(jLabel2);
		jLabel2.setBounds(10, 70, 120, 24);

		beschreibung.setText("Bitte waehlen Sie einen Begriff aus");
		beschreibung.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jScrollPane1.setViewportView(beschreibung);

		getContentPane().add(jScrollPane1);
		jScrollPane1.setBounds(280, 130, 370, 250);

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 672 by 422 window: on a 1920 by 1080 screen it lands at x 624, y 329.
		setBounds((screenSize.width - 672) / 2, (screenSize.height - 422) / 2, 672, 422);
	}

	private void suchbegriffActionPerformed(java.awt.event.ActionEvent evt) {
		starteSuche();
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		starteSuche();
	}

	/**
	 * The search button stays disabled while the files are scanned and is re-enabled at the end.
	 */
	private void starteSuche() {
		jButton1.setEnabled(false);
		// Room for at most 100 hits, filled from index 0 in the order of alle.
		suche = new String[100];
		int anzahlSuche = 0;
		for (int i = 0; i < alle.length; i++) {
			try {
				// A topic file that cannot be read is logged and skipped, and the search continues
				// with the next one.
				final File file = new File("hilfe" + File.separator + "simulation" + File.separator + alle[i] + ".html");
				final List<String> list = Files.readLines(file, Charset.forName("UTF-8"));
				for (final String element : list) {
					// Case-insensitive substring match per line; the break counts each topic at
					// most once, on its first matching line.
					if (element.toLowerCase().indexOf(suchbegriff.getText().toLowerCase()) != -1) {
						suche[anzahlSuche] = alle[i];
						anzahlSuche++;
						break;
					}
				}
			} catch (final Exception e) {
				getLogger().error(e);
			}
		}
		themenwahl.setSelectedItem(sprache.getString("db_m278"));
		jButton1.setEnabled(true);
	}

	/**
	 * Any selection other than "Alle" shows the search results; a new list with a new click
	 * listener replaces the old one in the scroll pane.
	 */
	private void themenwahlActionPerformed(java.awt.event.ActionEvent evt) {
		if ("Alle".equals(themenwahl.getSelectedItem().toString()))
			themen = new javax.swing.JList<String>(alle);
		else
			themen = new javax.swing.JList<String>(suche);

		jScrollPane2.setViewportView(themen);

		final MouseAdapter auswahl = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				getBeschreibung("", beschreibung);
			}
		};
		themen.addMouseListener(auswahl);
	}
}
