/*
 * Shows an encyclopedia of terms stored as .dat text files in the lexikon folder. The constructor
 * fills a list with every file name minus its extension and sets the title to the file count. A
 * click on a term makes getBeschreibung read that file into the text area, and a file whose first
 * line starts with siehe redirects to the term named after it.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lexikon zu Begriffen aus der Weltraumkunde.
 * 
 */
public final class LexikonDialog extends Basisdialog {
	/** Scrollpane. */
	private JScrollPane jScrollPane1;
	/** Begriffe. */
	private JList<String> begriffe;
	/** Scrollpane. */
	private JScrollPane jScrollPane2;
	/** Beschreibung. */
	private JTextArea text;

	/**
	 * Konstruktor.
	 */
	public LexikonDialog() {
		super(BasisdialogId.DATENBANK_LEXIKON);
		// initComponents creates text and jScrollPane2, which are used below; jScrollPane1 for the
		// term list is created here.
		initComponents();
		this.jScrollPane1 = new JScrollPane();
		setTitle(getSprachcontainer().getString("db_fenster15"));

		try {
			final File lexika = new File("lexikon" + File.separator);
			final String[] namenslexikon = new String[lexika.listFiles().length];
			// Replaces the title just set with a label followed by the number of entries in the
			// folder.
			setTitle(getSprachcontainer().getString("db_m285") + " " + lexika.listFiles().length);

			for (int i = 0; i < lexika.listFiles().length; i++) {
				final String dateinamen = lexika.listFiles()[i].getName();
				// Cuts the four-character extension: Mond.dat becomes Mond, which getBeschreibung
				// turns back into the same path.
				final int endindex = dateinamen.length() - 4;
				namenslexikon[i] = dateinamen.substring(0, endindex);
			}

			begriffe = new JList<String>(namenslexikon);
			jScrollPane1.setViewportView(begriffe);
			getContentPane().add(jScrollPane1);
			jScrollPane1.setBounds(10, 10, 270, 260);

			getGuiDesigner().addComponent(text, false);

			getGuiDesigner().addComponent(begriffe, false);

			final MouseAdapter listenerWerfer = new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent evt) {
					// An empty term means the selected list entry is loaded.
					getBeschreibung("");
				}
			};

			begriffe.addMouseListener(listenerWerfer);

		} catch (final Exception e) {
			getLogger().error(e);
			JOptionPane.showMessageDialog(null,
					getSprachcontainer().getString("db_f110") + "\n" + e.toString(),
					getSprachcontainer().getString("db_f110_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * lade daten.
	 * 
	 * @param lexikonBegriff
	 *            begriff im lexikon
	 */
	private void getBeschreibung(final String lexikonBegriff) {
		try {
			String begriff = lexikonBegriff;

			if (begriff.isEmpty()) {
				begriff = begriffe.getSelectedValue().toString();
			}

			// Cleared first, so the recursive call for a redirect replaces the text instead of
			// appending to it.
			text.setText("");

			final List<String> zeilen = com.google.common.io.Files.readLines(new File("lexikon" + File.separator + begriff
					+ ".dat"), Charset.forName("UTF-8"));

			int obenrand = 0;
			for (final String string : zeilen) {
				final String zeile = string.trim();

				// Referenzen
				if (zeile.startsWith("siehe ") && obenrand == 0) {
					final int startindex = 6;
					final int endindex = zeile.length();

					getBeschreibung(zeile.substring(startindex, endindex));
					break;
				} else {
					// Each trimmed line is appended with its own newline.
					text.append(zeile + "\n");
				}

				obenrand++;
			}
		} catch (final IOException e) {
			// A missing or unreadable file is logged and reported; the text area stays empty.
			getLogger().error(e);
			JOptionPane.showMessageDialog(this, getSprachcontainer().getString("db_f110") + "\n" + e.toString(),
					getSprachcontainer().getString("db_f110_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		jScrollPane2 = new JScrollPane();
		text = new JTextArea();

		setTitle("Lexikon");
		setAlwaysOnTop(true);
		setResizable(false);
		getContentPane().setLayout(null);

		text.setColumns(20);
		text.setLineWrap(true);
		text.setRows(5);
		jScrollPane2.setViewportView(text);

		getContentPane().add(jScrollPane2);
		jScrollPane2.setBounds(290, 10, 390, 260);

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 701 by 312 window on the screen.
		setBounds((screenSize.width - 701) / 2, (screenSize.height - 312) / 2, 701, 312);
	} // GEN-END:initComponents
}
