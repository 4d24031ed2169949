package de.elrovan.simulationen;

import com.google.inject.Injector;

import de.elrovan.simulationen.dbmodel.SimulationDaoModules;
import de.elrovan.simulationen.diagramme.asteroiden.AsteroidsChartModules;
import de.elrovan.simulationen.diagramme.braunezwerge.BrownDwarfChartModules;
import de.elrovan.simulationen.diagramme.glxneb.GalaxiesAndNebulaChartModules;
import de.elrovan.simulationen.diagramme.kometen.CometsChartModules;
import de.elrovan.simulationen.diagramme.monde.MoonChartModules;
import de.elrovan.simulationen.diagramme.planeten.PlanetsChartModules;
import de.elrovan.simulationen.diagramme.statistik.StatisticsChartModules;
import de.elrovan.simulationen.diagramme.sterne.StarsChartModules;
import de.elrovan.simulationen.diagramme.sternhaufen.StarClusterChartModules;

/**
 * Fabrik, um zu erkennen, welche Implementierung welcher Schnittstelle oder
 * übergeordneten Klasse verwendet werden soll.
 */
public final class BeanFactory {
    /**
     * Created once on first request and then shared by every caller of getInjector.
     */
    private static Injector inj;

    private BeanFactory() {
    }

    /**
     * Gibt den Injector zurück und erstellt ihn beim ersten Aufruf als
     * Kind-Injector mit den Modulen der Simulation.
     *
     * @return Injector
     */
    public static synchronized Injector getInjector() {
        // The method is synchronized so that two threads on first use cannot each build a separate
        // child injector.
        if (inj == null) {
            // A child injector sees every binding of the database core injector and adds the
            // simulation DAO and chart modules on top of it.
            inj = de.elrovan.datenbankkern.BeanFactory.getInjector().createChildInjector(new SimulationDaoModules(),
                    new AsteroidsChartModules(), new CometsChartModules(), new MoonChartModules(),
                    new PlanetsChartModules(), new BrownDwarfChartModules(), new StarsChartModules(),
                    new StarClusterChartModules(), new GalaxiesAndNebulaChartModules(), new StatisticsChartModules());
        }
        return inj;
    }
}
