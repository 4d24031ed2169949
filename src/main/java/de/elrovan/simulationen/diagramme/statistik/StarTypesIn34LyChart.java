/*
 * Builds a bar chart of how many stars within 34 light-years belong to each star type listed among
 * the database's object types, with translated labels and percentage shares. The constructor
 * registers the instance with the chart repository. collectData fills the dataset and title that
 * createChart reads, so it must be called first. A first pass gathers the counts to form the
 * total, and a second pass turns them into bars.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class StarTypesIn34LyChart implements IChart
{
	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;
	private final IDatenbankService datenbankService;
	private DefaultCategoryDataset dataset;
	private String title;

	@Inject
	public StarTypesIn34LyChart(IChartRepository chartRepository, ISterneDAO sterneDAO)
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
		dataset = new DefaultCategoryDataset();

		int gesamtAnzahlSterne = 0;

		// Counts per star type are kept here so that the second loop can work out percentages once
		// the total is known.
		Map<String, Integer> hauptgruppenAnzahlen = new HashMap<>();
		List<String> sterntypenTexte = datenbankService.getObjekttypen(ObjektKategorie.STERNE.getKategorienName());

		for (String sterntyp : sterntypenTexte)
		{
			int anzahl = sterneDAO.getAnzahlSterntypenIn34Ly(sterntyp);
			// A count of -1 from the DAO is treated as zero, so it neither lowers the total nor
			// creates a bar.
			if (anzahl == -1)
			{
				anzahl = 0;
			}
			hauptgruppenAnzahlen.put(sterntyp, anzahl);
			gesamtAnzahlSterne += anzahl;
		}

			title = getChartName() + " (" + i18n.toLocalisedInt(gesamtAnzahlSterne) + " " + i18n.getString("sim_m47") + ")";

		for (String sterntyp : sterntypenTexte)
		{
			// Every type in sterntypenTexte was put into the map in the first loop, so this lookup
			// finds an entry.
			int sterntypAnzahl = hauptgruppenAnzahlen.get(sterntyp);
			// Only positive counts become bars, and the total is then positive too, so the
			// division below never has a zero base.
			if (sterntypAnzahl > 0)
			{
				String uebersetzterSterntyp = i18n.getUebersetzungFuerAktuelleSprache(sterntyp);

				// Example: 5 of 8 stars gives 5000/8 = 625, which rounds to 625 and divided by 10
				// gives 62.5.
				double prozent = Math.round((sterntypAnzahl * 1000.0) / gesamtAnzahlSterne) / 10D;
				// The empty column key puts all bars into one unnamed category, with each
				// translated type forming its own series.
				dataset.addValue(sterntypAnzahl, uebersetzterSterntyp + " (" + i18n.toLocalisedDouble(prozent) + "%)", "");
			}
		}
	}

	@Override
	public JPanel createChart()
	{
		// The category axis uses the sim_m55 label, while the two spectral-type charts use
		// sim_m57.
		JFreeChart chart = ChartFactory.createBarChart(title, //
														i18n.getString("sim_m55"), //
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
		return i18n.getString("sim_gui211");
	}

	@Override
	public String getChartKey()
	{
		return "sim_gui211"; //$NON-NLS-1$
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_SPTYPEN_IN_34_LY;
	}
}
