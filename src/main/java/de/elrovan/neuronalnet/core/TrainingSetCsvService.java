/*
 * Reads planet rows from a comma-separated file and turns them either into plot points or into
 * training calls on a ROLFNeuronalNetwork. Each public method first gets prefiltered lines from
 * getData (discovery year up to a bound) or getDataByYear (exactly one year). It then splits each
 * line by comma again, skips rows whose needed columns are empty, and parses those columns to
 * doubles. Each row either becomes a DataPoint or is passed to learn with a flag. No state is kept
 * between calls, and the file is read again on each one.
 */
package de.elrovan.neuronalnet.core;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.neuronalnet.api.DataPoint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

@Deprecated
public final class TrainingSetCsvService implements TrainingSetService {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(TrainingSetCsvService.class);

	/**
	 * Upper bound passed to getData by every learn method, so training only sees rows whose
	 * discovery year is at most this value.
	 */
	private static final int UNTIL_DISCOVERY_YEAR = 2017;

	@Override
	public List<DataPoint> getStarMassStarMetal() throws DataAccessException {

		// Only rows discovered in exactly this year are plotted here, unlike the learn methods,
		// which use an upper bound.
		final List<String> data = getDataByYear(2018);
		LOGGER.debug(data.size() + " data sets found");

		final List<DataPoint> result = new ArrayList<>();
		for (final String line : data) {
			final String[] parts = line.split(",");

			// A row needs column 2 or 3 plus columns 8 and 23. This check uses isEmpty without
			// trim, so a blank-only column 2 or 3 passes here and becomes 0 below.
			if ((parts[2].isEmpty() && parts[3].isEmpty()) || parts[8].isEmpty() || parts[23].isEmpty()) {
				continue;
			}

			double massJup = 0;
			if (!parts[2].trim().isEmpty()) {
				massJup = Double.parseDouble(parts[2]);
			}

			double radiusJup = 0;
			if (!parts[3].trim().isEmpty()) {
				radiusJup = Double.parseDouble(parts[3]);
			}

			final double massSun = Double.parseDouble(parts[8]);
			final double starMetal = Double.parseDouble(parts[23]);

			final DataPoint dataPoint = new DataPoint();
			// The name carries columns 2 and 3 as parsed, with 0 standing for an absent value; X
			// is column 23 and Y is column 8.
			dataPoint.setName(parts[1] + " (" + massJup + " Mjup, " + radiusJup + " Djup)");
			dataPoint.setX(starMetal);
			dataPoint.setY(massSun);
			result.add(dataPoint);
		}

		return result;
	}

	@Override
	public List<DataPoint> getAllDataPointsAbsMagTEff() throws DataAccessException {
		// 2100 as the upper bound lets getData keep rows of any discovery year up to it, giving
		// the full plotted set.
		final List<String> data = getData(2100);
		final List<DataPoint> plotDataPoints = new ArrayList<>();
		for (final String line : data) {
			final String[] parts = line.split(",");

			if (parts[5].isEmpty() || parts[6].isEmpty() || parts[7].isEmpty()) {
				continue;
			}

			final double radius = Double.parseDouble(parts[5]);
			final double extinition = Double.parseDouble(parts[6]);
			final double temperature = Double.parseDouble(parts[7]);

			// Worked example: with column 5 equal to 10, log10 gives 1, so the bracket is 5 - 5 -
			// column 6 and the result is column 6 times 1000; 0.5 becomes 500. A column 5 of 0
			// makes log10 return negative infinity, so the result is positive infinity.
			final double magnitude = -1.0 * (5.0 * Math.log10(radius) - 5.0 - extinition) * 1000.0;

			final DataPoint ladi = new DataPoint();
			ladi.setX(temperature);
			ladi.setY(magnitude);
			ladi.setName(parts[11]);
			plotDataPoints.add(ladi);
		}
		return plotDataPoints;
	}

	@Override
	public List<DataPoint> getPlMassStarMetal() throws DataAccessException {
		final List<String> data = getDataByYear(2018);
		LOGGER.debug(data.size() + " data sets found");

		final List<DataPoint> result = new ArrayList<>();
		for (final String line : data) {
			final String[] parts = line.split(",");

			// Unlike getStarMassStarMetal, column 2 is required here because it becomes the Y
			// value.
			if (parts[2].isEmpty() || parts[23].isEmpty()) {
				continue;
			}

			final double plMass = Double.parseDouble(parts[2]);
			final double starMetal = Double.parseDouble(parts[23]);

			final DataPoint dataPoint = new DataPoint();
			dataPoint.setName(parts[11]);
			dataPoint.setX(starMetal);
			dataPoint.setY(plMass);
			result.add(dataPoint);
		}

		return result;
	}

