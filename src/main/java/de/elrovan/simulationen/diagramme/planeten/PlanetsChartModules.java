/*
 * Guice module that binds every planet chart class as an eager singleton. Each chart's constructor
 * registers the new instance with the chart repository, so eager creation makes all these charts
 * known to the repository as soon as the injector is built, without any code asking for them. As
 * singletons, each chart keeps one instance whose collected data is overwritten by every new
 * collection run.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.AbstractModule;

/**
 * Guicemodule für Diagramme zu den Planeten
 */
public final class PlanetsChartModules extends AbstractModule {
	/**
	 * Bindet alle Planetendiagramme als Eager-Singletons
	 */
	@Override
	protected void configure() {
		// Guice has to supply every constructor parameter of these classes, such as the chart
		// repository and the DAOs; a binding it cannot supply makes injector creation fail.
		bind(Entdeckungsjahr.class).asEagerSingleton();

		// Planeten
		bind(DiscoveryYearAndMassChart.class).asEagerSingleton();
		bind(DiscoveryYearAndSemiMajorAxisChart.class).asEagerSingleton();
		bind(DiscovererAndPlanetCount.class).asEagerSingleton();
		bind(DiscovererTeamsAndPlanetCount.class).asEagerSingleton();
		bind(TelescopesAndPlanetCount.class).asEagerSingleton();
		bind(DiscovererMethodsAndExoplanetsChart.class).asEagerSingleton();
		bind(DiscovererMethodsAndStatistics.class).asEagerSingleton();
		bind(DiscovererTelescopesAndStatistics.class).asEagerSingleton();
		bind(DiscoveryYearAndPersons.class).asEagerSingleton();
		bind(DiscoveryYearAndProjects.class).asEagerSingleton();
		bind(DiscoveryYearAndSpaceTelescopes.class).asEagerSingleton();
		bind(SuperearthsDiameterAndMassChart.class).asEagerSingleton();
		bind(SuperearthsInHabitableZoneChart.class).asEagerSingleton();
		bind(SuperearthsInHabitableZone2Chart.class).asEagerSingleton();
		bind(ExcentrityAndSemiMajorAxisChart.class).asEagerSingleton();
		bind(MassAndDistanceOfExoplanetsChart.class).asEagerSingleton();
		bind(OrbitSpeedAndSemiMajorAxisChart.class).asEagerSingleton();
		bind(SemiMajorAxisAndOrbitalPeriodChart.class).asEagerSingleton();
		bind(TemperatureOfPlanetsChart.class).asEagerSingleton();
		bind(HabitableZoneChart.class).asEagerSingleton();
		bind(EarthSimilarityIndexChart.class).asEagerSingleton();
		bind(ExoplanetsAndDistanceChart.class).asEagerSingleton();
		bind(StarBrigthnessAndDistanceOfExoplanetsChart.class).asEagerSingleton();
		bind(BrightnessAndSemiMajorAxisChart.class).asEagerSingleton();
		bind(ExoplanetsAndSptypesChart.class).asEagerSingleton();
		bind(StarDistanceAndDiameterOfExoplanetsChart.class).asEagerSingleton();
		bind(StarDistanceAndMassOfExoplanetsChart.class).asEagerSingleton();
		bind(ExoplanetsPerStarChart.class).asEagerSingleton();
		bind(PlanetSystemTypesChart.class).asEagerSingleton();
		bind(StarMassAndMassOfExoplanetsChart.class).asEagerSingleton();
		bind(MassAndMetallicityOfExoplanetsChart.class).asEagerSingleton();
		bind(MetallicityAndExoplanetsChart.class).asEagerSingleton();
		bind(MetallicityAndSemiMajorAxisChart.class).asEagerSingleton();
		bind(PlanetRadiusAndSpaceTelescopesChart.class).asEagerSingleton();
		bind(PlanetRadiusPeriodAndDiscoveryMethodsChart.class).asEagerSingleton();
		bind(PlanetRadiusMassAndDiscoveryMethodsChart.class).asEagerSingleton();
		bind(RvErrorMassExoplanetChart.class).asEagerSingleton();
		bind(PlanetRadiusAndTessChart.class).asEagerSingleton();
		bind(PlanetRadiusAndPhtCandidatesChart.class).asEagerSingleton();
		bind(PlanetRadiusPeriodAndPhtCandidatesChart.class).asEagerSingleton();
		// A chart class left out of this list is never constructed by the injector and so never
		// registers itself; a new chart needs its own line here.
		bind(PlanetRadiusTemperatureAndPhtCandidatesChart.class).asEagerSingleton();
	}
}
