/*
 * Declares the Guice bindings for the database core, mapping each repository, mapper, cache and
 * facade interface to its implementation. Repositories, mappers and the importer are left
 * unscoped, while the connection holder, both caches, the facade and the migrator are eager
 * singletons, built as soon as an injector is created from this module. BeanFactory creates its
 * injector from this module, and Datenbanksteuerer pulls the connection holder, importer and
 * migrator from that injector to open, fill or migrate the database.
 */
package de.elrovan.datenbankkern;

import com.google.inject.AbstractModule;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.IStandarddatenImporter;
import de.elrovan.datenbankkern.api.ISternkartenBasisDao;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.kategorien.IGalaxienUndNebelRepository;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.kategorien.ISterneRepository;
import de.elrovan.datenbankkern.api.kategorien.ISternhaufenRepository;
import de.elrovan.datenbankkern.api.repos.IAutorRepository;
import de.elrovan.datenbankkern.api.repos.IBilderRepository;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdDeepSkyMapper;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdMapper;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.datenbankkern.api.repos.IGalaxienartenRepository;
import de.elrovan.datenbankkern.api.repos.IGalaxienformenRepository;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.ILeuchtkraftklassenRepository;
import de.elrovan.datenbankkern.api.repos.INebelformenRepository;
import de.elrovan.datenbankkern.api.repos.INotizenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektalterRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISpektraltypenRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.api.repos.ISternhaufenformenRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.impl.Datenbankfassade;
import de.elrovan.datenbankkern.impl.Datenbankmigrator;
import de.elrovan.datenbankkern.impl.Datenbankverbinder;
import de.elrovan.datenbankkern.impl.StandarddatenImporter;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.impl.cache.SternbildSpracheCache;
import de.elrovan.datenbankkern.impl.kategorien.GalaxienUndNebelRepository;
import de.elrovan.datenbankkern.impl.kategorien.PlanetenRepository;
import de.elrovan.datenbankkern.impl.kategorien.SterneRepository;
import de.elrovan.datenbankkern.impl.kategorien.SternhaufenRepository;
import de.elrovan.datenbankkern.impl.repos.AutorRepository;
import de.elrovan.datenbankkern.impl.repos.BilderRepository;
import de.elrovan.datenbankkern.impl.repos.DatenPojoIdDeepSkyMapper;
import de.elrovan.datenbankkern.impl.repos.DatenPojoIdMapper;
import de.elrovan.datenbankkern.impl.repos.EntdeckerRepository;
import de.elrovan.datenbankkern.impl.repos.EntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.impl.repos.GaiaStarsRepository;
import de.elrovan.datenbankkern.impl.repos.GalaxienartenRepository;
import de.elrovan.datenbankkern.impl.repos.GalaxienformenRepository;
import de.elrovan.datenbankkern.impl.repos.HabitableZoneRepository;
import de.elrovan.datenbankkern.impl.repos.KategorienRepository;
import de.elrovan.datenbankkern.impl.repos.LeuchtkraftklassenRepository;
import de.elrovan.datenbankkern.impl.repos.NebelformenRepository;
import de.elrovan.datenbankkern.impl.repos.NotizenRepository;
import de.elrovan.datenbankkern.impl.repos.ObjektalterRepository;
import de.elrovan.datenbankkern.impl.repos.ObjektnamenRepository;
import de.elrovan.datenbankkern.impl.repos.ObjekttypenRepository;
import de.elrovan.datenbankkern.impl.repos.PhtEbCandidatesRepository;
import de.elrovan.datenbankkern.impl.repos.PhtTransitMatchesRepository;
import de.elrovan.datenbankkern.impl.repos.ElrovanObjektRepository;
import de.elrovan.datenbankkern.impl.repos.SpektraltypenRepository;
import de.elrovan.datenbankkern.impl.repos.SternbilderRepository;
import de.elrovan.datenbankkern.impl.repos.SternhaufenformenRepository;
import de.elrovan.datenbankkern.impl.repos.ZwischentabellenRepository;

/**
 * Final, so the set of bindings is changed by editing configure rather than by subclassing this
 * module.
 */
public final class DatenbankkernModules extends AbstractModule {

