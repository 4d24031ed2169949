/*
 * Builds a scatter plot with one series per galaxy form listed by the database service, each
 * series filled from the DAO's query for that form. collectData walks the forms in list order and
 * picks a label prefix from each form's leading letters. It hands the label and query result to
 * DiagrammHelfer, which adds the series to a fresh collection that createChart then plots. No
 * input is asked for, so beforeCollectData is empty.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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
import org.jfree.data.xy.XYSeriesCollection;

public final class RedshiftAndVisualBrightnessOfGalaxiesChart implements IChart {

	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;

	private final IGalaxienNebelDAO galaxienNebelDAO;
	private final IDatenbankService datenbankService;

	private XYSeriesCollection collection;

	/**
	 * Constructor
	 */
	@Inject
	public RedshiftAndVisualBrightnessOfGalaxiesChart(final IChartRepository repository, final IGalaxienNebelDAO galaxienNebelDAO, final IDatenbankService datenbankService) {

		this.galaxienNebelDAO = galaxienNebelDAO;
		this.datenbankService = datenbankService;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();
		this.helfer = new DiagrammHelfer(sprache);

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// nicht verwendet
	}

	@Override
	public void collectData() throws SQLException {
		// A new collection per call keeps series from an earlier run out of the plot.
		collection = new XYSeriesCollection();
		// Raw list: each entry is cast to String, so an entry of another type fails with a
		// ClassCastException.
		final List galaxienformen = datenbankService.getGalaxienformen();
		for (int i = 0; i < galaxienformen.size(); i++) {
			// Example: a form "E0" gets the sim_m28 text followed by " E0" as its series label.
			if (((String) galaxienformen.get(i)).startsWith("E")) {
				helfer.fuelleCollection(
						collection,
						sprache.getString("sim_m28") + " " + (String) galaxienformen.get(i),
						galaxienNebelDAO.getGalaxienFRH((String) galaxienformen.get(i)));
			} else if (((String) galaxienformen.get(i)).startsWith("SB")) {
				// The SB test must come before the plain S test, because a form such as "SBc" also
				// starts with S and would otherwise get the sim_m30 label.
				helfer.fuelleCollection(
						collection,
						sprache.getString("sim_m29") + " " + (String) galaxienformen.get(i),
						galaxienNebelDAO.getGalaxienFRH((String) galaxienformen.get(i)));
			} else if (((String) galaxienformen.get(i)).startsWith("S")) {
				helfer.fuelleCollection(
						collection,
						sprache.getString("sim_m30") + " " + (String) galaxienformen.get(i),
						galaxienNebelDAO.getGalaxienFRH((String) galaxienformen.get(i)));
			} else {
				// Forms matching none of the prefixes are labelled with the sim_m15 text plus the
				// form translated for the current language, not the raw form name.
				String uebersetzungFuerAktuelleSprache = sprache.getUebersetzungFuerAktuelleSprache((String) galaxienformen.get(i));
				helfer.fuelleCollection(
						collection,
						sprache.getString("sim_m15") + " " + uebersetzungFuerAktuelleSprache,
						galaxienNebelDAO.getGalaxienFRH((String) galaxienformen.get(i)));
			}
		}
	}

	@Override
	public JPanel createChart() {
		// Reads the collection built by collectData, so collectData must have run first.
		JFreeChart chart = ChartFactory.createScatterPlot(
				getChartName(),
				sprache.getString("db_m123"),
				sprache.getString("sim_m69"),
				collection,
				PlotOrientation.VERTICAL,
				true,
				true,
				false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui48");
	}

	@Override
	public String getChartKey() {
		return "sim_gui48";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_glx_neb");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_REDSHIFT_VMAG;
	}

}
