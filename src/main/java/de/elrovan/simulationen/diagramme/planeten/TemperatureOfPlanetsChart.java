/*
 * Draws a scatter chart of planet temperature against orbital distance, with a row of filter
 * inputs above it that can redraw the chart. collectData copies the current input values into a
 * TemperaturParameterDto, queries the planet DAO and turns each result into a one-point series
 * named after the planet. It then adds reference points for up to five named bodies, Merkur,
 * Venus, Erde, Mars and Jupiter, read through the name and object repositories. The collection and
 * chartName fields are rewritten on every collectData call and read by createChart and the OK
 * handler, so collectData has to run before createChart.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.JDoubleFieldWithLabel;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.TemperaturParameterDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.TemperaturResultDto;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.XYSeriesUtil;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class TemperatureOfPlanetsChart implements IChart
{
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
    private final ISprachcontainer i18n;
    private final IPlanetenDAO planetenDAO;

    /**
     * Replaced by a new collection on each collectData call; createChart and the OK button's
     * redraw both read whatever the latest call left here.
     */
    private XYSeriesCollection collection;

    private final IElrovanObjektRepository elrovanObjektRepository;
    private final IObjektnamenRepository objektnamenRepository;

    /**
     * The four number inputs and the checkbox are read again on every collectData call, so
     * whatever they hold when the data is collected defines the query.
     */
    private final JDoubleFieldWithLabel orbitAxisInputMin;
    private final JDoubleFieldWithLabel orbitAxisInputMax;
    private final JDoubleFieldWithLabel temperaturInputMin;
    private final JDoubleFieldWithLabel temperaturInputMax;
    private final JCheckBox earthLikeTempCheckBox;

    /**
     * Starts as the plain title and is rebuilt by collectData to include the result count, so
     * getChartName and toString change after each query.
     */
    private String chartName;

    @Inject
    public TemperatureOfPlanetsChart(final IChartRepository chartRepository,
            final IPlanetenDAO planetenDAO,
            final IElrovanObjektRepository elrovanObjektRepository,
            final IObjektnamenRepository objektnamenRepository)
    {
        this.planetenDAO = planetenDAO;
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.objektnamenRepository = objektnamenRepository;
        this.i18n = SprachcontainerFabrik.getSprachcontainer();

        // Registers this chart with the given repository; this runs before the input widgets below
        // are assigned.
        chartRepository.register(this);

        orbitAxisInputMin = new JDoubleFieldWithLabel(i18n.getString("sim_gui123"));
        orbitAxisInputMax = new JDoubleFieldWithLabel(i18n.getString("sim_gui122"));

        temperaturInputMin = new JDoubleFieldWithLabel(i18n.getString("sim_gui125"));
        temperaturInputMax = new JDoubleFieldWithLabel(i18n.getString("sim_gui124"));
        // The checkbox starts unchecked; while it stays unchecked, collectData reads both
        // temperature bounds whenever their fields are enabled.
        earthLikeTempCheckBox = new JCheckBox(i18n.getString("sim_gui126"), false);

        chartName = i18n.getString("sim_gui98");
    }

    @Override
    public void beforeCollectData()
    {
        // Empty
    }

    @Override
    public void collectData() throws SQLException
    {
        // A new collection on every call keeps points from an earlier query out of the next
        // redraw.
        this.collection = new XYSeriesCollection();
        final TemperaturParameterDto dto = new TemperaturParameterDto();

        // The orbit bounds are always sent, but the temperature bounds are sent only while their
        // fields are enabled. The checkbox listener disables those fields whenever the earth-like
        // option is checked.
        dto.setNurErdaehnliche(earthLikeTempCheckBox.isSelected());
        dto.setMaxBahnabstandAE(orbitAxisInputMax.getDoubleInput());
        dto.setMinBahnabstandAE(orbitAxisInputMin.getDoubleInput());
        if (temperaturInputMax.isEnabled())
        {
            dto.setMaxTemperatur(temperaturInputMax.getDoubleInput());
        }
        if (temperaturInputMin.isEnabled())
        {
            dto.setMinTemperatur(temperaturInputMin.getDoubleInput());
        }

        final List<TemperaturResultDto> list = planetenDAO.getOberflaechentemperaturUndBahnabstand(dto);
        // Appends the localized result count, e.g. 42 results give the title, a space, "(", the
        // localized 42, the unit text and ")".
        chartName = i18n.getString("sim_gui98") + " ("
                + i18n.toLocalisedInt(list.size())
                + " " + i18n.getString("sim_gui110") + ")";

        for (final TemperaturResultDto tempDto : list)
        {
            // Each result becomes its own single-point series keyed by planet name, with distance
            // in AE on x and temperature on y. It is handed to XYSeriesUtil.addOrMergeSeries
            // rather than added to the collection directly.
            final XYSeries alleDatenseries = new XYSeries(tempDto.getPlanetName());
            alleDatenseries.add(tempDto.getBahnabstandAE(), tempDto.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, alleDatenseries);
        }

        // Each reference body is looked up by its stored name with the flag true. A null id skips
        // that body, so the chart still draws when any of the five is absent. The same lookup,
        // read and add steps repeat for every body.
        Integer datenId = objektnamenRepository.getIDFuerNamen("Merkur", true);
        IElrovanObjekt elrovanObjekt;
        XYSeries series;

        if (datenId != null)
        {
            elrovanObjekt = elrovanObjektRepository.read(datenId);
            series = new XYSeries(i18n.getString("ps_merkur"));
            // The reference point uses the object's distance and temperature, the same x/y meaning
            // as the query results, so both sets share one pair of axes.
            series.add(elrovanObjekt.getEntfernung(), elrovanObjekt.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

        datenId = objektnamenRepository.getIDFuerNamen("Venus", true);
        if (datenId != null)
        {
            elrovanObjekt = elrovanObjektRepository.read(datenId);
            series = new XYSeries(i18n.getString("ps_venus"));
            series.add(elrovanObjekt.getEntfernung(), elrovanObjekt.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

        datenId = objektnamenRepository.getIDFuerNamen("Erde", true);
        if (datenId != null)
        {
            elrovanObjekt = elrovanObjektRepository.read(datenId);
            series = new XYSeries(i18n.getString("sim_m92"));
            series.add(elrovanObjekt.getEntfernung(), elrovanObjekt.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

        datenId = objektnamenRepository.getIDFuerNamen("Mars", true);
        if (datenId != null)
        {
            elrovanObjekt = elrovanObjektRepository.read(datenId);
            series = new XYSeries(i18n.getString("ps_mars"));
            series.add(elrovanObjekt.getEntfernung(), elrovanObjekt.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

        datenId = objektnamenRepository.getIDFuerNamen("Jupiter", true);
        if (datenId != null)
        {
            elrovanObjekt = elrovanObjektRepository.read(datenId);
            series = new XYSeries(i18n.getString("ps_jupiter"));
            series.add(elrovanObjekt.getEntfernung(), elrovanObjekt.getTemperatur());
            XYSeriesUtil.addOrMergeSeries(collection, series);
        }

    }

    @Override
    public JPanel createChart()
    {
        // The arguments after the dataset give a vertical plot, no legend, tooltips on and no
        // URLs, so the series names can only be seen through tooltips.
        final JFreeChart jFreeChart = ChartFactory.createScatterPlot(
                getChartName(),
                i18n.getString("sim_m75"),
                i18n.getString("db_m231"),
                collection,
                PlotOrientation.VERTICAL,
                false,
                true,
                false);

        final ChartPanel chartPanel = new ChartPanel(jFreeChart);
        chartPanel.setName("chartPanel");

        // The chart panel is handed in so the OK button can later put a new chart into this same
        // panel instead of rebuilding the layout.
        final JPanel parameterPanel = createParameterPanel(chartPanel);

        final JPanel overallPanel = new JPanel();
        overallPanel.setName("overallChartPanel");
        // BorderLayout with 10-pixel gaps puts the filter row on top and lets the chart take the
        // remaining center space.
        overallPanel.setLayout(new BorderLayout(10, 10));
        overallPanel.add(parameterPanel, BorderLayout.PAGE_START);
        overallPanel.add(chartPanel, BorderLayout.CENTER);

        overallPanel.revalidate();
        return overallPanel;
    }

    /**
     * Lays out the five inputs and the OK button on one GridBag row, in columns 0 to 5, and
     * attaches the button and checkbox listeners.
     */
    private JPanel createParameterPanel(final ChartPanel chartPanel)
    {
        final JPanel parameterPanel = new JPanel();
        parameterPanel.setName("parameterPanel");
        parameterPanel.setLayout(new GridBagLayout());
        parameterPanel.setBorder(LineBorder.createBlackLineBorder());

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.ipadx = 5;

        gbc.gridx = 0;
        gbc.gridy = 0;

        parameterPanel.add(orbitAxisInputMin, gbc);
        gbc.gridx = 1;
        parameterPanel.add(orbitAxisInputMax, gbc);

        gbc.gridx = 2;
        parameterPanel.add(temperaturInputMin, gbc);
        gbc.gridx = 3;
        parameterPanel.add(temperaturInputMax, gbc);

        gbc.gridx = 4;
        parameterPanel.add(earthLikeTempCheckBox, gbc);

        final JButton okButton = new JButton(i18n.getString("sim_gui127"));
        // Redraw: the handler reruns the query, builds a chart with the same settings as
        // createChart and sets it into the existing panel. On an SQLException the error is only
        // logged and the panel keeps showing the previous chart.
        okButton.addActionListener(event -> {

            try
            {
                collectData();
                final JFreeChart newJFreeChart2 = ChartFactory.createScatterPlot(getChartName(),
                        i18n.getString("sim_m75"),
                        i18n.getString("db_m231"),
                        collection,
                        PlotOrientation.VERTICAL,
                        false,
                        true,
                        false);
                chartPanel.setChart(newJFreeChart2);
                chartPanel.repaint();
            }
            catch (final SQLException sQLException)
            {
                logging.error(sQLException);
            }
        });
        gbc.gridx = 5;

        parameterPanel.add(okButton, gbc);

        // Checking the box disables both temperature inputs and unchecking enables them again,
        // which controls whether collectData sends temperature bounds.
        earthLikeTempCheckBox.addChangeListener(event -> {
            if (earthLikeTempCheckBox.isSelected())
            {
                temperaturInputMin.setEnabled(false);
                temperaturInputMax.setEnabled(false);
            }
            else
            {
                temperaturInputMin.setEnabled(true);
                temperaturInputMax.setEnabled(true);
            }
        });
        return parameterPanel;
    }

    @Override
    public String getChartName()
    {
        return chartName;
    }

    @Override
    public String getChartKey()
    {
        // A fixed key, unlike getChartName, which changes once collectData adds the count.
        return "sim_gui98";
    }

    @Override
    public String getCategoryName()
    {
        return i18n.getString("ps_planeten");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_TEMPERATUR;
    }

}
