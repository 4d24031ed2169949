package de.elrovan.simulationen.diagramme.util;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Adds series to a collection whose keys must stay unique.
 */
public final class XYSeriesUtil {

    private XYSeriesUtil() { }

    /**
     * Adds the series, or its points to the series already in the collection under the same key.
     *
     * @param collection the chart's collection
     * @param series the series to add
     */
    public static void addOrMergeSeries(final XYSeriesCollection collection, final XYSeries series) {
        // getSeriesIndex returns a negative index when no series has this key. The series is then
        // added as it is.
        final int index = collection.getSeriesIndex(series.getKey());
        if (index < 0) {
            collection.addSeries(series);
            return;
        }
        final XYSeries existing = collection.getSeries(index);
        for (int i = 0; i < series.getItemCount(); i++) {
            // Points are copied one by one into the existing series, so that series' own sorting
            // and duplicate-x rules apply. The passed series itself is not kept.
            existing.add(series.getDataItem(i));
        }
    }
}
