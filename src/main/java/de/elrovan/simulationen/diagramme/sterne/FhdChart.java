/*
 * Draws a colour-magnitude chart as a Swing panel, with absolute magnitude on the vertical axis
 * and the B-V colour index on the horizontal axis. beforeCollectData asks the user which overlays
 * to show and, optionally, which star cluster to limit the chart to. collectData then loads the
 * points from the FHD DAO into sterneDtos, and paint draws the legend, axes, points and chosen
 * overlays from that list. The constructor fixes the panel size and pixel scale once from the
 * screen size, so every paint method shares the same absmagNull, bvNull, stepx and stepy mapping.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.common.io.Files;
import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IFHDDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.SptypFarbKonverter;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class FhdChart extends JPanel implements IChart {

	private final ILogging logging;

	private final ISprachcontainer i18n;
	private final IGuiDesigner guiDesigner;

	private final IFHDDAO fhdDoa;
	private final IDurchschnittsSternDAO durchschnittsSternDAO;
	private final ISternhaufenDAO sternhaufenDAO;

	private final LeuchtkraftklassenZeichner leuchtkraftklassenZeichner;

	/**
	 * Plot area size in pixels. The panel is 275 pixels wider for the legend column, which starts
	 * at x = screenx, and 75 pixels taller for the axis labels below screeny.
	 */
	private final int screenx;
	private final int screeny;
	/**
	 * Pixel distance between neighbouring ticks, using integer division; a 1920x1080 screen gives
	 * screenx 1261, stepx (1261 - 70) / 9 = 132, screeny 789 and stepy (789 - 70) / 9 = 79.
	 */
	private final int stepx;
	private final int stepy;

	/**
	 * absmagNull and bvNull assume the "0" label is third from the top on the y axis and third
	 * from the left on the x axis, so changing these arrays moves the zero lines.
	 */
	private final String[] yLabel = new String[] { "-10", "-5", "0", "5", "10", "15", "20", "25", "30" };
	private final String[] xLabel = new String[] { "-2,0", "-1,0", "0,0", "1,0", "2,0", "3,0", "4,0", "4,5", "5,0" };
	/**
	 * Pixel row of magnitude 0 and pixel column of B-V 0, matching the "0" and "0,0" ticks; on the
	 * example screen absmagNull is 789 - 50 - 6 * 79 = 265 and bvNull is 50 + 2 * 132 = 314.
	 */
	private final double absmagNull;
	private final double bvNull;

	/**
	 * Options set by beforeCollectData; a null cluster name means the whole catalogue is loaded.
	 */
	private boolean zeigeSterneMitNamen;
	private boolean zeigeLeuchtkraftklassen;
	private String sternhaufenName;

	/**
	 * Points to plot, with X as B-V and Y as absolute magnitude; paint draws nothing while this
	 * list is empty.
	 */
	private List<ErgebnisXYDto> sterneDtos;
	/**
	 * Luminosity classes for the theoretical curves, read once in the constructor with the
	 * "unbekannt" entry removed.
	 */
	private List<String> lks;

	private final IElrovanObjektRepository elrovanObjektRepository;
	private final IObjektnamenRepository objektnamenRepository;

	@Inject
	public FhdChart(final IChartRepository repository, final IFHDDAO fhdDoa, final IDurchschnittsSternDAO durchschnittsSternDAO, final ISternhaufenDAO sternhaufenDAO,
			final IDatenbankService service, final IElrovanObjektRepository elrovanObjektRepository,
			final IObjektnamenRepository objektnamenRepository) {
		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		this.guiDesigner = GuiDesignerFabrik.getInstance();

		this.fhdDoa = fhdDoa;
		this.durchschnittsSternDAO = durchschnittsSternDAO;
		this.sternhaufenDAO = sternhaufenDAO;
		this.elrovanObjektRepository = elrovanObjektRepository;
		this.objektnamenRepository = objektnamenRepository;

		this.logging = LoggingFactory.getLoggerForClass(FhdChart.class);
		this.leuchtkraftklassenZeichner = new LeuchtkraftklassenZeichner(this.i18n);

		this.sterneDtos = new ArrayList<>();

		// The scale comes from the screen at construction time, so later paints reuse it
		// unchanged.
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.screenx = (int) (screenSize.width * 0.80d) - 275;
		this.screeny = (int) (screenSize.height * 0.80d) - 75;

		this.setBounds(0, 0, this.screenx + 275, this.screeny + 75);

		this.setPreferredSize(new Dimension(this.screenx + 275, this.screeny + 75));

		this.stepx = (this.screenx - 70) / this.xLabel.length;
		this.stepy = (this.screeny - 70) / this.yLabel.length;
		this.absmagNull = this.screeny - 50 - (this.yLabel.length - 3) * this.stepy;
		this.bvNull = 50 + 2 * this.stepx;

		// A database error here is only logged, and construction and registration still go ahead.
		try {
			final List<String> leuchtkraftklassen = service.getLeuchtkraftklassen();
			this.lks = new ArrayList<>(leuchtkraftklassen);
			this.lks.remove("unbekannt");
		} catch (final SQLException e) {
			this.logging.error(e);
		}

		// Registration comes last so the repository receives a fully initialised chart.
		repository.register(this);
	}

	// --------------------------------
	// GUI Paint Methoden

	@Override
	public void paint(final Graphics graphics) {
		// Legends and axes are drawn first, then the white points, then the red class curves and
		// yellow named stars on top of the point cloud. A NumberFormatException while plotting
		// points is logged, so the overlays are still drawn.
		super.paint(graphics);

		if (this.sterneDtos.isEmpty()) {
			return;
		}

		graphics.setFont(this.guiDesigner.getFont(false));
		graphics.setColor(Color.WHITE);

		paintBVIndexLegende(graphics);

		if (this.zeigeLeuchtkraftklassen) {
			this.leuchtkraftklassenZeichner.paintLeuchtkraftklassenLegende(graphics, this.screenx);
		}

		paintXAchse(graphics);
		paintYAchse(graphics);

		graphics.setColor(new Color(255, 255, 255));

		try {
			paintSterne(graphics);
		} catch (final NumberFormatException e) {
			this.logging.error(e);
		}

		if (this.zeigeLeuchtkraftklassen) {
			paintLeuchtkraftklassen(graphics);
		}

		if (this.zeigeSterneMitNamen) {
			paintSternnamenBeispielsterne(graphics);
		}

	}

	private void paintSternnamenBeispielsterne(final Graphics graphics) {
		graphics.setColor(Color.YELLOW);
		try {
			// The file is read from the working directory on every repaint; any line not starting
			// with "//" names a star in its first comma-separated field.
			final List<String> names = Files.readLines(new File("sterne2.txt"), Charset.forName("UTF-8"));

			for (final String s : names) {
				try {
					if (!s.startsWith("//")) {
						final String[] ss = s.split(",");

						final Integer idFuerNamen = this.objektnamenRepository.getIDFuerNamen(ss[0], true);
						if (idFuerNamen == null) {
							continue;
						}

						final IElrovanObjekt objekt = this.elrovanObjektRepository.read(idFuerNamen);
						final double bv = objekt.getBV();
						final double absoluteHelligkeit = objekt.getAbsoluteHelligkeit();

						// Only stars with magnitude -15 to 35 and B-V -2 to 5 get a circle.
						if (!(absoluteHelligkeit >= -15.0 && absoluteHelligkeit <= 35.0 && bv >= -2.0 && bv <= 5.0)) {
							continue;
						}

						double y = 0;
						double x = 0;

						// All three branches reduce to absmagNull + magnitude / 5 * stepy, so one
						// tick is five magnitudes and brighter (negative) stars go up; magnitude 5
						// on the example screen lands at 265 + 79 = 344.
						if (absoluteHelligkeit > 0.0) {
							y = this.absmagNull + absoluteHelligkeit / 5.0 * this.stepy;
						} else {
							if (absoluteHelligkeit < 0.0) {
								y = this.absmagNull - absoluteHelligkeit * -1.0 / 5.0 * this.stepy;
							} else {
								y = this.absmagNull;
							}
						}

						// One tick spacing per unit of B-V from the zero column; B-V 0.65 gives
						// 314 + 132 * 0.65 = 399.8, rounded to 400.
						if (bv > 0.0) {
							x = this.bvNull + this.stepx * bv;
						} else {
							if (bv < 0.0) {
								x = this.bvNull - this.stepx * (bv * -1.0);
							} else {
								x = this.bvNull;
							}
						}

						final int iy = (int) Math.round(y);
						final int ix = (int) Math.round(x);

						// A 20-pixel circle centred on the star, with its name just to the right.
						graphics.drawOval(ix - 10, iy - 10, 20, 20);
						graphics.drawString(ss[0], ix + 10, iy + 5);
					}
				} catch (final NumberFormatException | SQLException e) {
					this.logging.error(e);
				}

			}
		} catch (final IOException e) {
			// Turning the option off keeps later repaints from rereading the file and showing the
			// message box again.
			this.logging.error(e);
			this.zeigeSterneMitNamen = false;
			this.logging.showErrorMessageBox(null, this.i18n.getString("sim_f2") + "\n" + e.toString(), this.i18n.getString("sim_f2_titel"));
		}

	}

	/**
	 * For each class, the average magnitude is sampled at B-V steps of 0.1 below 5.2, and the
	 * samples are joined into a polyline with the class name at its last point.
	 */
	private void paintLeuchtkraftklassen(final Graphics graphics) {
		graphics.setColor(Color.RED);

		for (final String s : this.lks) {

			// 3. Theoretische Leuchtkraftkurven zeichnen
			int x2 = 0;
			int y2 = 0;
			double x = -2.0;
			double y = 0.0;

			// Startwerte der Leuchtkraftklassen V und VI
			if ("V".equals(s)) {
				x = -0.25d;
			} else {
				if ("VI".equals(s)) {
					x = 1.4d;
				}
			}

			while (x < 5.2d && !("V".equals(s) && x > 1.4)) {

				y = this.durchschnittsSternDAO.getDurchschnittAHFuerBVUndLK(x, s);
				// Only averages above -100 become points; skipped samples do not break the line,
				// so the next valid point connects to the previous one.
				if (y > -100) {
					double k = 0;
					double d = 0;

					// Y-Pixel errechnen
					if (y > 0) {
						k = this.absmagNull + y / 5.0 * this.stepy;
					} else {
						if (y < 0) {
							k = this.absmagNull - y * -1.0 / 5.0 * this.stepy;
						} else {
							k = this.absmagNull;
						}
					}

					// X-Pixel errechnen
					if (x > 0) {
						d = this.bvNull + this.stepx * x;
					} else {
						if (x < 0) {
							d = this.bvNull - this.stepx * (x * -1.0);
						} else {
							d = this.bvNull;
						}
					}

					// An x2 of 0 means no point exists yet, so the first valid sample only becomes
					// the start of the line.
					if (x2 == 0) {
						x2 = (int) Math.round(d);
						y2 = (int) Math.round(k);
					} else {
						graphics.drawLine(x2, y2, (int) Math.round(d), (int) Math.round(k));
						x2 = (int) Math.round(d);
						y2 = (int) Math.round(k);
					}
				}
				// Repeated addition gives floating-point drift; class V samples -0.25, -0.15, … up
				// to about 1.35, then 1.45 ends the loop.
				x += 0.1;
			}
			// If a class had no valid sample, x2 and y2 are still 0 and its label lands at the
			// top-left corner.
			graphics.drawString(s, x2, y2);
		}
	}

	private void paintSterne(final Graphics graphics) {
		// 2. Sternpositionen
		for (final ErgebnisXYDto dto : this.sterneDtos) {
			final double x = dto.getX();
			final double y = dto.getY();

			// This range is wider than the one used for named stars, and it uses the same pixel
			// mapping.
			if (y >= -16 && y <= 36 && x >= -2 && x <= 5.5) {
				double k = 0;
				double d = 0;

				// Y-Pixel errechnen
				if (y > 0) {
					k = this.absmagNull + y / 5.0 * this.stepy;
				} else {
					if (y < 0) {
						k = this.absmagNull - y * -1.0 / 5.0 * this.stepy;
					} else {
						k = this.absmagNull;
					}
				}

				// X-Pixel errechnen
				if (x > 0) {
					d = this.bvNull + this.stepx * x;
				} else {
					if (x < 0) {
						d = this.bvNull - this.stepx * (x * -1.0);
					} else {
						d = this.bvNull;
					}
				}

				// The 2x2 dot has its top-left corner at the computed pixel.
				graphics.fillOval((int) Math.round(d), (int) Math.round(k), 2, 2);
			}
		}
	}

	private void paintYAchse(final Graphics graphics) {

		graphics.drawLine(50, 0, 50, this.screeny);
		graphics.drawString(this.i18n.getString("db_m110"), 10, 50);
		graphics.drawString("in mag", 10, 65);

		// Tick a sits a * stepy above screeny - 50 and shows yLabel[8 - a], so "30" is at the
		// bottom and "-10" at the top.
		for (int a = this.yLabel.length - 1; a > -1; a--) {
			graphics.drawLine(50, this.screeny - 50 - a * this.stepy, 40, this.screeny - 50 - a * this.stepy);

			// Shorter labels start further right so their ends roughly line up: three characters
			// at 20, two at 25, one at 35.
			int a1 = 20;
			if (this.yLabel[this.yLabel.length - 1 - a].length() == 2) {
				a1 = 25;
			} else {
				if (this.yLabel[this.yLabel.length - 1 - a].length() == 1) {
					a1 = 35;
				}
			}

			graphics.drawString(this.yLabel[this.yLabel.length - 1 - a], a1, this.screeny - 50 - a * this.stepy);
		}

		// Five-pixel minor ticks half a step above each major tick.
		for (int a = this.yLabel.length - 1; a > -1; a--) {
			graphics.drawLine(50, this.screeny - 50 - (a * this.stepy + this.stepy / 2), 45, this.screeny - 50 - (a * this.stepy + this.stepy / 2));
		}
	}

	private void paintXAchse(final Graphics graphics) {
		// The axis ends at stepx * 9, where the axis title is also placed.
		graphics.drawLine(50, this.screeny, this.stepx * this.xLabel.length, this.screeny);
		graphics.drawString("B-V (" + this.i18n.getString("sim_m96") + ")", this.stepx * this.xLabel.length, this.screeny + 25);

		// Major tick a is at 50 + a * stepx, the same origin that bvNull uses.
		for (int a = 0; a < this.xLabel.length; a++) {
			graphics.drawLine(50 + a * this.stepx, this.screeny, 50 + a * this.stepx, this.screeny + 10);
			graphics.drawString(this.xLabel[a], 50 + a * this.stepx, this.screeny + 25);
		}
		// One short tick halfway between each pair of neighbouring labels, so there is one fewer
		// than the labels.
		for (int a = 0; a < this.xLabel.length - 1; a++) {
			graphics.drawLine(50 + this.stepx / 2 + this.stepx * a, this.screeny, 50 + this.stepx / 2 + this.stepx * a, this.screeny + 5);
		}
	}

	/**
	 * Legend column at x = screenx with rows 25 pixels apart; each spectral class is written in
	 * the colour SptypFarbKonverter gives it, and the heading shows how many points are loaded.
	 */
	private void paintBVIndexLegende(final Graphics graphics) {
		// legende
		final SptypFarbKonverter konverter = new SptypFarbKonverter();

		graphics.drawString("B-V " + this.i18n.getString("sim_m96") + " (" + this.i18n.toLocalisedNumber(this.sterneDtos.size()) + " "
				+ this.i18n.getString("sim_m47") + ")", this.screenx, 50);
		graphics.drawString(this.i18n.getString("sim_gui71"), this.screenx, 75);

		graphics.setColor(konverter.getColorForSptyp("O"));
		graphics.drawString("O - " + this.i18n.getString("sim_gui72") + " (<" + this.i18n.toLocalisedDouble(0.0) + ")", this.screenx, 100);

		graphics.setColor(konverter.getColorForSptyp("B"));
		graphics.drawString("B - " + this.i18n.getString("sim_gui73") + " (" + this.i18n.toLocalisedDouble(-0.2) + " - " + this.i18n.toLocalisedDouble(0.1) + ")",
				this.screenx, 125);

		graphics.setColor(konverter.getColorForSptyp("A"));
		graphics.drawString("A - " + this.i18n.getString("sim_gui74") + " (" + this.i18n.toLocalisedDouble(0.0) + " - " + this.i18n.toLocalisedDouble(0.3) + ")",
				this.screenx, 150);

		graphics.setColor(konverter.getColorForSptyp("F"));
		graphics.drawString("F - " + this.i18n.getString("sim_gui75") + " (" + this.i18n.toLocalisedDouble(0.3) + " - " + this.i18n.toLocalisedDouble(0.7) + ")",
				this.screenx, 175);

		graphics.setColor(konverter.getColorForSptyp("G"));
		graphics.drawString("G - " + this.i18n.getString("sim_gui76") + " (" + this.i18n.toLocalisedDouble(0.5) + " - " + this.i18n.toLocalisedDouble(1.2) + ")",
				this.screenx, 200);

		graphics.setColor(konverter.getColorForSptyp("K"));
		graphics.drawString("K - " + this.i18n.getString("sim_gui77") + " (" + this.i18n.toLocalisedDouble(0.9) + " - " + this.i18n.toLocalisedDouble(2.0) + ")",
				this.screenx, 225);

		graphics.setColor(konverter.getColorForSptyp("M"));
		graphics.drawString("M - " + this.i18n.getString("sim_gui78") + " (" + this.i18n.toLocalisedDouble(1.4) + " - " + this.i18n.toLocalisedDouble(2.5) + ")",
				this.screenx, 250);

		// The colour goes back to white for the brown-dwarf heading before the L colour is set for
		// its line.
		graphics.setColor(Color.WHITE);
		graphics.drawString(this.i18n.getString("ps_br_zwerge") + ":", this.screenx, 300);
		graphics.setColor(konverter.getColorForSptyp("L"));
		graphics.drawString("L, T, Y - " + this.i18n.getString("sim_gui78") + " (>" + this.i18n.toLocalisedDouble(1.2) + ")", this.screenx, 325);
	}

	// --------------------------------
	// Abstrakte Methoden

	@Override
	public void beforeCollectData() {
		// Options are cleared first so answers from an earlier run do not carry over;
		// showConfirmDialog returns 0 for YES_OPTION.
		this.zeigeSterneMitNamen = false;
		this.zeigeLeuchtkraftklassen = false;
		this.sternhaufenName = null;

		int n = 0;

		n = JOptionPane.showConfirmDialog(null, this.i18n.getString("sim_m93"), this.i18n.getString("sim_m93_titel"), JOptionPane.YES_NO_OPTION);
		if (n == 0) {
			this.zeigeSterneMitNamen = true;
		}

		n = JOptionPane.showConfirmDialog(null, this.i18n.getString("sim_m97"), this.i18n.getString("sim_m97_titel"), JOptionPane.YES_NO_OPTION);
		if (n == 0) {
			this.zeigeLeuchtkraftklassen = true;
		}

		n = JOptionPane.showConfirmDialog(null, this.i18n.getString("sim_m94"), this.i18n.getString("sim_m94_titel"), JOptionPane.YES_NO_OPTION);

		// Only an explicit "yes" asks for a cluster. Closing this dialog keeps the full catalogue.
		if (n == JOptionPane.YES_OPTION) {
			final String shnamen[] = this.sternhaufenDAO.getSternhaufenMitSternen("FHD");
			// If no cluster has FHD stars, no dialog is shown. A cancelled choice leaves the name
			// null, which falls back to all stars.
			if (shnamen.length > 0) {
				this.sternhaufenName = (String) JOptionPane.showInputDialog(null, this.i18n.getString("sim_m95"), this.i18n.getString("sim_m95_titel"),
						JOptionPane.QUESTION_MESSAGE, null, shnamen, shnamen[0]);
			}
		}
	}

	/**
	 * Runs after beforeCollectData and passes an empty cluster name when none was chosen. The
	 * panel gets a black background and is shown only when points come back; otherwise an error
	 * message appears and the panel is hidden.
	 */
	@Override
	public void collectData() throws SQLException {
		// Daten holen

		this.sterneDtos = new ArrayList<>();
		if (this.sternhaufenName == null) {
			this.sterneDtos = this.fhdDoa.getFHD("");
		} else {
			this.sterneDtos = this.fhdDoa.getFHD(this.sternhaufenName);
		}

		if (this.sterneDtos != null && !this.sterneDtos.isEmpty()) {
			this.setBackground(Color.black);
			this.setVisible(true);
		} else {
			JOptionPane.showMessageDialog(null, this.i18n.getString("sim_f4"), this.i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
			this.setVisible(false);
		}
	}

	/**
	 * Returns this same panel, which shows whatever the last collectData loaded.
	 */
	@Override
	public JPanel createChart() {
		return this;
	}

	@Override
	public String getChartName() {
		return this.i18n.getString("sim_gui28");
	}

	/**
	 * Same key that getChartName resolves through the language container.
	 */
	@Override
	public String getChartKey() {
		return "sim_gui28";
	}

	@Override
	public String getCategoryName() {
		return this.i18n.getString("ps_sterne");
	}

	@Override
	public String toString() {
		return this.getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_FHD;
	}
}