	@Override
	public void learnAbsMagTEff(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {

		final List<String> data = getData(UNTIL_DISCOVERY_YEAR);

		int counter = 0;
		for (final String line : data) {
			final String[] parts = line.split(",");

			if (parts[5].isEmpty() || parts[6].isEmpty() || parts[7].isEmpty()) {
				continue;
			}

			final double radius = Double.parseDouble(parts[5]);
			final double extinition = Double.parseDouble(parts[6]);
			final double temperature = Double.parseDouble(parts[7]);

			final double magnitude = -1.0 * (5.0 * Math.log10(radius) - 5.0 - extinition) * 1000.0;

			// Each usable row is a positive sample with column 7 as X and the derived value as Y;
			// counter counts only these for the debug log.
			neuronalNetwork.learn(temperature, magnitude, true);
			counter++;
		}
		LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
		// learn outside of diagram
		neuronalNetwork.learn(100000.0, -1000.0, false);
		// This call and the ones around it add fixed negative samples after the data, so they are
		// learned even when no row was usable.
		neuronalNetwork.learn(30000.0, -10000.0, false);
		neuronalNetwork.learn(4000.0, 20000.0, false);
	}

	@Override
	public void learnPlMassStarMassEarthlike(final ROLFNeuronalNetwork neuronalNetwork)
			throws DataAccessException {

		final List<String> data = getData(UNTIL_DISCOVERY_YEAR);
		LOGGER.debug(data.size() + " data sets found");

		int counter = 0;
		for (final String line : data) {
			final String[] parts = line.split(",");
			if (parts[2].isEmpty() || parts[8].isEmpty()) {
				continue;
			}

			final double plMass = Double.parseDouble(parts[2]);
			final double starMass = Double.parseDouble(parts[8]);

			// Column 2 times 318 gives Earth masses, as learnStarMassMetalEarthlike states, and
			// above 10 the planet is a negative sample. For example, 0.02 gives 6.36 and is a
			// positive sample, while 0.05 gives 15.9 and is a negative one.
			if ((plMass * 318) > 10) {
				neuronalNetwork.learn(plMass, starMass, false);
			} else {
				neuronalNetwork.learn(plMass, starMass, true);
				counter++;
			}
		}

		LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
	}

	@Override
	public void learnPlMassStarMassJupiterlike(final ROLFNeuronalNetwork neuronalNetwork)
			throws DataAccessException {

		final List<String> data = getData(UNTIL_DISCOVERY_YEAR);
		LOGGER.debug(data.size() + " data sets found");

		int counter = 0;
		for (final String line : data) {
			final String[] parts = line.split(",");
			if (parts[2].isEmpty() || parts[8].isEmpty()) {
				continue;
			}

			final double plMass = Double.parseDouble(parts[2]);
			final double starMass = Double.parseDouble(parts[8]);

			// Same split as learnPlMassStarMassEarthlike with the flags swapped, so planets above
			// 10 Earth masses are the positive samples here.
			if ((plMass * 318) > 10) {
				neuronalNetwork.learn(plMass, starMass, true);
				counter++;
			} else {
				neuronalNetwork.learn(plMass, starMass, false);
			}
		}

		LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
	}

	@Override
	public void learnPlMassStarMetal(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException {

		final List<String> data = getData(UNTIL_DISCOVERY_YEAR);
		LOGGER.debug(data.size() + " data sets found");

		int counter = 0;
		for (final String line : data) {
			final String[] parts = line.split(",");
			if (parts[2].isEmpty() || parts[23].isEmpty()) {
				continue;
			}

			final double plMass = Double.parseDouble(parts[2]);
			final double starMetal = Double.parseDouble(parts[23]);

			// The threshold is 5 Earth masses and the axes are swapped, with column 23 as X and
			// the mass as Y. For example, 0.01 gives 3.18 and is a positive sample.
			if ((plMass * 318) > 5) {
				neuronalNetwork.learn(starMetal, plMass, false);
			} else {
				neuronalNetwork.learn(starMetal, plMass, true);
				counter++;
			}
		}

		LOGGER.debug(counter + " data points compared with " + neuronalNetwork.getSize() + " neurons");
	}

	@Override
	public void learnStarMassMetalEarthlike(final ROLFNeuronalNetwork neuronalNetwork)
			throws DataAccessException {

		final List<String> data = getData(UNTIL_DISCOVERY_YEAR);
		// Keys are column 1 values with at least one row counted as earthlike; only true is ever
		// stored, so a missing key means not earthlike.
		final Map<String, Boolean> earthlikePlanetMap = new HashMap<>();

		for (final String line : data) {
			final String[] parts = line.split(",");

			if ((parts[2].isEmpty() && parts[3].isEmpty()) || parts[8].isEmpty() || parts[23].isEmpty()) {
				continue;
			}

			// Planetenmasse in Jupitermasse
			double plMass = 0;
			if (!parts[2].trim().isEmpty()) {
				plMass = Double.parseDouble(parts[2]);
			}

			// Planetenradius in Jupiterdurchmesser
			double plRadius = 0;
			if (!parts[3].trim().isEmpty()) {
				plRadius = Double.parseDouble(parts[3]);
			}
			// Planetenmasse in Erdmasse
			plMass *= 318;
			// Planetenradius in Erddurchmesser
			plRadius *= 11;
			// Bewohnbar
			if ((plMass != 0f && plMass <= 10f) || (plRadius != 0f && plRadius <= 2f)) {
				// A zero mass or radius, meaning an absent column, never qualifies, but either one
				// alone suffices. For example, a column 3 of 0.15 gives 1.65, which is within 2.
				earthlikePlanetMap.put(parts[1], true);
			}
		}
		// Second pass: every row whose column 1 key was marked trains the star values, so a key
		// shared by several rows is learned once per row. This includes rows of its non-earthlike
		// planets, and no negative samples are fed here.
		for (final String line : data) {
			final String[] parts = line.split(",");

			if ((parts[2].isEmpty() && parts[3].isEmpty()) || parts[8].isEmpty() || parts[23].isEmpty()) {
				continue;
			}

			final double starMass = Double.parseDouble(parts[8]);
			final double starMetal = Double.parseDouble(parts[23]);

			final Boolean isNNW = earthlikePlanetMap.get(parts[1]);
			if (isNNW != null && isNNW) {
				neuronalNetwork.learn(starMetal, starMass, true);
			}
		}
		LOGGER.debug("NNW hat " + neuronalNetwork.getSize() + " Neutronen");
	}

	@Deprecated
	private List<String> getData(final int untilDiscoveryYear) throws DataAccessException {
		try {
			File file = new File("database/nasa-planets.csv");
			if (!file.exists()) {
				file = new File("src/test/resources/data/nasa-planets.csv");
			}
			final List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);

			final List<String> data = new ArrayList<>();
			for (final String line : lines) {
				// The length check runs first so that columns up to 23 exist before indexing, and
				// String.split drops trailing empty columns, so such rows fail it. The header row,
				// whose column 0 is rowid, is skipped before column 15 is parsed. A non-numeric
				// column 15 throws NumberFormatException, which the IOException handler does not
				// catch. Column 16 must equal 3.
				final String[] parts = line.split(",");
				// 15 = discoveryYear
				if (parts.length > 23
						&& !"rowid".equalsIgnoreCase(parts[0])
						&& (Integer.parseInt(parts[15]) <= untilDiscoveryYear) && ("3".equals(parts[16]))) {
					data.add(line);
				}
			}
			return data;
		} catch (final IOException e) {
			LOGGER.error(e);
			// Read failures are logged and rethrown as DataAccessException carrying only the
			// message.
			throw new DataAccessException(e.getMessage());
		}
	}

	@Deprecated
	private List<String> getDataByYear(final int discoveryYear) throws DataAccessException {
		try {
			File file = new File("database/nasa-planets.csv");
			if (!file.exists()) {
				file = new File("src/test/resources/data/nasa-planets.csv");
			}
			final List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);

			final List<String> data = new ArrayList<>();
			for (final String line : lines) {
				final String[] parts = line.split(",");
				// 15 = discoveryYear
				if (parts.length > 23
						&& !"rowid".equalsIgnoreCase(parts[0])
						&& (Integer.parseInt(parts[15]) == discoveryYear) && ("3".equals(parts[16]))) {
					data.add(line);
				}
			}
			return data;
		} catch (final IOException e) {
			LOGGER.error(e);
			throw new DataAccessException(e.getMessage());
		}
	}

}
