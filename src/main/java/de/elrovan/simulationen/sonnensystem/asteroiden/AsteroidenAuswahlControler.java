/*
 * Loads the asteroids from ISonnensystemService into a multi-select list. The Weiter button
 * collects the chosen ones and warns if none is selected; otherwise it opens a dialog that draws
 * their orbits together with Earth's. erzeugeBahnen turns the picks into ExoplanetDTOs, and
 * PlanetensystemPanel receives that list once the orbit dialog is laid out.
 */
package de.elrovan.simulationen.sonnensystem.asteroiden;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnensystemDTO;
import de.elrovan.simulationen.exoplanetensystem.basic.DiagrammFarbHelfer;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;
import de.elrovan.simulationen.exoplanetensystem.basic.PlanetensystemPanel;
import de.elrovan.simulationen.sonnensystem.service.ISonnensystemService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lässt den Benutzer Asteroiden aus der Datenbank wählen und zeichnet ihre Bahnen zusammen mit der Erdbahn.
 */
public final class AsteroidenAuswahlControler {

	private final ISonnensystemService service;

	public AsteroidenAuswahlControler(final ISonnensystemService service) {
		this.service = service;
	}

	/**
	 * Zeigt die Liste der Asteroiden; "Weiter" öffnet die Bahnen der gewählten.
	 */
	public void zeigeAuswahl() {
		final List<SonnensystemDTO> asteroiden = service.getAsteroiden();
		final AuswahlDialog dialog = new AuswahlDialog(asteroiden);
		dialog.weiterButton.addActionListener(e -> {
			final List<SonnensystemDTO> auswahl = new ArrayList<>();
			// The selected indices can index asteroiden directly because the dialog built its name
			// array in the same order.
			for (final int index : dialog.liste.getSelectedIndices()) {
				auswahl.add(asteroiden.get(index));
			}
			if (auswahl.isEmpty()) {
				// With nothing selected, only the warning appears and the selection dialog stays
				// open.
				JOptionPane.showMessageDialog(dialog, dialog.getSprachcontainer().getString("sim_m181"),
						dialog.getSprachcontainer().getString("sim_f3_titel"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Each successful click opens a new orbit dialog, and the selection dialog stays open
			// for another choice.
			new BahnenDialog(erzeugeBahnen(auswahl));
		});
		dialog.setVisible(true);
	}

	/**
	 * Bahnen der gewählten Asteroiden, die Erde vorneweg; die Umlaufzeit folgt aus dem dritten Keplerschen Gesetz.
	 */
	public List<ExoplanetDTO> erzeugeBahnen(final List<SonnensystemDTO> auswahl) {
		final DiagrammFarbHelfer farbHelfer = new DiagrammFarbHelfer();
		final List<ExoplanetDTO> bahnen = new ArrayList<>(auswahl.size() + 1);
		// Earth always comes first, drawn in green with its stored orbital period; the asteroid
		// colours start at index 0 of DiagrammFarbHelfer.
		final SonnensystemDTO erde = service.getErde();
		bahnen.add(new ExoplanetDTO(erde.getObjektname(), erde.getEntfernung(), erde.getExzentrizitaet(),
				erde.getUmlaufszeitInTagen(), Color.GREEN));
		int i = 0;
		for (final SonnensystemDTO asteroid : auswahl) {
			// The period in days is 365.25 × a^1.5, with a as the distance in AE; for example, a =
			// 4 gives 365.25 × 8 = 2922 days.
			bahnen.add(new ExoplanetDTO(asteroid.getObjektname(), asteroid.getEntfernung(),
					asteroid.getExzentrizitaet(), 365.25 * Math.pow(asteroid.getEntfernung(), 1.5),
					farbHelfer.getColor(i++)));
		}
		return bahnen;
	}

	private static final class AuswahlDialog extends Basisdialog {

		private final JList<String> liste;

		private final JButton weiterButton;

		AuswahlDialog(final List<SonnensystemDTO> asteroiden) {
			super(BasisdialogId.SIMULATION_ASTEROIDEN_AUSWAHL);
			setTitle(i18n.getString("sim_m180"));
			final String[] namen = new String[asteroiden.size()];
			for (int i = 0; i < namen.length; i++) {
				final SonnensystemDTO asteroid = asteroiden.get(i);
				// Each entry shows the name, the distance in AE and the eccentricity, formatted
				// for the current locale.
				namen[i] = asteroid.getObjektname() + " (" + i18n.toLocalisedDouble(asteroid.getEntfernung())
						+ " AE; e=" + i18n.toLocalisedDouble(asteroid.getExzentrizitaet()) + ")";
			}
			liste = new JList<>(namen);
			// Allows several separate ranges to be selected, all of which are read back through
			// getSelectedIndices.
			liste.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			weiterButton = new JButton(i18n.getString("inst_gui3"));
			setLayout(new BorderLayout());
			add(new JLabel(i18n.getString("sim_m182")), BorderLayout.NORTH);
			add(new JScrollPane(liste), BorderLayout.CENTER);
			add(weiterButton, BorderLayout.SOUTH);
			resizeToCenter(370, 480);
		}
	}

	private static final class BahnenDialog extends Basisdialog {

		BahnenDialog(final List<ExoplanetDTO> bahnen) {
			super(BasisdialogId.SIMULATION_ASTEROIDEN_BAHNEN);
			setTitle(i18n.getString("sim_m183"));
			setLayout(new BorderLayout());
			// Legende: jeder Name in der Farbe seiner Bahn
			final JPanel legende = new JPanel();
			legende.setLayout(new BoxLayout(legende, BoxLayout.Y_AXIS));
			legende.setBackground(Color.BLACK);
			legende.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			for (final ExoplanetDTO bahn : bahnen) {
				final JLabel name = new JLabel(bahn.getPlanetenName());
				name.setForeground(bahn.getFarbe());
				legende.add(name);
			}
			final PlanetensystemPanel panel = new PlanetensystemPanel();
			add(new JScrollPane(legende), BorderLayout.WEST);
			add(panel, BorderLayout.CENTER);
			setVisible(true);
			resizeToDesktopSize();
			validate();
			// init runs last, after the dialog has been shown, resized to the desktop and
			// validated, so the panel has its final layout when it receives the orbits.
			panel.init(0, 0, bahnen);
		}
	}
}
