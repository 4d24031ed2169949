/*
 * Binds the three moon charts as eager Guice singletons, so each is built and registers itself
 * with the chart repository when the injector is created.
 */
package de.elrovan.simulationen.diagramme.monde;

import com.google.inject.AbstractModule;

public final class MoonChartModules extends AbstractModule {

	/**
	 * Constructor
	 */
	public MoonChartModules() {
		super();
	}

	/**
	 * @see com.google.inject.AbstractModule#configure()
	 */
	@Override
	protected void configure() {
		bind(DiscoveryYearMoonChart.class).asEagerSingleton();
		bind(DiscovererOfMoonsChart.class).asEagerSingleton();
		bind(DiameterAlbedoAndBrightnessChart.class).asEagerSingleton();
	}

}
