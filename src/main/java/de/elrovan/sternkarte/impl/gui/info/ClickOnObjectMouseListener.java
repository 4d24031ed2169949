/*
 * Turns a mouse press on the star map into an info dialog for the object under the cursor.
 * mousePressed walks the objects of the shared Sternkartenobjekt and collects the names of those
 * within the magnitude limit whose pixel position is near the click. If several match, it asks the
 * user to choose one. zeigeDaten then positions that same object by name, formats its coordinates,
 * queries the object type, opens the picture viewer and shows the data.
 */
package de.elrovan.sternkarte.impl.gui.info;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.KoordinatenKonverter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * MouseListener, der bei Rechts- oder Linksklick auf ein Objekt aufgerufen wird.
 * 
 */
public class ClickOnObjectMouseListener extends MouseAdapter {

	private final ISprachcontainer i18n;
	private final ILogging logger;
	private final Sternkartenobjekt sternkartenobjekt;
	private final Konfiguration sternkarteKonfiguration;
	private final KoordinatenFormat koordinatenFormat;
	private final StarMapPictureViewerController starMapPictureViewer;
	private final ISternkartenRepository repository;

	public ClickOnObjectMouseListener(final Sternkartenobjekt sternkartenobjekt,
			final Konfiguration sternkarteKonfiguration, final ISprachcontainer i18n,
			final ISternkartenRepository repository, final KoordinatenFormat koordinatenFormat) {
		this.sternkartenobjekt = sternkartenobjekt;
		this.sternkarteKonfiguration = sternkarteKonfiguration;
		this.koordinatenFormat = koordinatenFormat;
		this.repository = repository;
		this.i18n = i18n;
		logger = LoggingFactory.getLoggerForClass(getClass());

		starMapPictureViewer = new StarMapPictureViewerController(i18n, repository);
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		List<String> objekte = new ArrayList<>(10);

		// Clears the shared index before the hasNext loop; zeigeDaten sets it again by name, so
		// the getters in both methods read whichever entry that index selects.
		sternkartenobjekt.setIndexToNull();

		while (sternkartenobjekt.hasNext()) {
			// Objects fainter than the current limit are skipped and cannot be picked.
			if (sternkartenobjekt.getMag() <= sternkarteKonfiguration.getAktuelleMagnitude()) {
				double x = sternkartenobjekt.getRaPixel();
				double y = sternkartenobjekt.getDECLPixel();
				// Both pixel coordinates must lie strictly within 6 px of the click. For an object
				// at x=100, a click at x=105 hits (106 > 105, 94 < 105), but a click at x=106
				// misses. An x of -1 or less never matches.
				if (x > -1 && x + 6 > e.getX() && x - 6 < e.getX() && y + 6 > e.getY() && y - 6 < e.getY()) {
					objekte.add(sternkartenobjekt.getName());
				}
			}
		}
		if (!objekte.isEmpty()) {
			if (objekte.size() == 1) {
				zeigeDaten(objekte.get(0));
			} else {
				String[] werte = new String[objekte.size()];
				for (int i = 0; i < werte.length; i++) {
					werte[i] = objekte.get(i);
				}
				// The first name is preselected; cancelling returns null and nothing is shown.
				Object objektauswahl = JOptionPane.showInputDialog(null,
						i18n.getString("sim_m120"), i18n.getString("sim_m120_titel"),
						JOptionPane.QUESTION_MESSAGE, null, werte, werte[0]);
				if (objektauswahl != null) {
					String auswahl = objektauswahl.toString();

					// werte holds the names of objekte in the same order, so the index maps
					// straight back; with duplicate names the first one wins.
					for (int i = 0; i < werte.length; i++) {
						if (werte[i].equals(auswahl)) {
							zeigeDaten(objekte.get(i));
							return;
						}
					}
				}
			}
		}
	}

	private void zeigeDaten(final String name) {
		try {
			// Namen korrigieren: Ab der ersten öffnenden Klammer kommt ein Zusatz,
			// der hier nicht gebraucht wird
			String korrigierterName = name;
			// The cut happens only when '(' comes after the first character, and the character
			// just before it is dropped too, so "M 31 (Andromeda)" becomes substring(0, 4) = "M
			// 31". setIndex and the dialog text keep the full name; the repository and picture
			// lookups get the short one.
			if (korrigierterName.indexOf('(') > 0) {
				korrigierterName =
						korrigierterName.substring(0, korrigierterName.indexOf('(') - 1).trim();
			}
			sternkartenobjekt.setIndex(name);

			KoordinatenKonverter converter = new KoordinatenKonverter(i18n);
			converter.setRa(sternkartenobjekt.getRa());
			converter.setDecl(sternkartenobjekt.getDECL());

			String ra = converter.toString(koordinatenFormat, true);
			String decl = converter.toString(koordinatenFormat, false);

			// If this query throws a SQLException, the picture and the info dialog are both
			// skipped and the error is only logged.
			String objekttyp = repository.getObjekttypForObjekt(korrigierterName);

			starMapPictureViewer.zeigeBild(korrigierterName);

			String infotext;
			// The diameter, with a trailing apostrophe, appears only if it is positive and the
			// category is one of these four; all other objects get the shorter stk_m2 text without
			// it.
			if (sternkartenobjekt.getDurchmesser() > 0
					&& (sternkartenobjekt.getKategorie().equals(
							ObjektKategorie.GALAXIE_NEBEL.getKategorienName())
							|| sternkartenobjekt.getKategorie().equals(
									ObjektKategorie.STERNHAUFEN.getKategorienName())
							|| sternkartenobjekt.getKategorie().equals(
									ObjektKategorie.GALAXIENHAUFEN.getKategorienName())
							|| sternkartenobjekt.getKategorie().equals(
									ObjektKategorie.SONSTIGES.getKategorienName()))) {
				infotext =
						i18n.getString("stk_m1", name, sternkartenobjekt.getSternbildname(), ra,
								decl,
								i18n.toLocalisedDouble(sternkartenobjekt.getMag()),
								i18n.toLocalisedDouble(sternkartenobjekt
										.getDurchmesser()) + "'");
			} else {
				infotext =
						i18n.getString("stk_m2", name, sternkartenobjekt.getSternbildname(), ra,
								decl, i18n.toLocalisedDouble(sternkartenobjekt.getMag()));
			}

			JOptionPane.showMessageDialog(null, infotext, objekttyp,
					JOptionPane.INFORMATION_MESSAGE);
		} catch (SQLException e1) {
			logger.error("zeigeDaten(" + name + ")", e1);
		}
	}
}
