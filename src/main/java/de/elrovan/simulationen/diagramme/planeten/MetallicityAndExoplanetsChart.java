/*
 * Charts how many planets the star DAO reports per metallicity value, plotting each metallicity
 * against its planet count. There are two data sets: one queried with the flag false and one for
 * double stars queried with true. The DAO returns rows as text, which collectData splits and
 * parses into the two series; createChart then forces whole-number ticks on the count axis. No
 * user input is asked for, and createChart depends on collectData having filled the collection.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class MetallicityAndExoplanetsChart implements IChart {
	/**
	 * Language container used for labels and localised counts.
	 */
	private final ISprachcontainer i18n;
	/**
	 * Source of the per-metallicity planet counts.
	 */
	private final ISterneDAO sterneDAO;
	/**
	 * Built anew on each collectData call and null until the first one.
	 */
	private XYSeriesCollection collection;

	@Inject
	public MetallicityAndExoplanetsChart(final IChartRepository diagrammProvider,
			final ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();

		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		// Collect the data and fill it into collection
		collection = new XYSeriesCollection();

		final List<String> datenListe = sterneDAO.getAnzahlPlanetenProMetallizitaet(false);
		// The count in the legend is the number of rows, meaning distinct points, not the sum of
		// the planet counts.
		final XYSeries daten = new XYSeries(i18n.getString("sim_m22") + " ("
				+ i18n.toLocalisedInt(datenListe.size()) + ")");

		for (int i = 0; i < datenListe.size(); i++) {
			// Entries have the form "metallicity;;count"
			final String[] temp = datenListe.get(i).split(";;");
			// For a row 0.12;;5, split yields 0.12 and 5, giving the point (0.12, 5); a row
			// without the separator or with non-numeric parts throws and aborts collectData.
			daten.add(Double.parseDouble(temp[0]), Integer.parseInt(temp[1]));
		}
		collection.addSeries(daten);

		// Nun zu den Doppelsternen
		final List<String> datenListeDoppelsterne = sterneDAO
				.getAnzahlPlanetenProMetallizitaet(true);

		// Same label pattern as the first series, built from the size of the double-star list.
		final String bezeichnung = i18n.getString("sim_m23") + " "
				+ "(" + i18n.toLocalisedInt(datenListeDoppelsterne.size()) + ")";
		final XYSeries daten2 = new XYSeries(bezeichnung);

		for (int i = 0; i < datenListeDoppelsterne.size(); i++) {
			// Parsed exactly like the first list, so the same row format applies here.
			final String[] temp = datenListeDoppelsterne.get(i).split(";;");
			daten2.add(Double.parseDouble(temp[0]), Integer.parseInt(temp[1]));
		}
		collection.addSeries(daten2);
	}

	@Override
	public JPanel createChart() {
		// After the plot is created, its range axis is cast to NumberAxis and given integer tick
		// units because the y values are counts; the cast relies on the scatter plot using a
		// numeric range axis.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n
				.getString("sim_m58"), i18n.getString("sim_gui195"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		((NumberAxis) ((XYPlot) chart.getPlot()).getRangeAxis()).setStandardTickUnits(NumberAxis
				.createIntegerTickUnits());
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui16");
	}

	@Override
	public String getChartKey() {
		return "sim_gui16";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_METALIZITAET;
	}

}
