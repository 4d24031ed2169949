/*
 * Builds a bar chart of moon discoverers with one bar per discoverer name. collectData lets the
 * DAO fill two parallel lists of names and values and turns each index into a bar. It also writes
 * a heading with the number of names, which createChart uses as the title, so createChart depends
 * on collectData having run.
 */
package de.elrovan.simulationen.diagramme.monde;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IMondeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscovererOfMoonsChart implements IChart {

	private final ISprachcontainer i18n;
	private final IMondeDAO mondeDAO;

	private DefaultCategoryDataset dataset;
	private String ueberschrift;

	/**
	 * Constructor
	 */
	@Inject
	public DiscovererOfMoonsChart(final IChartRepository repository, final IMondeDAO mondeDAO) {
		this.mondeDAO = mondeDAO;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// nicht verwendet
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();
		final List namen = new ArrayList();
		final List werte = new ArrayList();

		// The lists are filled in place and matched by index, so werte needs at least as many
		// entries as namen; entries are cast to Number and Comparable.
		mondeDAO.getEntdeckerVonMonden(namen, werte);
		for (int i = 0; i < namen.size(); i++) {
			// Each name is its own row key, so every discoverer is a separate legend series. A
			// repeated name replaces the earlier value, since the column key is always empty.
			dataset.addValue((Number) werte.get(i), (Comparable) namen.get(i), "");
		}

		// The heading counts list entries, not moons: three names with 5, 2 and 1 moons give 3.
		ueberschrift = i18n.toLocalisedInt(namen.size()) + " " + i18n.getString("sim_m38");
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createBarChart(
				ueberschrift,
				i18n.getString("sim_m38"),
				i18n.getString("sim_m130"),
				dataset,
				PlotOrientation.VERTICAL,
				true,
				true,
				false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui103");
	}

	@Override
	public String getChartKey() {
		return "sim_gui103";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_monde");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_MONDE_ENTDECKER;
	}

}
