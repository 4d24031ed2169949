/*
 * Turns the neurons of one or two trained networks into JFreeChart bubble charts wrapped in Swing
 * panels. Each neuron's x, y and radius are copied from getDataPoints into three parallel arrays.
 * DefaultXYZDataset takes these arrays as the x, y and z rows of one series, and the z value sets
 * the bubble size. The single-network chart is titled with the network's description, while the
 * combined chart shows both networks as separate series in one plot.
 */
package de.elrovan.neuronalnet.api;

import de.elrovan.neuronalnet.core.ROLFNeuronalNetwork;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.DefaultXYZDataset;

public final class NeuronalNetworkViewer {

    private final ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();

    public ChartPanel createChart(final ROLFNeuronalNetwork network, final String xAxis, final String yAxis) {
        // Each row is {x, y, radius}; an untrained network yields zero rows and the chart gets an
        // empty series.
        final double[][] values = network.getDataPoints();

        final double[] x = new double[values.length];
        final double[] y = new double[values.length];
        final double[] r = new double[values.length];
        int i = 0;
        for (final double[] value : values) {
            x[i] = value[0];
            y[i] = value[1];
            r[i] = value[2];
            i++;
        }

        final DefaultXYZDataset data = new DefaultXYZDataset();
        // The series key is the neuron count followed by the localized knn_chart_neuronen text,
        // e.g. a network with 12 neurons gets a key starting with "12 ".
        data.addSeries(values.length + " " + sprachcontainer.getString("knn_chart_neuronen"), new double[][] {x, y, r});

        final JFreeChart chart = ChartFactory.createBubbleChart(network.getDesc(), xAxis, yAxis, data);
        return new ChartPanel(chart);
    }

    /**
     * Both series go into one dataset, so the two networks share axes and are told apart by series
     * key, which is the description plus the neuron count in parentheses.
     */
    public ChartPanel createChartCombine(final ROLFNeuronalNetwork dis, final ROLFNeuronalNetwork log,
                                         final String xAxis, final String yAxis) {
        final DefaultXYZDataset data = new DefaultXYZDataset();
        {
            final double[][] values = dis.getDataPoints();
            final double[] x = new double[values.length];
            final double[] y = new double[values.length];
            final double[] r = new double[values.length];
            int i = 0;
            for (final double[] value : values) {
                x[i] = value[0];
                y[i] = value[1];
                r[i] = value[2];
                i++;
            }
            data.addSeries(dis.getDesc() + " (" + values.length + ")", new double[][] {x, y, r});
        }

        {
            final double[][] values = log.getDataPoints();
            final double[] x = new double[values.length];
            final double[] y = new double[values.length];
            final double[] r = new double[values.length];
            int i = 0;
            for (final double[] value : values) {
                x[i] = value[0];
                y[i] = value[1];
                r[i] = value[2];
                i++;
            }
            data.addSeries(log.getDesc() + " (" + values.length + ")", new double[][] {x, y, r});
        }
        // The title is the fixed string "combine" and is not taken from either network.
        final JFreeChart chart = ChartFactory.createBubbleChart("combine", xAxis, yAxis, data);
        return new ChartPanel(chart);
    }
}
