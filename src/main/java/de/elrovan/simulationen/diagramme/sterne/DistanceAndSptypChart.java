package de.elrovan.simulationen.diagramme.sterne;

import com.google.common.io.Files;
import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IDAOhigh;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.SptypDoubleKonverter;
import de.elrovan.simulationen.diagramme.util.SptypFarbKonverter;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dieses Klasse erzeugt ein Diagramm, das die Sterne bis 1000 Lj. in Abhängigkeit von ihrer Entfernung zur Erde und
 * ihrem Spektraltyp (ohne Klasse) dargestellt.
 */
@SuppressWarnings("serial")
public final class DistanceAndSptypChart extends JPanel implements IChart {

	private final ISprachcontainer i18n;
	private final ILogging logging;

	/**
	 * Repository für Zugriff auf die Datenquelle.
	 */
	private final IDAOhigh daoHigh;

	// versch. Variabeln fürs Zeichnen
	private int screenx, screeny;
	private int stepx, stepy;
	private boolean zeigeSterneMitNamen;

	/**
	 * Aus der Datenschicht übernommene Daten.
	 */
	private List<String> daten;

	private final IElrovanObjektRepository elrovanObjektRepository;
	private final IObjektnamenRepository objektnamenRepository;

	/**
	 * Standardkonstruktor.
	 */
	@Inject
	public DistanceAndSptypChart(final IChartRepository repository, final IDAOhigh daoHigh, final IElrovanObjektRepository elrovanObjektRepository, final IObjektnamenRepository objektnamenRepository) {

		i18n = SprachcontainerFabrik.getSprachcontainer();
		logging = LoggingFactory.getLoggerForClass(this.getClass());

		// DAO
		this.daoHigh = daoHigh;
		this.elrovanObjektRepository = elrovanObjektRepository;
		this.objektnamenRepository = objektnamenRepository;

		// Bildschirmgröße bestimmen, um Chartgröße zu normieren
		final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// 80% der Auflösung in jeder Richtung, abzgl. Ränder
		screenx = (int) (d.width * 0.8) - 275;
		screeny = (int) (d.height * 0.8) - (105);
		// Plotbereich der Größe des Bildschirms
		setBounds(0, 0, screenx + 275, screeny + 75);
		// ausschließliche Nutzung der Größe des Plotbereichs
		setPreferredSize(new Dimension(screenx + 275, screeny + 75));

		// Schritte in den Achsen x und y, für die Beschriftungen
		// x: 7 Schritte für die Spektralklassen O - M
		stepx = (screenx - 70) / 7;
		// y: 10 Schritte für die Beschriftungen 0 - 1000
		stepy = (screeny - 50) / 10;

		// Hintergrundfarbe Schwarz
		setBackground(Color.black);

		// Plot bei Datenschicht registrieren
		repository.register(this);
	}

