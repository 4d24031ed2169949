/*
 * Builds one repository from the Guice injector and uses it for both comparison windows. Each show
 * method runs its database query as an asynchronous task tied to the root frame, then opens the
 * matching window with the result. Any exception during the query or window creation is only
 * logged, so the user then gets no window.
 */
package de.elrovan.simulationen.diameter;

import com.google.inject.Injector;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

/**
 * Opens the diameter comparison windows
 */
public final class CompareDiameterController {

	private final ILogging logger;
	/**
	 * Shared by both comparisons, and built here from injector instances rather than injected
	 * itself.
	 */
	private final DiameterRepository repository;

	public CompareDiameterController(final Injector guiceInjector) {
		this.repository = new DiameterRepository(
				guiceInjector.getInstance(IIdCacheDAO.class),
				guiceInjector.getInstance(IDatenbankverbinder.class),
				guiceInjector.getInstance(IDatenbankService.class),
				guiceInjector.getInstance(ISternbilderRepository.class)
		);
		this.logger = LoggingFactory.getLoggerForClass(this.getClass());
	}

	/**
	 * Rows arrive already thinned and ordered by diameter from the repository, so they are passed
	 * to the window unchanged.
	 */
	public void showStarComparison(final JFrame rootFrame) {
		new AsyncLoadingScreenCallbackExecutor()
			.execute(rootFrame, () -> {
				try {
					final Collection<StarDto> resultData = repository.findStarsOrderedByDiameter();
					final StarComparisionGui gui = new StarComparisionGui(resultData);
					gui.setVisible(true);
				} catch (final Exception e) {
					logger.error(e);
				}
			});
	}

	public void showPlanetComparison(final JFrame rootFrame) {
		new AsyncLoadingScreenCallbackExecutor()
			.execute(rootFrame, () -> {
				try {
					final Collection<PlanetCompareDto> resultData = repository.findPlanetsComparisionOrderedByDiameter();

					// The SQL ordering uses raw database diameters, but moon diameters are divided
					// afterwards in the repository. This second ascending sort on the converted
					// value puts moons among the planets correctly. The copy is needed because the
					// repository returns a map's value view, which cannot be sorted.
					final List<PlanetCompareDto> sortedResultData = new ArrayList<>();
            		sortedResultData.addAll(resultData);
                  	 // sort ascending by diameter
        		    Collections.sort(sortedResultData, (planet1, planet2) -> Double.compare(planet1.getDiameterInDJup(), planet2.getDiameterInDJup()));

					final PlanetComparisionGui gui = new PlanetComparisionGui(sortedResultData);
					gui.setVisible(true);
				} catch (final Exception e) {
					logger.error(e);
				}
			});
	}

}
