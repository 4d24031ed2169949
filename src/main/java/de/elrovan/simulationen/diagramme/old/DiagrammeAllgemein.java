/*
 * Builds and opens one of three JFreeChart windows, selected by diagrammnummer: pie charts 11
 * (diameter) and 12 (mass) over the object names in the combo box, or scatter plot 15 with one
 * series each for stars, star clusters and galaxies/nebulae. showDiagramm first fills a dataset
 * field through createDatasetPie or createScatterPlotDataset and only then calls createChart,
 * which reads pieSet or collection and the bezeichnung label, so that order must be kept. Pie
 * values are rescaled by getRichtigeEinheit, depending on which group of categories has a strict
 * majority in the combo box. Failures are logged and never reach the caller.
 */
package de.elrovan.simulationen.diagramme.old;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYSeriesCollection;

public final class DiagrammeAllgemein {

	private final JFrame simulation;
	private final ISprachcontainer i18n;
	private final int diagrammnummer;
	private final JComboBox jcb;
	private final IDAOlowAllgemein allgemeinDao;
	private final IKategorienRepository kategorienRepository;
	private final IElrovanObjektRepository elrovanObjektRepository;
	private final IObjektnamenRepository objektnamenRepository;
	private final ILogging logging;
	private final DiagrammHelfer helfer;
	/**
	 * Dataset state written by the two dataset methods and read by createChart; only the one
	 * matching diagrammnummer is set, and the other stays null.
	 */
	private XYSeriesCollection collection;
	private PieDataset pieSet;
	/**
	 * schrift is the window title and also the scatter plot title; bezeichnung is the text
	 * appended to the pie chart title; both are set while showDiagramm runs.
	 */
	private String schrift, bezeichnung;

	public DiagrammeAllgemein(final int diagrammnummer, final JComboBox jcb,
			final JFrame simulation, final ISprachcontainer i18n,
			final IDAOlowAllgemein allgemeinDao,
			final IKategorienRepository kategorienRepository,
			final IElrovanObjektRepository elrovanObjektRepository,
			final IObjektnamenRepository objektnamenRepository) {
		this.simulation = simulation;
		this.i18n = i18n;
		this.diagrammnummer = diagrammnummer;
		this.jcb = jcb;
		this.allgemeinDao = allgemeinDao;
		this.kategorienRepository = kategorienRepository;
		this.elrovanObjektRepository = elrovanObjektRepository;
		this.objektnamenRepository = objektnamenRepository;
		logging = LoggingFactory.getLoggerForClass(getClass());
		helfer = new DiagrammHelfer(i18n);
	}

	public void showDiagramm() {
		try {
			switch (diagrammnummer) {
			case 11:
				schrift = i18n.getString("sim_gui3");
				createDatasetPie();
				break;
			case 12:
				schrift = i18n.getString("sim_gui69");
				createDatasetPie();
				break;
			case 15:
				// Asks the user for the distance limit handed to the database query; the dialog
				// appears before any data is read.
				final double laenge = helfer.zeigeEingabeDialog(simulation,
						i18n.getString("sim_m9"), i18n.getString("sim_m10"),
						1000, "ly", 5.);
				schrift = i18n.getString("sim_gui20");
				createScatterPlotDataset(laenge);
				break;
			// Unknown numbers end here; the exception is caught below and only logged, so no
			// window opens.
			default:
				throw new IllegalArgumentException("Kein Diagramm fuer Kategorie '"
						+ diagrammnummer + "' gefunden!");
			}

			// Runs only after the switch has filled pieSet or collection, because createChart
			// reads those fields directly.
			final JFreeChart chart = this.createChart();
			final ChartFrame frame = new ChartFrame(schrift, chart);
			frame.setIconImage(simulation.getIconImage());
			frame.pack();
			frame.setVisible(true);
		}
		catch (final Exception e) {
			// SQL errors from the pie counting step and the argument check both end up here; the
			// user gets neither a window nor a message.
			logging.error(e);
		}
	}

