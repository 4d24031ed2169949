/*
 * Builds a bar chart of how many stars within 34 light-years fall into each spectral type, with
 * each bar labelled by its share of the total. The constructor registers the instance with the
 * injected chart repository. collectData fills the dataset and title fields from the star DAO and
 * the database service, and createChart reads those fields, so collectData has to run first. Stars
 * whose spectral type is "unbekannt" but can be derived from their temperature are moved from that
 * type to the type their temperature gives.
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
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class SpektraltypesOfStarsIn34LyChart implements IChart
{
	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;
	private final IDatenbankService datenbankService;

	/**
	 * A new empty dataset replaces this one on every collectData call, so repeated calls do not
	 * stack bars; it is null until the first call.
	 */
	private DefaultCategoryDataset dataset;
	private String title;

	@Inject
	public SpektraltypesOfStarsIn34LyChart(IChartRepository chartRepository, ISterneDAO sterneDAO)
	{
		this.sterneDAO = sterneDAO;
		datenbankService = BeanFactory.getInstance();
		i18n = SprachcontainerFabrik.getSprachcontainer();

		// Registration happens as soon as the injector builds the instance.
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

		/* Anzahl unbekannter SpTypen nach Temperatur von Sternen innerhalb 34 LJ holen */
		Map<String, Integer> unbekannteSpektraltypenNachTemperatur = sterneDAO.getUnbekannteSpektraltypenNachTemperatur(34.0);

		// Counts in the same order as alleSptypen, so index i in both lists refers to the same
		// type.
		List<Integer> sptypenAnzahlen = new ArrayList<>();
		int gesamtAnzahlSTypen = 0;
		List<String> alleSptypen = datenbankService.getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());

		/*
		 * Sterne mit "unbekanntem" Spektraltyp, deren Spektraltyp sich aus der
		 * Temperatur ergibt, werden dem passenden Spektraltyp zugezählt und
		 * beim Spektraltyp "unbekannt" abgezogen.
		 */
		for (int i = 0; i < alleSptypen.size(); i++)
		{
			int sterneMitBekanntenSptyp = sterneDAO.getAnzahlSpektraltypenIn34Ly(alleSptypen.get(i));
			// Example: if the DAO returns 50 "unbekannt" stars and the temperature map holds G=3
			// and K=5, this bar drops to 42, while G and K each gain their entry in the else
			// branch.
			if (alleSptypen.get(i).equals("unbekannt"))
			{
				// Ziehe die Anzahlen unbekannter Spektraltypen bei Sternen
				// innerhalb 34 LJ ab, die nach Temperatur einem Spektraltyp
				// zugeordnet werden
				for (Integer temperaturen : unbekannteSpektraltypenNachTemperatur.values())
				{
					sterneMitBekanntenSptyp -= temperaturen;
				}
			}
			else
			{
				Integer number = unbekannteSpektraltypenNachTemperatur.get(alleSptypen.get(i));
				// Types without a temperature-derived entry keep the DAO count unchanged.
				if (number != null)
				{
					sterneMitBekanntenSptyp += unbekannteSpektraltypenNachTemperatur.get(alleSptypen.get(i));
				}
			}
			sptypenAnzahlen.add(sterneMitBekanntenSptyp);
			// Zero counts are added to the total too; the total is the base for every percentage
			// below.
			gesamtAnzahlSTypen += sterneMitBekanntenSptyp;
		}

			title = getChartName() + " (" + i18n.toLocalisedInt(gesamtAnzahlSTypen) + " " + i18n.getString("sim_m47") + ")";

		// With a total of zero no bar is added and the dataset stays empty, though the title above
		// is still set.
		if (gesamtAnzahlSTypen != 0)
		{
			for (int i = 0; i < sptypenAnzahlen.size(); i++)
			{
				// The percentage is rounded to one decimal: 7 of 30 stars gives 7000/30 = 233.33,
				// rounded to 233, then divided by 10 gives 23.3.
				double number = Math.round((sptypenAnzahlen.get(i) * 1000.0) / gesamtAnzahlSTypen) / 10D;
				if (sptypenAnzahlen.get(i) > 0)
				{
					// All bars share the one column key "Sptyp", so each type forms its own
					// series, and its label with the percentage shows in the legend.
					dataset.addValue(sptypenAnzahlen.get(i), alleSptypen.get(i) + " (" + i18n.toLocalisedDouble(number) + "%)",
										"Sptyp");
				}
			}
		}
	}

	@Override
	public JPanel createChart()
	{
		// The three flags turn on the legend and tooltips and turn off URLs.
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
		return i18n.getString("sim_gui62");
	}

	@Override
	public String getChartKey()
	{
		return "sim_gui62"; //$NON-NLS-1$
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
