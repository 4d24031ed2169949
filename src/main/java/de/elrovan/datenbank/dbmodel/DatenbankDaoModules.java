/*
 * Guice module that maps the database layer's interfaces (DAOs, calculation services, notes,
 * catalog and transit matching) to concrete classes. BeanFactory passes it to createChildInjector,
 * so these classes can also receive bindings from the parent injector of the datenbankkern
 * BeanFactory. Most bindings are unscoped, so Guice builds a fresh object per injection.
 * DAOhighService and Katalogerkenner are eager singletons created while the injector itself is
 * built.
 */
package de.elrovan.datenbank.dbmodel;

import com.google.inject.AbstractModule;

import de.elrovan.datamodel.api.ILeuchtkraftklassenDao;
import de.elrovan.datamodel.impl.ILeuchtkraftklassenService;
import de.elrovan.datamodel.impl.LeuchtkraftklassenService;
import de.elrovan.datenbank.PlanetTypeDetectorService;
import de.elrovan.datenbank.SptypErmittelnService;
import de.elrovan.datenbank.SternradiusUndMasseBerechnenService;
import de.elrovan.datenbank.berechnungen.PlanetTypeByRadiusService;
import de.elrovan.datenbank.berechnungen.SptypErmittelnDefaultService;
import de.elrovan.datenbank.berechnungen.SternradiusUndMasseBerechnenServiceImpl;
import de.elrovan.datenbank.dbmodel.api.IBerechnungDurchschnittDAO;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.IFilterDAO;
import de.elrovan.datenbank.dbmodel.api.IKoordinatenDAO;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbank.dbmodel.api.IObjektsucheDAO;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dbmodel.basis.BerechnungDurchschnittDAO;
import de.elrovan.datenbank.dbmodel.basis.DAOhighService;
import de.elrovan.datenbank.dbmodel.basis.ExoplanetsEsiRepository;
import de.elrovan.datenbank.dbmodel.basis.FilterDAO;
import de.elrovan.datenbank.dbmodel.basis.KoordinatenDAO;
import de.elrovan.datenbank.dbmodel.basis.LeuchtkraftklassenDao;
import de.elrovan.datenbank.dbmodel.basis.NearbyStarsRepository;
import de.elrovan.datenbank.dbmodel.basis.ObjektnamenGefiltertDAO;
import de.elrovan.datenbank.dbmodel.basis.SQLScript;
import de.elrovan.datenbank.dbmodel.basis.SucheNachObjektDAO;
import de.elrovan.datenbank.dbmodel.basis.TimestampDAO;
import de.elrovan.datenbank.dbmodel.menuextras.IKatalogDAO;
import de.elrovan.datenbank.dbmodel.menuextras.KatalogDAO;
import de.elrovan.datenbank.dbmodel.notizen.NotizenService;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.phtmatches.service.IPhtTransitMatchFinder;
import de.elrovan.datenbank.phtmatches.service.SlowPhtTransitMatchFinder;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;

public final class DatenbankDaoModules extends AbstractModule {

  @Override
  protected void configure() {
    // Unscoped linked bindings: each injection of one of these interfaces gets a new instance of
    // the class on the right.
    bind(IBerechnungDurchschnittDAO.class).to(BerechnungDurchschnittDAO.class);
    bind(IKatalogDAO.class).to(KatalogDAO.class);
    bind(ISQLScript.class).to(SQLScript.class);
    bind(ITimestampDAO.class).to(TimestampDAO.class);
    bind(IObjektsucheDAO.class).to(SucheNachObjektDAO.class);
    bind(IObjektnamenFilterDAO.class).to(ObjektnamenGefiltertDAO.class);
    bind(IKoordinatenDAO.class).to(KoordinatenDAO.class);
    bind(IFilterDAO.class).to(FilterDAO.class);
    bind(INotizenService.class).to(NotizenService.class);
    bind(ILeuchtkraftklassenDao.class).to(LeuchtkraftklassenDao.class);
    bind(ILeuchtkraftklassenService.class).to(LeuchtkraftklassenService.class);
    bind(SternradiusUndMasseBerechnenService.class).to(SternradiusUndMasseBerechnenServiceImpl.class);
    bind(SptypErmittelnService.class).to(SptypErmittelnDefaultService.class);
    bind(PlanetTypeDetectorService.class).to(PlanetTypeByRadiusService.class);
    bind(IPhtTransitMatchFinder.class).to(SlowPhtTransitMatchFinder.class);
    // Untargeted bindings register the concrete repository classes themselves, so Guice checks
    // their constructors when the injector is created; they remain unscoped.
    bind(ExoplanetsEsiRepository.class);
    bind(NearbyStarsRepository.class);
    // An eager singleton is constructed during BeanFactory.getInjector, so a failure in its
    // construction shows up there rather than at first use.
    bind(IDAOhighService.class).to(DAOhighService.class).asEagerSingleton();
    // This singleton binding must stay, because the next line links to it and reuses this one
    // instance.
    bind(Katalogerkenner.class).asEagerSingleton();
    // The linked key resolves through Katalogerkenner's singleton binding, so injecting
    // ObjektnamenKlassifiziererService yields the same object as injecting Katalogerkenner.
    bind(ObjektnamenKlassifiziererService.class).to(Katalogerkenner.class).asEagerSingleton();
  }

}