	/**
	 * Makes two passes over the combo box. The first counts items that are planets or brown
	 * dwarfs, stars, or moons, asteroids and comets, and uses those counts to choose the label.
	 * The second reads each object and stores its diameter or mass after multiplying it by the
	 * factor from getRichtigeEinheit.
	 */
	private void createDatasetPie() throws SQLException {
		final DefaultPieDataset dataset = new DefaultPieDataset();
		String kategorie = "";
		Integer id = 0;
		IElrovanObjekt cd;
		double durchmesser = 0, masse = 0;
		int sterne = 0, grosseRunde = 0, kleineRunde = 0;

		for (int i = 0; i < jcb.getItemCount(); i++) {
			// An SQLException here is not caught locally and aborts the whole chart; items whose
			// category matches none of the six listed ones are not counted.
			kategorie = kategorienRepository.getKategorieFuerObjekt(jcb.getItemAt(i)
					.toString());
			if (kategorie.equals(ObjektKategorie.PLANETEN.getKategorienName())
					|| kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
				grosseRunde++;
			}
			else if (kategorie.equals(ObjektKategorie.STERNE.getKategorienName())) {
				sterne++;
			}
			else if (kategorie.equals(ObjektKategorie.MONDE.getKategorienName())
					|| kategorie.equals(ObjektKategorie.ASTEROIDEN.getKategorienName())
					|| kategorie.equals(ObjektKategorie.KOMETEN.getKategorienName())) {
				kleineRunde++;
			}
		}

		// A strict majority is needed: with 2 stars and 2 planets neither group wins, so the
		// fallback labels km or Kg are used, and the same tie rule in getRichtigeEinheit picks the
		// matching factors.
		if (grosseRunde > sterne && grosseRunde > kleineRunde) {
			if (diagrammnummer == 11) {
				bezeichnung = i18n.getString("db_m99");
			}
			else {
				bezeichnung = i18n.getString("db_m102");
			}
		}
		else if (sterne > grosseRunde && sterne > kleineRunde) {
			if (diagrammnummer == 11) {
				bezeichnung = i18n.getString("db_m98");
			}
			else {
				bezeichnung = i18n.getString("db_m101");
			}
		}
		else {
			if (diagrammnummer == 11) {
				bezeichnung = "km";
			}
			else {
				bezeichnung = "Kg";
			}
		}

		if (diagrammnummer == 11) {
			for (int i = 0; i < jcb.getItemCount(); i++) {
				final String objektname = jcb.getItemAt(i).toString();
				try {
					// A failed lookup for one name is logged and only that slice is left out; the
					// remaining items are still added.
					id = objektnamenRepository.getIDFuerNamen(objektname, true);
					cd = elrovanObjektRepository.read(id);
					kategorie = cd.getKategorie();

					durchmesser = cd.getDurchmesser();
					durchmesser *= getRichtigeEinheit(sterne, grosseRunde, kleineRunde,
							kategorie, false);
					// The object name is the slice key; if the same name occurs twice,
					// DefaultPieDataset updates the existing slice instead of adding a second one.
					dataset.setValue(objektname, durchmesser);
				}
				catch (final SQLException e) {
					logging.error(e);
				}
			}
		}
		else if (diagrammnummer == 12) {
			for (int i = 0; i < jcb.getItemCount(); i++) {
				final String objektname = jcb.getItemAt(i).toString();
				try {
					id = objektnamenRepository.getIDFuerNamen(objektname, true);
					cd = elrovanObjektRepository.read(id);
					kategorie = cd.getKategorie();
					masse = cd.getMasse();
					masse *= getRichtigeEinheit(sterne, grosseRunde, kleineRunde,
							kategorie, true);
					dataset.setValue(objektname, masse);
				}
				catch (final SQLException e) {
					logging.error(e);
				}
			}
		}
		pieSet = dataset;
	}

	/**
	 * Adds one series per category, each built by helfer from the pairs the DAO returns up to
	 * entfernung. Errors are logged here, and the collection keeps the series added before the
	 * failure, so the chart still opens.
	 */
	private void createScatterPlotDataset(final double entfernung) {
		try {
			collection = new XYSeriesCollection();

			switch (diagrammnummer) {
			case 15:
				final String categorys[] = {
				ObjektKategorie.STERNE.getKategorienName(),
				ObjektKategorie.STERNHAUFEN.getKategorienName(),
				ObjektKategorie.GALAXIE_NEBEL.getKategorienName() };

				for (int j = 0; j < categorys.length; j++) {
					final double obj[][] = allgemeinDao.getHelligkeitUndEntfernung(
							categorys[j], entfernung);
					// The series name is the translated category, so the legend is shown in the
					// user's language.
					final String uebersetzung = i18n.getUebersetzungFuerAktuelleSprache(categorys[j]);
					helfer.fuelleCollection(collection, uebersetzung, obj);
				}
				break;
			default:
				throw new IllegalArgumentException("Kein Diagramm fuer Kategorie '"
						+ diagrammnummer + "' gefunden!");
			}
		}
		catch (final Exception e) {
			logging.error("Fehler createScatterPlotChart(" + entfernung + " AE/ly)",
					e);
		}
	}

