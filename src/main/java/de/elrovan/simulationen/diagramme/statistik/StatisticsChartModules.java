/*
 * Guice module that binds each statistics chart class as an eager singleton, so the injector
 * creates one instance of each when it is built rather than on first request. For the charts whose
 * constructors appear here, creating the instance registers it with the chart repository. Those
 * charts are therefore registered as soon as the injector exists.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.AbstractModule;

public final class StatisticsChartModules extends AbstractModule
{
	@Override
	protected void configure()
	{
		bind(NumberOfTypesOfStarsChart.class).asEagerSingleton();
		bind(NumberOfSpektraltypesOfStarsChart.class).asEagerSingleton();
		bind(NumberOfLuminosityClassOfStarsChart.class).asEagerSingleton();
		bind(NumberOfOpenClustersChart.class).asEagerSingleton();
		bind(NumberOfGlobularClustersChart.class).asEagerSingleton();
		bind(NumberOfClassesOfNebulasChart.class).asEagerSingleton();
		bind(NumberOfClassesOfGalaxiesChart.class).asEagerSingleton();
		bind(NumberOfFormsOfGalaxiesChart.class).asEagerSingleton();
		bind(NumberOfSunlikeStarsChart.class).asEagerSingleton();
		bind(NumberOfEarthlikePlanetsChart.class).asEagerSingleton();
		bind(NumberOfJupiterlikePlanetsChart.class).asEagerSingleton();
		bind(Sonnensysteme.class).asEagerSingleton();
		bind(Planetentypen.class).asEagerSingleton();

		bind(SpektraltypesOfStarsIn34LyChart.class).asEagerSingleton();
		bind(StarTypesIn34LyChart.class).asEagerSingleton();
		bind(StarTypesAndSpektraltypesOfStarsIn34LyChart.class).asEagerSingleton();
		bind(PlanetenInDerMilchstrasse.class).asEagerSingleton();

	}
}
