/*
 * Builds background helpers from a Guice injector: a cleanup thread, an object-name finder and an
 * object display helper. Each method creates a new object on every call and fetches its
 * dependencies from the injector at that moment.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.ILeuchtkraftklassenService;
import de.elrovan.datenbank.dbmodel.api.IBerechnungDurchschnittDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.reorganisieren.Aufraeumthread;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

public class BackgroundServiceFactory {

	/**
	 * The injector is the only state, and no method here changes it.
	 */
	private final Injector injector;

	public BackgroundServiceFactory(Injector injector) {
		super();
		this.injector = injector;
	}

	public Aufraeumthread createAufraeumthread(boolean pruefmodus) {
		// Only the check-mode flag comes from the caller; the second argument is always false, and
		// the connector is looked up anew per call.
		return new Aufraeumthread(pruefmodus, false, injector.getInstance(IDatenbankverbinder.class));
	}

	public ObjectNamesFinderService createObjectNamesFinder() {
		// Hands over the whole injector rather than individual services.
		return new ObjectNamesFinderService(injector);
	}

	public DatenbankZeigeObjekt createShowObjectHelper(final KoordinatenFormat koordinatenFormat,
			final SternbildSprache sternbildnamenSprache) {
		// The language container comes from a static factory rather than the injector, the
		// coordinate format and constellation language come from the caller, and the remaining
		// nine arguments are injector lookups.
		return new DatenbankZeigeObjekt(SprachcontainerFabrik.getI18nContainer(), koordinatenFormat,
				sternbildnamenSprache, injector.getInstance(IBerechnungDurchschnittDAO.class),
				injector.getInstance(INotizenService.class), injector.getInstance(IObjekttypenRepository.class),
				injector.getInstance(ILeuchtkraftklassenService.class), injector.getInstance(IDatenbankService.class),
				injector.getInstance(IElrovanObjektRepository.class),
				injector.getInstance(IHabitableZoneRepository.class),
				injector.getInstance(PlanetTypeDetectorService.class), injector.getInstance(ISternbilderRepository.class)
				     );
	}

}