	/**
     * Überschriebene Zeichenmethode.
     */
	@Override
	public void paint(final Graphics g) {

		// Hintergrund bemalen
		super.paint(g);

		// falls das Diagramm mangels Daten schon vor dem Anzeigen verworfen worden ist
		if (daten == null) {
			// The method returns after the background is painted, so an empty black panel is
			// shown.
			return;
		}

		// Objekt zur Sptyputerscheidung
		final SptypFarbKonverter converterFarbe = new SptypFarbKonverter();

		// ------------------- Legende -------------------

		g.setColor(Color.WHITE);
		g.setFont(new Font("Serif", Font.BOLD, 16));

		// Legende rechts neben dem Plot, Abstand: 25, bunte Buchstaben
		zeichneLegende(g, converterFarbe);

		// --------------------- Plot -------------------

		g.setColor(Color.WHITE);

		// Beschriftung x-Achse
		g.drawLine(50, screeny, screenx, screeny);
		g.drawString(i18n.getString("sim_gui70"), screenx / 2, screeny + 45);

		final String[] spektralklassen = { "O", "B", "A", "F", "G", "K", "M" };

		// Hauptmarkierungen mit Beschriftung
		for (int i = 0; i < 7; i++) {
			g.drawLine(50 + (i * stepx), screeny, 50 + (i * stepx), screeny + 10);
			g.drawString(spektralklassen[i], 50 + (i * stepx), screeny + 25);
		}

		// M extra, um bei 9 zu enden und nicht bei 10
		g.drawLine(50 + (7 * stepx) - (stepx / 10), screeny, 50 + (7 * stepx) - (stepx / 10), screeny + 10);
		// The last tick sits a tenth of a step before the end of M, so the axis ends at M9 rather
		// than at the next class.
		g.drawString("M9", 50 + (7 * stepx) - (stepx / 10), screeny + 25);

		// Zwischenmarkierungen
		for (int i = 0; i < 7; i++) {
			g.drawLine(50 + (stepx / 2) + (stepx * i), screeny, 50 + (stepx / 2) + (stepx * i), screeny + 5);
		}

		// Beschriftung y-Achse
		g.drawLine(50, 0, 50, screeny);
		g.drawString(i18n.getString("sim_gui79"), 10, 20);
		g.drawString(i18n.getString("sim_gui80"), 10, 35);

		final String[] jahre = { "1000", "900", "800", "700", "600", "500", "400", "300", "200", "100", "0" };

		// i counts down from the top tick, so jahre[10 - i] puts "1000" at the top and "0" at the
		// axis.
		for (int i = 10; i > -1; i--) {
			g.drawLine(50, screeny - (i * stepy), 40, screeny - (i * stepy));

			int ycor = 15;
			// Shorter labels are moved right so that all labels end near the axis at x 50: four
			// digits start at 15, three at 20, one at 30.
			if (jahre[10 - i].length() == 2) {
				ycor = 20;
			} else if (jahre[10 - i].length() == 1) {
				ycor = 30;
			}

			g.drawString(jahre[10 - i], ycor, screeny - (i * stepy));
		}
		for (int i = 9; i > -1; i--) {
			g.drawLine(50, screeny - ((i * stepy) + stepy / 2), 45, screeny - ((i * stepy) + stepy / 2));
		}

		// Sterne plotten

		try {
			for (final String dieserEintrag : daten) {
				// Each entry is "distance;spectral value"; an entry that fails to parse ends the
				// whole loop, since the catch sits outside it, and the remaining stars are not
				// drawn.
				final String[] tmp = dieserEintrag.split(";");

				final double distanz = Double.parseDouble(tmp[0]);
				final double sptypWert = Double.parseDouble(tmp[1]);

				// Plotfarbe nach Spektraltyp
				g.setColor(converterFarbe.getColorForSptyp(sptypWert));

				final double plotx = 50 + (stepx * (sptypWert / 10));
				// One y step stands for 100 light years, so distance times stepy/100 gives the
				// pixel height above the axis; e.g. stepy 60 and 250 ly gives screeny - 150.
				final int ploty = (int) Math.round(screeny - (stepy / 100.0) * distanz);

				// Oval
				g.fillOval((int) Math.round(plotx), ploty, 2, 2);
			}
		} catch (final NumberFormatException e) {
			logging.error(e);
		}

		// Sterne mit Namen anzeigen?
		if (zeigeSterneMitNamen) {

			g.setColor(Color.WHITE);

			try {
				// The file is read relative to the working directory on every repaint, and a
				// missing file brings up an error box once and switches the names off.
				final List<String> lines = Files.readLines(new File("sterne3.txt"), Charset.forName("UTF-8"));
				final SptypDoubleKonverter converterDouble = new SptypDoubleKonverter(); // Konverter für Sptypdoubles

				for (final String currentLine : lines) {
					try {
						// Kommentarzeile
						if (currentLine.startsWith("//")) {
							continue;
						}

						// der Sternname steht in der ersten Spalte
						final String[] teile = currentLine.split(",");

						// Lines whose first column names no known object are skipped without a
						// message.
						final Integer id = objektnamenRepository.getIDFuerNamen(teile[0], true);

						if (id == null) {
							continue;
						}

						// Daten holen
						final IElrovanObjekt elrovanObjekt = elrovanObjektRepository.read(id);
						// The base value comes from the first letter of the class and the subclass
						// is added to it, using the same 0 to 70 scale as the plotted data.
						final double tmpsptyp = converterDouble.getDoubleForSptyp(elrovanObjekt.getSpektralklasse().charAt(0)) + elrovanObjekt.getSpektralklasse2();
						final double entfernung = elrovanObjekt.getEntfernung();

						// Koordinaten für den Mittelpunkt des Kreises bestimmen
						final double xKoor = 50 + (stepx * (tmpsptyp / 10));
						final int yKoor = (int) Math.round(screeny - (stepy / 100.0) * entfernung);

						final int xKoorInt = (int) Math.round(xKoor);

						// Kreis zeichnen
						g.drawOval(xKoorInt - 10, yKoor - 10, 20, 20);

						// Namen in die Chart eintragen
						g.drawString(teile[0], xKoorInt + 10, yKoor + 5);
					} catch (final NumberFormatException | IndexOutOfBoundsException | SQLException e) {
						// Fehlermeldung loggen
						logging.error(e);
					}
				}
			} catch (IOException e) {
				logging.error(e);
				zeigeSterneMitNamen = false;
				logging.showErrorMessageBox(null, i18n.getString("sim_f2") + "\n" + e.toString(), i18n.getString("sim_f2_titel"));
			}
		}
	}

