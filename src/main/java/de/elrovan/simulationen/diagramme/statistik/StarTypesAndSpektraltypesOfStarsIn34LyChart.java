/*
 * Builds a bar chart of the spectral types that the DAO counts for double and multiple stars
 * within 34 light-years, with each bar labelled by its share. The constructor registers the
 * instance with the chart repository. collectData fills the dataset and title, and createChart
 * then reads them, so collectData must come first. A first pass keeps only the types with stars
 * and sums their counts, and a second pass turns them into bars.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class StarTypesAndSpektraltypesOfStarsIn34LyChart implements IChart
{
	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;
	private final IDatenbankService datenbankService;
	private DefaultCategoryDataset dataset;
	private String title;

	@Inject
	public StarTypesAndSpektraltypesOfStarsIn34LyChart(IChartRepository chartRepository, ISterneDAO sterneDAO)
	{
		this.sterneDAO = sterneDAO;
		datenbankService = BeanFactory.getInstance();
		i18n = SprachcontainerFabrik.getSprachcontainer();

		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData()
	{
	}

	@Override
	public void collectData() throws SQLException
	{
		// A fresh dataset on each call keeps bars from earlier runs from piling up.
		dataset = new DefaultCategoryDataset();

		int gesamtAnzahl = 0;

		List<String> alleSptypen = datenbankService.getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());

		// Holds only types with a positive count, in the order of alleSptypen, so no zero bars
		// reach the dataset.
		List<Pair<String, Integer>> mitDaten = new ArrayList<>();
		for (String sptyp : alleSptypen)
		{
			int sptypSterne = sterneDAO.getNumberOfSptypesForDoubleAndMultipleStarsIn34ly(sptyp);
			if (sptypSterne > 0)
			{
				// Because only positive counts are added, the total is zero exactly when mitDaten
				// is empty, and in that case the division below never runs.
				gesamtAnzahl += sptypSterne;
				mitDaten.add(Pair.of(sptyp, sptypSterne));
			}
		}

		title = getChartName() + " (" + i18n.toLocalisedInt(gesamtAnzahl) + " " + i18n.getString("sim_m47") + ")";

		for (Pair<String, Integer> sptypSterne : mitDaten)
		{
			// The percentage has one decimal: 12 of 40 stars gives 12000/40 = 300, which rounds to
			// 300 and is then divided by 10 to give 30.0.
			double number = Math.round((sptypSterne.getValue() * 1000.0) / gesamtAnzahl) / 10D;
			// The single column key "Sptyp" makes each type its own series, so its label shows in
			// the legend.
			dataset.addValue(sptypSterne.getValue(), sptypSterne.getKey() + " (" + i18n.toLocalisedDouble(number) + "%)",
								"Sptyp");
		}
	}

	@Override
	public JPanel createChart()
	{
		JFreeChart chart = ChartFactory.createBarChart(title, //
														i18n.getString("sim_m57"), //
														i18n.getString("sim_m54"), //
														dataset, //
														PlotOrientation.VERTICAL, //
														true, //
														true, //
														false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName()
	{
		return i18n.getString("sim_gui212");
	}

	@Override
	public String getChartKey()
	{
		return "sim_gui212"; //$NON-NLS-1$
	}

	@Override
	public String getCategoryName()
	{
		return i18n.getString("sim_gui49");
	}

	@Override
	public String toString()
	{
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId()
	{
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_STERNTYPEN_SPTYPEN_IN_34_LY;
	}
}
