/*
 * Builds a one-column list with an info line, then one HTML link label per search hit. Each label
 * uses a hand cursor and is registered with one shared JLabelHtmlLinkListener built from the
 * program configuration.
 */
package de.elrovan.datenbank;

import de.elrovan.datenbank.guis.doublestar.JLabelHtmlLinkListener;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Zeigt die Internetseiten, auf denen die Internetsuche einen Treffer gefunden hat, als anklickbare Links.
 */
public final class InternetSucheErgebnisDialog extends Basisdialog {

	/**
	 * @param ergebnisse Einträge der Form {@code Nummer;;;Grundlink;;;Such-URL}
	 */
	public InternetSucheErgebnisDialog(final List<String> ergebnisse) {
		super(BasisdialogId.DATENBANK_INTERNET_SUCHE);
		setTitle(i18n.getString("db_internetsuche_titel"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		KonfigurationDTO konfiguration;
		try {
			// If the configuration cannot be read, the default configuration is used so the dialog
			// still opens.
			konfiguration = KonfiguratorFabrik.getKonfigurator().read();
		} catch (final IOException e) {
			getLogger().error(e);
			konfiguration = KonfiguratorFabrik.getKonfigurator().getDefault();
		}
		final JLabelHtmlLinkListener linkListener = new JLabelHtmlLinkListener(konfiguration);

		// One row more than there are hits, for the info label; three hits give a 4 x 1 grid with
		// 5 pixel gaps.
		final JPanel panel = new JPanel(new GridLayout(ergebnisse.size() + 1, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(i18n.getString("db_internetsuche_info")));
		for (final String ergebnis : ergebnisse) {
			// Each entry must split into at least three parts; the leading number in part 0 is not
			// displayed.
			final String[] teile = ergebnis.split(";;;");
			// Part 1 becomes the visible text and part 2 the href, e.g. "2;;;Site;;;U" shows "Site
			// link" pointing to U.
			final JLabel link = new JLabel("<html>" + teile[1] + " <a href=\"" + teile[2] + "\">link</a></html>");
			link.setCursor(new Cursor(Cursor.HAND_CURSOR));
			link.addMouseListener(linkListener);
			panel.add(link);
		}
		getContentPane().add(panel);
		// pack sizes the window to its rows instead of using a fixed size.
		pack();
		setLocationRelativeTo(null);
	}
}