	/**
	 * The pie titles combine a fixed text with bezeichnung and are formatted with the configured
	 * locale, while the scatter plot uses schrift as its title; all three charts show a legend and
	 * tooltips.
	 */
	private JFreeChart createChart() {
		JFreeChart chart = null;
		switch (diagrammnummer) {
		case 11:
			final Locale localeBezeichnung = i18n.getConfiguredLocale();
			chart = ChartFactory.createPieChart(i18n.getString("sim_gui9") + " "
					+ bezeichnung, pieSet, true, true, localeBezeichnung);
			break;
		case 12:
			final Locale localeMasse = i18n.getConfiguredLocale();
			chart = ChartFactory.createPieChart(i18n.getString("sim_gui8") + " "
					+ bezeichnung, pieSet, true, true, localeMasse);
			break;
		case 15:
			chart = ChartFactory.createScatterPlot(schrift, i18n.getString("sim_m68"),
					i18n.getString("sim_m69"), collection, PlotOrientation.VERTICAL, true,
					true, false);
			break;
		default:
			throw new IllegalArgumentException("Kein Diagramm fuer Kategorie '"
					+ diagrammnummer + "' gefunden!");
		}
		return chart;
	}

	/**
	 * Returns the factor the stored value is multiplied by, using the same majority rule as
	 * createDatasetPie together with the object's own category; masse selects the mass factor,
	 * otherwise the diameter factor is used. Example: 3 planets, 1 star and 1 moon make planets
	 * dominant, so the star's diameter is multiplied by 9.748172217709179, the moon's by
	 * 7.002997282837054e-06, and the planets keep 1.
	 */
	private double getRichtigeEinheit(final int stern, final int rund,
			final int klein, final String kategorie, final boolean masse) {
		double einheit = 1;

		// Planets dominant: categories other than stars and the small bodies keep the factor 1.
		if (rund > stern && rund > klein) {
			if (kategorie
					.equals(ObjektKategorie.STERNE.getKategorienName())) {
				if (masse) {
					einheit = 1048.446550816219;
				}
				else {
					einheit = 9.748172217709179;
				}
			}
			else if (kategorie.equals(ObjektKategorie.MONDE.getKategorienName())
					|| kategorie.equals(ObjektKategorie.ASTEROIDEN.getKategorienName())
					|| kategorie.equals(ObjektKategorie.KOMETEN.getKategorienName())) {
				if (masse) {
					einheit = 5.26592943654555e-28;
				}
				else {
					einheit = 7.002997282837054e-06;
				}
			}
		}
		else if (stern > rund && stern > klein) {
			if (kategorie
					.equals(ObjektKategorie.STERNE.getKategorienName())) {
				einheit = 1;
			}
			else if (!kategorie
					.equals(ObjektKategorie.PLANETEN.getKategorienName())
					&& !kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
				if (masse) {
					einheit = 1 / 1.991E30;
				}
				else {
					einheit = 1 / 1.392E06;
				}
			}
			else {
				if (masse) {
					einheit = 0.0009537920642893018;
				}
				else {
					einheit = 0.10258333333333333;
				}
			}
		}
		else {
			if (kategorie
					.equals(ObjektKategorie.STERNE.getKategorienName())) {
				if (masse) {
					einheit = 1.991E30;
				}
				else {
					einheit = 1.392E06;
				}
			}
			else if (kategorie
					.equals(ObjektKategorie.PLANETEN.getKategorienName())
					|| kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
				if (masse) {
					einheit = 1.899E27;
				}
				else {
					einheit = 142796.0;
				}
			}
		}
		return einheit;
	}
}
