package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.PlanetennamenAuswaehlerUtil;
import de.elrovan.simulationen.diagramme.util.XYSeriesUtil;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * @see IChart
 */
public final class EarthSimilarityIndexChart implements IChart {

    private final ISprachcontainer i18n;
    private final IPlanetenDAO planetenDAO;
    private final IObjektnamenRepository objektnamenRepository;
    private XYSeriesCollection collection;
    private String chartName;

    /**
     * Konstruktor
     *
     * @param chartRepository IChartRepository
     * @param planetenDAO IPlanetenDAO
     * @param objektnamenRepository IObjektnamenRepository
     */
    @Inject
    public EarthSimilarityIndexChart(final IChartRepository chartRepository,
    		final IPlanetenDAO planetenDAO, final IObjektnamenRepository objektnamenRepository) {
        this.planetenDAO = planetenDAO;
        this.objektnamenRepository = objektnamenRepository;

        i18n = SprachcontainerFabrik.getSprachcontainer();

        // The base name is set here; collectData rebuilds it with the count suffix.
        chartName = i18n.getString("sim_gui214"); //$NON-NLS-1$ // Planeten mit Erdähnlichen Eigenschaften

        chartRepository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // nothing to do here
    }

    @Override
    public void collectData() throws SQLException {
        final List<ErgebnisXYDto> esiAndDistanceInLy = planetenDAO.getEsiAndDistanceInLy();
        collection = new XYSeriesCollection();

        // Each call rebuilds the title from the base name with the current count suffix.
        chartName = i18n.getString("sim_gui214") //$NON-NLS-1$
                + " (" + esiAndDistanceInLy.size() + " " + i18n.getString("ps_planeten") + ")"; // Planeten

        final PlanetennamenAuswaehlerUtil nameFinder = new PlanetennamenAuswaehlerUtil();

        // One series per planet gives each point its own legend entry and colour; planets with
        // equal names share one series.
        for (final ErgebnisXYDto data : esiAndDistanceInLy) {
            // Names are ordered by how well known they are, so the name picker can take the most
            // familiar one.
            final List namenByDatenId = objektnamenRepository.getNamenByDatenId(
                    data.getId(), ObjektnamenSortierung.BEKANNTHEIT);

            final XYSeries series = new XYSeries(nameFinder.getBekannterName(namenByDatenId));
            // X is distance in light years and y is the ESI, matching the axis labels in
            // createChart.
            series.add(data.getX(), data.getY());

            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

    }

    @Override
    public JPanel createChart() {
        final JFreeChart chart = ChartFactory.createScatterPlot(
        		getChartName(),
        		i18n.getString("sim_gui215"), // Entfernung in Lichtjahren //$NON-NLS-1$
        		i18n.getString("sim_gui216"), // ESI //$NON-NLS-1$
        		collection,
        		PlotOrientation.VERTICAL,
        		true, // inkludiere Legende
        		true, // Tooltips
        		false); // generiere keine URLs

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return chartName;
    }

    @Override
    public String getChartKey() {
        return "sim_gui214"; //$NON-NLS-1$
    }

    @Override
    public String getCategoryName() {
        return i18n.getString("ps_planeten"); // Planeten
    }

	@Override
	public String toString() {
		return getChartName();
	}

    @Override
    public BasisdialogId getBasisdialogId() {
    	return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ESI;
    }
}
