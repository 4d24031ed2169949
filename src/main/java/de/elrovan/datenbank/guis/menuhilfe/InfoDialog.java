/*
 * Builds a statistics table for the database as the HTML text of a single label: entry counts per
 * category, extra planet counts, the total, the number of object names and names per entry, then
 * counts of images, notes and encyclopedia files. Category, name and note counts come from the
 * injected services; image and encyclopedia counts come from files in the pics and lexikon
 * folders. All work happens in the constructor under a wait cursor, and any exception is logged
 * and shown in an error box.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.FileFilter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Informationen der Datenbank.
 * 
 */
public final class InfoDialog extends Basisdialog {
	/**
	 * Konstruktor.
	 * 
	 * @param daoService
	 *            dao service
	 * @param objektnamenService
	 *            objektnamenService
	 * @param kategorienService
	 *            kategorienService
	 * @param notizenService
	 *            notizenService
	 */
	public InfoDialog(final IDAOhighService daoService, final IObjektnamenRepository objektnamenService,
			final IKategorienRepository kategorienService, final INotizenService notizenService) {

		super(BasisdialogId.DATENBANK_INFO);

		initComponents();
		setTitle(i18n.getString("db_fenster13"));

		try {
			// The label text opens an html table here and each later step appends rows to
			// getText(); the table and html tags are closed only in the last append, so new rows
			// must go before it.
			final JLabel jLabel = new JLabel(
					"<html>" + "<table>" + "<tr><td>" + i18n.getString("db_m70") + "</td><td>"
							+ i18n.getString("db_m279_2") + "</td></tr>" + "<tr></tr>");
			jLabel.setVisible(true);
			add(jLabel);

			getGuiDesigner().addComponent(jLabel, false);

			// The wait cursor is reset both after success and in the catch.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			long gesEintrag = 0;

			// gesEintrag sums the counts of every category; the planet category gets three extra
			// breakdown rows that are not added to the sum.
			for (final String kategorienName : kategorienService.getKategorien()) {
				final long eintraege = daoService.countKategorie(kategorienName);
				gesEintrag += eintraege;

				final String localisedKategoriennamen = i18n.getUebersetzungFuerAktuelleSprache(kategorienName);
				jLabel.setText(jLabel.getText() + "<tr><td>" + localisedKategoriennamen + ":</td><td>"
						+ i18n.toLocalisedNumber(eintraege) + "</td></tr>");

				if (kategorienName.equals(ObjektKategorie.PLANETEN.getKategorienName())) {
					final long unsereEintraege = daoService.countUnserSonnensystem();
					jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m466") + ":</td><td>"
							+ i18n.toLocalisedNumber(unsereEintraege) + "</td></tr>");

					final long exotenEintraege = daoService.countBestaetigteExoplaneten();
					jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m467") + ":</td><td>"
							+ i18n.toLocalisedNumber(exotenEintraege) + "</td></tr>");

					final long unbestaetigteExoten = daoService.countNichtBestaetigteExoplaneten();
					jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m452") + ":</td><td>"
							+ i18n.toLocalisedNumber(unbestaetigteExoten) + "</td></tr>");
				}
			}

			jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m280") + "</td><td>"
					+ i18n.toLocalisedNumber(gesEintrag) + "</td></tr>");

			final int eintraegeNamen = objektnamenService.countNames();
			jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m281") + "</td><td>"
					+ i18n.toLocalisedNumber(eintraegeNamen) + "</td></tr>");

			// Names per entry, rounded: 1500 names over 1000 entries gives 1.5, rounded to 2. With
			// zero entries the double division yields NaN or Infinity rather than throwing, and
			// Math.round maps NaN to 0.
			final long relation = Math.round((eintraegeNamen * 1.0) / (gesEintrag * 1.0));
			jLabel.setText(jLabel.getText() + "<tr><td>" + i18n.getString("db_m282") + "</td><td>"
					+ i18n.toLocalisedNumber(relation) + "</td></tr>");

			final int bilder = getAnzahlBilder();
			final int lexikon = getAnzahlLexikonEintraege();
			final long notizen = notizenService.countNotizen();

			jLabel.setText(jLabel.getText() + "<tr></tr><tr><td>" + i18n.getString("db_m283") + "</td><td>"
					+ i18n.toLocalisedNumber(bilder) + "</td></tr><tr><td>" + i18n.getString("db_m284") + "</td><td>"
					+ i18n.toLocalisedNumber(notizen) + "</td></tr><tr><td>" + i18n.getString("db_m285") + "</td><td>"
					+ i18n.toLocalisedNumber(lexikon) + "</td></tr></table><br></html>");

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch (final Exception e) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getLogger().error(e);
			JOptionPane.showMessageDialog(null, i18n.getString("db_f16") + "\n" + e.toString(),
					i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Ermittelt Anzahl der Eintraege im Lexikon.
	 * 
	 * @return anzahl d. einträge
	 */
	private int getAnzahlLexikonEintraege() {
		// Counts only regular files directly in lexikon whose names end in .dat, ignoring case;
		// listFiles returns null when the folder is missing or unreadable, which gives 0.
		final File[] lexikon = new File("lexikon" + File.separator).listFiles(new FileFilter() {
			@Override
			public boolean accept(final File pathname) {
				return pathname.isFile() && pathname.getName().toLowerCase().endsWith(".dat");
			}
		});

		if (lexikon != null) {
			return lexikon.length;
		} else {
			return 0;
		}
	}

	/**
	 * Ermittelt Anzahl der Bilder.
	 * 
	 * @return anzahl der bilder
	 */
	private int getAnzahlBilder() {
		// Same scheme as for the encyclopedia, counting jpg, png, gif and bmp files in the pics
		// folder.
		final File[] bilder = new File("pics" + File.separator).listFiles(new FileFilter() {
			@Override
			public boolean accept(final File pathname) {
				return pathname.isFile()
						&& (pathname.getName().toLowerCase().endsWith(".jpg")
								|| pathname.getName().toLowerCase().endsWith(".png")
								|| pathname.getName().toLowerCase().endsWith(".gif") || pathname.getName()
								.toLowerCase().endsWith(".bmp"));
			}
		});

		if (bilder != null) {
			return bilder.length;
		} else {
			return 0;
		}
	}

	private void initComponents() { // GEN-BEGIN:initComponents

		setTitle("Datenbank Information");
		setAlwaysOnTop(true);
		setResizable(false);
		// The size is set first so that setLocationRelativeTo(null) centers the full 400 by 644
		// window on screen.
		setSize(new Dimension(400, 644));
		setLocationRelativeTo(null);
	} // GEN-END:initComponents
}
