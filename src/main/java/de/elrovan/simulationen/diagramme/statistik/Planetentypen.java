/*
 * Builds a bar chart of confirmed exoplanets grouped by type. collectData runs ten repository
 * counts in parallel on a thread pool sized to the processor count and collects the results in a
 * map keyed by their i18n keys. It then adds nine series, each labelled with its share of the
 * confirmed total; the total itself appears only in the title. createChart reads the dataset and
 * title that collectData leaves behind, so it must be called afterwards. The constructor registers
 * the chart with the chart repository.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.statistik.ISonnensystemeRepository;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class Planetentypen implements IChart {

	private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
	private final ISprachcontainer i18n;
	private final ISonnensystemeRepository repository;

	private DefaultCategoryDataset dataset;
	private String title;

	@Inject
	public Planetentypen(final IChartRepository chartRepository, final ISonnensystemeRepository repository) {
		this.repository = repository;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Nichts zu tun
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();

		// Each task returns its i18n key together with the count, so results can be matched in the
		// map below whatever order they complete in; the same key later picks the bar label.
		final Collection<Callable<Pair<String, Integer>>> tasks = new ArrayList<>();
		tasks.add(() -> Pair.of("sim_gui195", repository.getAnzahlBestaetigterExoplaneten()));
		tasks.add(() -> Pair.of("sim_gui213", repository.getNumberOfExoplanetsWithUnknownRadius()));
		tasks.add(() -> Pair.of("sim_gui144", repository.getNumberOfJoviansByRadius()));
		tasks.add(() -> Pair.of("sim_gui147", repository.getNumberOfNeptunesByRadius()));
		tasks.add(() -> Pair.of("sim_gui181", repository.getNumberOfMiniNeptunesByRadius()));
		tasks.add(() -> Pair.of("sim_gui143", repository.getNumberOfSuperEarthsByRadius()));
		tasks.add(() -> Pair.of("sim_gui149", repository.getNumberOfEarthsByRadius()));
		tasks.add(() -> Pair.of("sim_gui148", repository.getNumberOfMiniEarthsByRadius()));
		tasks.add(() -> Pair.of("sim_gui180", repository.getNumberOfMesoplanetsByRadius()));
		tasks.add(() -> Pair.of("sim_m117", repository.getNumberOfPlanemos()));

		try {
			final ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			// invokeAll blocks until every task has finished or failed and returns the futures in
			// task order.
			final List<Future<Pair<String, Integer>>> numbers = executorService.invokeAll(tasks);
			// The pool accepts no further tasks; all ten have already completed, so its threads
			// can end.
			executorService.shutdown();

			final Map<String, Integer> pairs = new HashMap<>();

			for (final Future<Pair<String, Integer>> p : numbers) {
				try {
					// get returns at once here because invokeAll has already waited for
					// completion.
					final Pair<String, Integer> pair = p.get();
					pairs.put(pair.getLeft(), pair.getRight());
				} catch (ExecutionException e) {
					// A failed query surfaces as an SQLException around its cause, ending
					// collectData before any series is added.
					throw new SQLException(e.getCause());
				} catch (InterruptedException e) {
					// An interrupt here is only logged and leaves that key out of the map; the
					// later pairs.get then returns null, and unboxing it into an int throws
					// NullPointerException.
					logger.error(e);
				}
			}

			executorService.shutdownNow();

			// Alle bestätigten Exoplaneten
			final int allePlaneten = pairs.get("sim_gui195");
			title = String.format("%s (%s %s)", this.getChartName(), i18n.toLocalisedInt(allePlaneten), i18n.getString("sim_gui159"));

			// Jupiterähnliche
			int myre = pairs.get("sim_gui144");
			String key = String.format("%s (%s)", i18n.getString("sim_gui144"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Neptunähnliche
			myre = pairs.get("sim_gui147");
			key = String.format("%s (%s)", i18n.getString("sim_gui147"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Mini-Neptune
			myre = pairs.get("sim_gui181");
			key = String.format("%s (%s)", i18n.getString("sim_gui181"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Supererden
			myre = pairs.get("sim_gui143");
			key = String.format("%s (%s)", i18n.getString("sim_gui143"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Erden
			myre = pairs.get("sim_gui149");
			key = String.format("%s (%s)", i18n.getString("sim_gui149"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Mini-Erden
			myre = pairs.get("sim_gui148");
			key = String.format("%s (%s)", i18n.getString("sim_gui148"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Mesoplaneten
			myre = pairs.get("sim_gui180");
			key = String.format("%s (%s)", i18n.getString("sim_gui180"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Planemos
			myre = pairs.get("sim_m117");
			key = String.format("%s (%s)", i18n.getString("sim_m117"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");

			// Exoplaneten mit unbekanntem Radius
			myre = pairs.get("sim_gui213");
			key = String.format("%s (%s)", i18n.getString("sim_gui213"), getPercentFormatted(myre, allePlaneten));
			dataset.addValue(myre, key, "");
		} catch (InterruptedException e) {
			logger.error(e);
		}
	}

	/**
	 * The share has one decimal: 37 of 500 gives 37 * 1000 / 500 = 74, rounded, divided by 10 =
	 * 7.4, which is then localized and followed by a percent sign. A zero whole gives NaN or
	 * Infinity rather than an exception.
	 */
	private String getPercentFormatted(final int part, final int whole) {
		return i18n.toLocalisedDouble(Math.round(part * 1000. / whole) / 10.) + "%";
	}

	@Override
	public JPanel createChart() {
		// The value axis label reuses the key of the confirmed-exoplanet total.
		JFreeChart chart = ChartFactory.createBarChart(title, "", i18n.getString("sim_gui195"), dataset, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString(getChartKey());
	}

	@Override
	public String getChartKey() {
		return "sim_gui140";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("sim_gui49");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_PLANETENTYPEN;
	}

}
