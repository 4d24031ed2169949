/*
 * Builds a bar chart of the average B-V value per spectral class. collectData fetches the spectral
 * types for the star category, drops the entry "unbekannt", asks the DAO for each remaining
 * class's average and stores it as its own row. createChart renders that dataset, so collectData
 * must run first. The constructor registers the chart with the repository.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;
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
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Erzeugt ein Diagramm, das die Durchschnittlichen B-V Werte anhand der
 * Spektralklassen darstellt.
 * 
 */
public final class SptypAndBVChart implements IChart {
	private final ISprachcontainer sprache;
	private final IDatenbankService dbservice;
	/**
	 * Replaced on every collectData call; null until the first one.
	 */
	private DefaultCategoryDataset dataset;
	private final IDurchschnittsSternDAO durchschnittsSternDAO;

	@Inject
	public SptypAndBVChart(IChartRepository chartRepository, IDurchschnittsSternDAO durchschnittsSternDAO) {
		this.durchschnittsSternDAO = durchschnittsSternDAO;
		// The database service comes from the static bean factory, not from injection like the
		// DAO.
		dbservice = BeanFactory.getInstance();
		sprache = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Hier nichts zu tun.
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();
		final List<String> spektralklassen = dbservice.getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());
		// List.remove(Object) drops only the first element equal to "unbekannt".
		spektralklassen.remove("unbekannt");

		for (String klasse : spektralklassen) {
			// Each class is a row key under one empty column key, so all bars share one category
			// and each class gets its own colour and legend entry; a class name that repeats
			// overwrites the earlier value.
			dataset.addValue(durchschnittsSternDAO.getDurchschnittBV(klasse), klasse, "");
		}
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createBarChart(getChartName(), sprache.getString("sim_m57"),
				sprache.getString("sim_m72"), dataset, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui81");
	}
	
	@Override
	public String getChartKey() {
		// Must match the key translated in getChartName.
		return "sim_gui81";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_sterne");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_SPTYPEN_BV;
	}
}
