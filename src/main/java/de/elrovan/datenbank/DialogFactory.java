/*
 * Creates the database GUI's dialogs and controllers, each time combining caller-supplied
 * arguments with services resolved from a Guice Injector given at construction. The factory keeps
 * no state besides that injector, and every create method constructs a new dialog or controller on
 * each call. Whether the injected services are shared between dialogs depends entirely on the
 * injector's bindings and scopes. A few methods also pass on an InjectionDto, or the injector
 * itself, so the created object can resolve further dependencies.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.impl.ILeuchtkraftklassenService;
import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.IKoordinatenDAO;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dbmodel.basis.NearbyStarsRepository;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.guis.ExportDialog;
import de.elrovan.datenbank.guis.datenbank.FilteroptionenDialog;
import de.elrovan.datenbank.guis.datenbank.KoordsqueryDialog;
import de.elrovan.datenbank.guis.datenbank.LeuchtkraftklassenErmittelnDialog;
import de.elrovan.datenbank.guis.datenbank.PlanetentypErmittelnDialog;
import de.elrovan.datenbank.guis.datenbank.SternRadiusMasseErmittelnDialog;
import de.elrovan.datenbank.guis.doublestar.DoubleStarCheckDialogController;
import de.elrovan.datenbank.guis.formulare.EingabeentdeckerDialog;
import de.elrovan.datenbank.guis.formulare.EingabemethodenDialog;
import de.elrovan.datenbank.guis.formulare.objektbearbeiten.EingabeElrovanObjektDialogControler;
import de.elrovan.datenbank.guis.menuextras.ExoplanetenEntdeckungsdatumControllerAndDialog;
import de.elrovan.datenbank.guis.menuextras.ListeNaherSterneDialog;
import de.elrovan.datenbank.guis.menuextras.NamenlisteOption;
import de.elrovan.datenbank.guis.menuextras.NamenslisteThread;
import de.elrovan.datenbank.guis.menuextras.RekordeDialog;
import de.elrovan.datenbank.guis.menuhilfe.InfoDialog;
import de.elrovan.datenbank.importierer.ImportDialogController;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.menuekataloge.KatalogeControler;
import de.elrovan.datenbank.phtmatches.PhtMatchesDialogControler;
import de.elrovan.datenbank.phtmatches.service.IPhtTransitMatchFinder;
import de.elrovan.datenbank.reparatur.ReparaturDialog;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.impl.Datenbankverbinder;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.konfigurator.api.KonfigurationDTO;

public class DialogFactory {

	/**
	 * Sole source of services. Guice's getInstance throws ConfigurationException when no binding
	 * can be found or created, and ProvisionException when construction fails; none of the methods
	 * here catch these.
	 */
	private final Injector injector;

	public DialogFactory(final Injector injector) {
		this.injector = injector;
	}

	/**
	 * Requests the concrete IdCacheDAO class, while createDoubleStarCheck asks for the IIdCacheDAO
	 * interface. Which instance each receives is decided by the injector's bindings.
	 */
	public RekordeDialog createRekorde(final DatenbankDialog rekorddialog) {

		return new RekordeDialog(rekorddialog,
				injector.getInstance(IObjektnamenRepository.class),
				injector.getInstance(IKategorienRepository.class),
				injector.getInstance(IDatenbankverbinder.class), injector.getInstance(IdCacheDAO.class));
	}

	/**
	 * The caller's parameters and dialog model are forwarded unchanged; only the timestamp DAO and
	 * category repository come from the injector.
	 */
	public FilteroptionenDialog createFilter(final ParameterDto data, final IDatenbankDialog datamodel) {
		return new FilteroptionenDialog(data, datamodel, injector.getInstance(ITimestampDAO.class),
				injector.getInstance(IKategorienRepository.class));
	}

	public ListeNaherSterneDialog createNaheSterne() {
		// Needs no caller input and resolves the concrete NearbyStarsRepository class rather than
		// an interface.
		return new ListeNaherSterneDialog(injector.getInstance(NearbyStarsRepository.class));
	}

	public EingabemethodenDialog createEntdeckungsMethoden(final ParameterDto data) {
		// Pairs the caller's parameters with the discovery-method repository and the name
		// repository; createEntdecker below follows the same pattern.
		return new EingabemethodenDialog(data,
				injector.getInstance(IEntdeckungsmethodenRepository.class),
				injector.getInstance(IObjektnamenRepository.class));
	}

	public EingabeentdeckerDialog createEntdecker(final ParameterDto data) {
		// Same shape as createEntdeckungsMethoden, but with the discoverer repository.
		return new EingabeentdeckerDialog(data,
				injector.getInstance(IEntdeckerRepository.class),
				injector.getInstance(IObjektnamenRepository.class));
	}

	public EingabeElrovanObjektDialogControler createMainEditDialog(final ParameterDto parameter, final FilterkonfigurationDto filterbedingungen,
																final InjectionDto injection, final KonfigurationDTO config) {
		// Only the name-filter DAO is resolved here. The filter settings, InjectionDto and
		// configuration are all passed through from the caller.
		return new EingabeElrovanObjektDialogControler(parameter, filterbedingungen, injector.getInstance(IObjektnamenFilterDAO.class),
				injection, config);
	}

	public InfoDialog createInfo() {
		// Needs no caller input; all four services come from the injector.
		return new InfoDialog(injector.getInstance(IDAOhighService.class),
				injector.getInstance(IObjektnamenRepository.class),
				injector.getInstance(IKategorienRepository.class),
				injector.getInstance(INotizenService.class));
	}

	public ReparaturDialog createReparaturDialog(final boolean isSplashscreenShown, final ParameterDto p,
			final DatenbankDialogControler dbdialog) {

		// The splash-screen flag and the caller's controller are forwarded unchanged, alongside
		// the high-level DAO service and the SQL script service.
		return new ReparaturDialog(isSplashscreenShown, p, dbdialog,
				injector.getInstance(IDAOhighService.class),
				injector.getInstance(ISQLScript.class));
	}

	public ExportDialog createExportDialog(final ParameterDto p, final InjectionDto injection, final KonfigurationDTO config) {
		// Takes nothing from the injector; every dependency comes from the caller.
		return new ExportDialog(p, injection, config);
	}

	public ExoplanetenEntdeckungsdatumControllerAndDialog createExoDate() {

		// Only needs the planet repository.
		return new ExoplanetenEntdeckungsdatumControllerAndDialog(injector.getInstance(IPlanetenRepository.class));
	}

	public KoordsqueryDialog createKoordsQuery(final ParameterDto p, final KoordinatenFormat koordformat) {
		// The coordinate format chosen by the caller is passed through with the coordinate DAO.
		return new KoordsqueryDialog(p, koordformat, injector.getInstance(IKoordinatenDAO.class));
	}

	public PlanetentypErmittelnDialog createPlanetTyp() {

		// Resolves the concrete PlanetTypeDetectorService, the same class createPhtMatches
		// injects.
		return new PlanetentypErmittelnDialog(injector.getInstance(PlanetTypeDetectorService.class));
	}

	public SternRadiusMasseErmittelnDialog createStarRadiusMass() {
		// Resolved as a concrete class, whereas createLk below resolves its service through an
		// interface.
		final SternradiusUndMasseBerechnenService service = injector.getInstance(SternradiusUndMasseBerechnenService.class);
		return new SternRadiusMasseErmittelnDialog(service);
	}

	public LeuchtkraftklassenErmittelnDialog createLk() {
		final ILeuchtkraftklassenService service = injector.getInstance(ILeuchtkraftklassenService.class);
		return new LeuchtkraftklassenErmittelnDialog(service);
	}

	public DoubleStarCheckDialogController createDoubleStarCheck(final Katalogerkenner katalogerkenner, final KonfigurationDTO config,
			final DatenbankDialog dbdialog) {

		// The catalogue recogniser and the database dialog come from the caller; the rest are
		// resolved in the order the constructor expects.
		return new DoubleStarCheckDialogController(
				injector.getInstance(IObjekttypenRepository.class),
				katalogerkenner,
				injector.getInstance(IObjektnamenRepository.class),
				config,
				dbdialog,
				injector.getInstance(IDatenbankverbinder.class),
				injector.getInstance(IIdCacheDAO.class));
	}

	public PhtMatchesDialogControler createPhtMatches(final Katalogerkenner katalogerkenner,
													  final DatenbankDialog dbDialog) {
		// Takes the widest set of dependencies here. The caller supplies only the catalogue
		// recogniser and dialog, and six services are resolved from the injector.
		return new PhtMatchesDialogControler(
				injector.getInstance(IPhtTransitMatchFinder.class),
				injector.getInstance(IPhtTransitMatchesRepository.class),
				injector.getInstance(IPlanetenRepository.class),
				injector.getInstance(IObjektnamenRepository.class),
				katalogerkenner,
				injector.getInstance(IElrovanObjektRepository.class),
				injector.getInstance(PlanetTypeDetectorService.class),
				dbDialog);
	}

	public NamenslisteThread createNameList(final DatenbankDialog dialog, final ParameterDto p, final NamenlisteOption option) {

		// Only constructs the thread object; starting it is left to the caller.
		return new NamenslisteThread(dialog, p, option, injector.getInstance(IObjektnamenRepository.class));
	}

	public ImportDialogController createImportDialog(final ParameterDto parameters, final IStart start, final KonfigurationDTO konfig) {

		// Builds a fresh InjectionDto from the injector on every call. Its Katalogerkenner is then
		// passed separately, next to the concrete Datenbankverbinder class rather than the
		// IDatenbankverbinder interface.
		final InjectionDto injection = InjectionDtoFactory.createInjectionDto(injector);

		return new ImportDialogController(parameters, start, injection, injection.getKatalogerkenner(), konfig,
				injector.getInstance(Datenbankverbinder.class),
				injector.getInstance(IGaiaStarsRepository.class));
	}

	public KatalogeControler createCatalogGui(final ParameterDto parameter, final InjectionDto injection) {
		// Hands the injector itself to the controller, and takes the Katalogerkenner from the
		// caller's InjectionDto instead of building a new one.
		return new KatalogeControler(parameter,
				injector,
				injection.getKatalogerkenner());
	}

}
