/*
 * Binds the comet discovery-year chart as an eager Guice singleton, so it is built and registers
 * itself when the injector starts.
 */
package de.elrovan.simulationen.diagramme.kometen;

import com.google.inject.AbstractModule;

public final class CometsChartModules extends AbstractModule {

	/**
	 * Constructor
	 */
	public CometsChartModules() {
		super();
	}

	/**
	 * @see com.google.inject.AbstractModule#configure()
	 */
	@Override
	protected void configure() {
		bind(DiscoveryYearCometsChart.class).asEagerSingleton();
	}

}
