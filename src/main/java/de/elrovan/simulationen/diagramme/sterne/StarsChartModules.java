/*
 * Guice module that binds each listed star chart class as an eager singleton, so the injector
 * constructs one instance of each as soon as it is created. Each chart constructor shown here
 * calls repo.register(this), so building the injector with this module is what fills the chart
 * repository. A chart class left out of this list is not created by this module and therefore not
 * registered through it.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.AbstractModule;

public final class StarsChartModules extends AbstractModule
{
    /**
     * Guice calls configure while the injector is being built, before any chart is requested.
     */
    @Override
    protected void configure()
    {
        // Binding as a singleton yields one shared instance per class, so each chart registers
        // itself once rather than on every injection.
        bind(DistanceAndSptypChart.class).asEagerSingleton();
        bind(DistanceAndStarTypeChart.class).asEagerSingleton();
        bind(HrdChart.class).asEagerSingleton();
        bind(FhdChart.class).asEagerSingleton();
        bind(DiameterAndAbsoluteBrightnessChart.class).asEagerSingleton();
        bind(MassAndAbsoluteBrightnessChart.class).asEagerSingleton();
        bind(MassAndBVChart.class).asEagerSingleton();
        bind(MassAndDiameterForEachLuminClassChart.class).asEagerSingleton();
        bind(MassAndDistanceChart.class).asEagerSingleton();
        bind(MetallicityAndBVChart.class).asEagerSingleton();
        bind(MetallicityAndBrightnessChart.class).asEagerSingleton();
        bind(MetallicityAndDistanceChart.class).asEagerSingleton();
        bind(MetallicityAndMassChart.class).asEagerSingleton();
        bind(RadialVelocityAndMetallicityChart.class).asEagerSingleton();
        bind(RadialvelocityAndDistanceChart.class).asEagerSingleton();
        bind(SptypAndBVChart.class).asEagerSingleton();
        bind(StarAgeAndAbsoluteBrightnessChart.class).asEagerSingleton();
        bind(StarAgeAndDistanceChart.class).asEagerSingleton();
        bind(StarAgeAndMassChart.class).asEagerSingleton();
        bind(StarAgeAndMetallicityChart.class).asEagerSingleton();
        bind(StarAgeAndSptypChart.class).asEagerSingleton();
        bind(StarAgeAndTemperatureChart.class).asEagerSingleton();
        bind(TemperaturAndBrightnessChart.class).asEagerSingleton();
        bind(TemperaturAndSptypChart.class).asEagerSingleton();

        bind(AverageStarAgeChart.class).asEagerSingleton();
        bind(AverageStarBVChart.class).asEagerSingleton();
        bind(AverageStarMassChart.class).asEagerSingleton();
        bind(AverageStarMetallicityChart.class).asEagerSingleton();

        bind(NumberOfStarsAndBrightnessChart.class).asEagerSingleton();

        bind(RvErrorVmagExoplanetChart.class).asEagerSingleton();
        bind(RuweAstroExNoiseSigExoplanetChart.class).asEagerSingleton();
        bind(EbsRuweAstroExNoiseSigChart.class).asEagerSingleton();
        bind(EbsRvErrorVmagChart.class).asEagerSingleton();
        bind(EbsAstroExNoiseSigVmagChart.class).asEagerSingleton();
        bind(EbsRadiusTemperaturChart.class).asEagerSingleton();
    }
}
