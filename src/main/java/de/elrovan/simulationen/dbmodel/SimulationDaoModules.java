/*
 * Guice module that links each DAO and repository interface of the simulation data layer to its
 * implementing class, so classes that inject an interface receive that implementation. Bindings
 * without a scope yield a new instance per injection. PlanetenDAO and ChartRepository are bound as
 * eager singletons: each is built once when the injector is created and shared by every consumer.
 * The order of the bind calls has no effect, but binding one interface twice makes injector
 * creation fail.
 */
package de.elrovan.simulationen.dbmodel;

import com.google.inject.AbstractModule;

import de.elrovan.simulationen.dbmodel.api.IDAOhigh;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.dbmodel.api.IFHDDAO;
import de.elrovan.simulationen.dbmodel.api.IHRDDAO;
import de.elrovan.simulationen.dbmodel.api.IObjektnamenSimulationDAO;
import de.elrovan.simulationen.dbmodel.basis.CountDAO;
import de.elrovan.simulationen.dbmodel.basis.DAOhigh;
import de.elrovan.simulationen.dbmodel.basis.DAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.basis.EntdeckungsdatumDAO;
import de.elrovan.simulationen.dbmodel.basis.FHDDAO;
import de.elrovan.simulationen.dbmodel.basis.HRDDAO;
import de.elrovan.simulationen.dbmodel.basis.ICountDAO;
import de.elrovan.simulationen.dbmodel.basis.ObjektnamenSimulationDAO;
import de.elrovan.simulationen.dbmodel.kategorien.AsteroidenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.BrauneZwergeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.DurchschnittsSternDAO;
import de.elrovan.simulationen.dbmodel.kategorien.EntdeckerBasicDAO;
import de.elrovan.simulationen.dbmodel.kategorien.GalaxienNebelDAO;
import de.elrovan.simulationen.dbmodel.kategorien.MondeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.PlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.PlanetenEntdeckerDAO;
import de.elrovan.simulationen.dbmodel.kategorien.PlanetenEntdeckungsmethodeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.PlanetenPhtDAO;
import de.elrovan.simulationen.dbmodel.kategorien.PlanetenTeleskopeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.SonnenaehnlicheSterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.SterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.SterneGaiaDataDAO;
import de.elrovan.simulationen.dbmodel.kategorien.SternhaufenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IEntdeckerBasicDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IMondeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckerDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenPhtDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISonnenaehnlicheSterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneGaiaDataDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
import de.elrovan.simulationen.dbmodel.planeten.EntdeckungsjahrRepository;
import de.elrovan.simulationen.dbmodel.planeten.IEntdeckungsjahrRepository;
import de.elrovan.simulationen.dbmodel.statistik.ISonnensystemeRepository;
import de.elrovan.simulationen.dbmodel.statistik.SonnensystemeRepository;
import de.elrovan.simulationen.diagramme.ChartRepository;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.exoplanetensystem.real.ExoplanetensystemeRepository;
import de.elrovan.simulationen.exoplanetensystem.real.IExoplanetensystemeRepository;

/**
 * Holds no state; all work happens in configure, which Guice runs when an injector including this
 * module is built.
 */
public final class SimulationDaoModules extends AbstractModule
  {
    /**
     * Guice checks these bindings while building the injector, so an implementation it cannot
     * construct is reported there, not at first use.
     */
    @Override
    protected void configure()
      {
        //------------------basis--------------------

        this.bind(IFHDDAO.class).to(FHDDAO.class);
        this.bind(IHRDDAO.class).to(HRDDAO.class);
        this.bind(IDAOhigh.class).to(DAOhigh.class);
        this.bind(IDAOlowAllgemein.class).to(DAOlowAllgemein.class);
        // ICountDAO comes from the basis package itself rather than from the api package the other
        // basis interfaces use.
        this.bind(ICountDAO.class).to(CountDAO.class);
        this.bind(IEntdeckungsdatumDAO.class).to(EntdeckungsdatumDAO.class);
        this.bind(IObjektnamenSimulationDAO.class).to(ObjektnamenSimulationDAO.class);


        //--------------kategorien-------------------
        this.bind(IEntdeckerBasicDAO.class).to(EntdeckerBasicDAO.class);
        this.bind(IAsteroidenDAO.class).to(AsteroidenDAO.class);
        this.bind(IBrauneZwergeDAO.class).to(BrauneZwergeDAO.class);
        this.bind(IDurchschnittsSternDAO.class).to(DurchschnittsSternDAO.class);
        this.bind(IGalaxienNebelDAO.class).to(GalaxienNebelDAO.class);
        this.bind(IMondeDAO.class).to(MondeDAO.class);
        // Being an eager singleton, PlanetenDAO is constructed at injector creation even if
        // nothing asks for it, so a failing constructor stops startup, and any state it keeps is
        // shared by all users.
        this.bind(IPlanetenDAO.class).to(PlanetenDAO.class).asEagerSingleton();
        this.bind(IPlanetenTeleskopeDAO.class).to(PlanetenTeleskopeDAO.class);
        this.bind(IPlanetenEntdeckungsmethodeDAO.class).to(PlanetenEntdeckungsmethodeDAO.class);
        this.bind(IPlanetenEntdeckerDAO.class).to(PlanetenEntdeckerDAO.class);
        this.bind(IPlanetenPhtDAO.class).to(PlanetenPhtDAO.class);
        this.bind(ISonnenaehnlicheSterneDAO.class).to(SonnenaehnlicheSterneDAO.class);
        this.bind(ISterneDAO.class).to(SterneDAO.class);
        this.bind(ISterneGaiaDataDAO.class).to(SterneGaiaDataDAO.class);
        this.bind(ISternhaufenDAO.class).to(SternhaufenDAO.class);


        //------------Planeten----------------------
        this.bind(IEntdeckungsjahrRepository.class).to(EntdeckungsjahrRepository.class);

        //-------statistiken------------------------
        this.bind(ISonnensystemeRepository.class).to(SonnensystemeRepository.class);
        // Bound without a scope like the rest, so each consumer gets its own
        // ExoplanetensystemeRepository; ChartRepository, bound next, is the second shared eager
        // singleton.
        this.bind(IExoplanetensystemeRepository.class).to(ExoplanetensystemeRepository.class);

        //--------diagramm---------------------------
        this.bind(IChartRepository.class).to(ChartRepository.class).asEagerSingleton();
      }
  }
