package de.elrovan.simulationen.diagramme.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * Calculates the median for a list of double values
 */
public final class MedianCalculator {

	private MedianCalculator() { }

    /**
     * Calculate the median for given list
     *
     * @param list values, need not be sorted
     * @return the median of the given values
     */
	public static double calculateMedian(final List<Double> list) {

		// copy, so the given list stays unchanged
		List<Double> sortedList = new ArrayList<>(list);

		// sort
		Collections.sort(sortedList);

		// An empty list throws IndexOutOfBoundsException here. A null element makes the sort
		// throw.
		int listLength = sortedList.size();
		int middle = listLength / 2;
		// For an even count the median is the mean of the two middle values. Example: [1, 2, 3, 4]
		// gives 2.5.
		if (listLength % 2 == 0) {
			return (sortedList.get(middle - 1) + sortedList.get(middle)) / 2.0;
		}
        return sortedList.get(middle);
	}

}