    @Override
    protected void configure() {
        // Bindings without a scope make Guice construct a fresh implementation object for every
        // injection point and every getInstance call, so any state these objects hold is not
        // shared between lookups.
        bind(IStandarddatenImporter.class).to(StandarddatenImporter.class);
        bind(IAutorRepository.class).to(AutorRepository.class);
        bind(IKategorienRepository.class).to(KategorienRepository.class);
        bind(IObjekttypenRepository.class).to(ObjekttypenRepository.class);
        bind(IObjektnamenRepository.class).to(ObjektnamenRepository.class);
        // SearchableDataSource is served by the same class as IObjektnamenRepository, but because
        // both bindings are unscoped, each key yields its own ObjektnamenRepository instance.
        bind(SearchableDataSource.class).to(ObjektnamenRepository.class);
        bind(ISpektraltypenRepository.class).to(SpektraltypenRepository.class);
        bind(ILeuchtkraftklassenRepository.class).to(LeuchtkraftklassenRepository.class);
        bind(ISternhaufenformenRepository.class).to(SternhaufenformenRepository.class);
        bind(INebelformenRepository.class).to(NebelformenRepository.class);
        bind(IGalaxienformenRepository.class).to(GalaxienformenRepository.class);
        bind(IGalaxienartenRepository.class).to(GalaxienartenRepository.class);
        bind(IEntdeckungsmethodenRepository.class).to(EntdeckungsmethodenRepository.class);
        bind(ISternbilderRepository.class).to(SternbilderRepository.class);
        bind(IBilderRepository.class).to(BilderRepository.class);
        bind(IZwischentabellenRepository.class).to(ZwischentabellenRepository.class);
        bind(IEntdeckerRepository.class).to(EntdeckerRepository.class);
        bind(IObjektalterRepository.class).to(ObjektalterRepository.class);
        bind(INotizenRepository.class).to(NotizenRepository.class);
        bind(IHabitableZoneRepository.class).to(HabitableZoneRepository.class);
        bind(IPhtTransitMatchesRepository.class).to(PhtTransitMatchesRepository.class);
        bind(IGaiaStarsRepository.class).to(GaiaStarsRepository.class);
        bind(IPhtEbCandidatesRepository.class).to(PhtEbCandidatesRepository.class);

        // These are unscoped like the repositories above, so each injection gets a new mapper
        // object.
        bind(IDatenPojoIdMapper.class).to(DatenPojoIdMapper.class);
        bind(IElrovanObjektRepository.class).to(ElrovanObjektRepository.class);
        bind(IDatenPojoIdDeepSkyMapper.class).to(DatenPojoIdDeepSkyMapper.class);

        // These repositories are also unscoped; their implementations come from the kategorien
        // package rather than repos.
        bind(IGalaxienUndNebelRepository.class).to(GalaxienUndNebelRepository.class);
        bind(IPlanetenRepository.class).to(PlanetenRepository.class);
        bind(ISternhaufenRepository.class).to(SternhaufenRepository.class);
        bind(ISterneRepository.class).to(SterneRepository.class);

        // As an eager singleton, the one connection holder is constructed while the injector is
        // built, before Datenbanksteuerer.oeffnen calls open on it, so its constructor cannot rely
        // on an open connection; every component that injects IDatenbankverbinder shares this
        // instance.
        bind(IDatenbankverbinder.class).to(Datenbankverbinder.class).asEagerSingleton();

        // Both caches are eager singletons, so one instance of each is built with the injector and
        // shared by all components that inject them.
        bind(IIdCacheDAO.class).to(IdCacheDAO.class).asEagerSingleton();
        bind(ISternbildSpracheCache.class).to(SternbildSpracheCache.class).asEagerSingleton();

        // Four interface keys point at Datenbankfassade, each with its own eager-singleton scope;
        // Guice scopes the key, not the target class, so they share one facade object only if
        // Datenbankfassade is itself singleton-scoped.
        bind(IDatenbankfassadeBasis.class).to(Datenbankfassade.class).asEagerSingleton();
        bind(IDatenbankService.class).to(Datenbankfassade.class).asEagerSingleton();
        // Datenbankfassade
        bind(ElrovanObjektPrueferDAO.class).to(Datenbankfassade.class).asEagerSingleton();
        bind(ISternkartenBasisDao.class).to(Datenbankfassade.class).asEagerSingleton();

        // This untargeted binding of the concrete migrator class is made an eager singleton, so
        // Datenbanksteuerer.migriereDb gets the same instance that was created with the injector.
        bind(Datenbankmigrator.class).asEagerSingleton();
    }

}