	private void zeichneLegende(final Graphics g, final SptypFarbKonverter converterFarbe) {

		// The legend is drawn at screenx, inside the 275 pixel margin reserved to the right of the
		// plot.
		g.drawString(i18n.getString("sim_gui70"), screenx, 50);
		g.drawString(i18n.getString("sim_gui71"), screenx, 75);
		g.setColor(converterFarbe.getColorForSptyp("O"));
		g.drawString("O - " + i18n.getString("sim_gui72") + " (>" + i18n.toLocalisedInt(25000) + "K)", screenx, 100);
		g.setColor(converterFarbe.getColorForSptyp("B"));
		g.drawString("B - " + i18n.getString("sim_gui73") + " (" + i18n.toLocalisedInt(10000) + "-" + i18n.toLocalisedInt(25000) + "K)", screenx, 125);
		g.setColor(converterFarbe.getColorForSptyp("A"));
		g.drawString("A - " + i18n.getString("sim_gui74") + " (" + i18n.toLocalisedInt(7600) + "-" + i18n.toLocalisedInt(10000) + "K)", screenx, 150);
		g.setColor(converterFarbe.getColorForSptyp("F"));
		g.drawString("F - " + i18n.getString("sim_gui75") + " (" + i18n.toLocalisedInt(6000) + "-" + i18n.toLocalisedInt(7600) + "K)", screenx, 175);
		g.setColor(converterFarbe.getColorForSptyp("G"));
		g.drawString("G - " + i18n.getString("sim_gui76") + " (" + i18n.toLocalisedInt(5100) + "-" + i18n.toLocalisedInt(6000) + "K)", screenx, 200);
		g.setColor(converterFarbe.getColorForSptyp("K"));
		g.drawString("K - " + i18n.getString("sim_gui77") + " (" + i18n.toLocalisedInt(3600) + "-" + i18n.toLocalisedInt(5100) + "K)", screenx, 225);
		g.setColor(converterFarbe.getColorForSptyp("M"));
		g.drawString("M - " + i18n.getString("sim_gui78") + " (" + i18n.toLocalisedInt(2500) + "-" + i18n.toLocalisedInt(3600) + "K)", screenx, 250);
	}

	// ----------------- Abstraktdefinitionen -  ----------------

	@Override
	public void beforeCollectData() {

		// Sterne mit Namen?
		final int zeigeSterneMitNamenOption = JOptionPane.showConfirmDialog(null, i18n.getString("sim_m8"), i18n.getString("sim_m8_titel"), JOptionPane.YES_NO_OPTION);
		// Only a Yes answer switches the names on; once set, the flag stays true for this instance
		// even if a later dialog is answered No.
		if (zeigeSterneMitNamenOption == 0) {
			zeigeSterneMitNamen = true;
		}
	}

	@Override
	public void collectData() throws SQLException {
		// Only stars up to 1000 ly are fetched, which matches the top of the y axis.
		daten = daoHigh.getSterneMitEntfernung(1000.0);
	}

	@Override
	public javax.swing.JPanel createChart() {
		return this;
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui29");
	}

	@Override
	public String getChartKey() {
		return "sim_gui29";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_sterne");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ENTFERNUNG_SPTYP;
	}
}
