/*
 * Mutable holder for one row of the planet comparison: name, diameter, mass, temperature and kind.
 */
package de.elrovan.simulationen.diameter;

/**
 * Data transfer object containing information for the moon/planet/brown dwarf gui
 */
public final class PlanetCompareDto {
    private String name;
    /**
     * For planets and brown dwarfs this is the stored database value, and for moons the stored
     * value divided by 142984. The controller sorts rows by this field.
     */
    private double diameterInDJup;
    /**
     * Null when the stored mass is 0 or absent. For moons it is the stored value divided by
     * 1.898e27.
     */
    private Double massInJup;
    /**
     * Null when the stored value is absent or exactly -273.15.
     */
    private Double temperatureInKelvin;
    private ObjectType objectType;

    public PlanetCompareDto(
            final String name,
            final double diameterInDJup,
            final Double massInJup,
            final Double temperatureInKelvin,
            final ObjectType objectType) {
        this.name = name;
        this.diameterInDJup = diameterInDJup;
        this.massInJup = massInJup;
        this.temperatureInKelvin = temperatureInKelvin;
        this.objectType = objectType;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public double getDiameterInDJup() {
        return diameterInDJup;
    }

    public void setDiameterInDJup(final double diameterInDJup) {
        this.diameterInDJup = diameterInDJup;
    }

    public Double getMassInJup() {
        return massInJup;
    }

    public void setMassInJup(final Double massInJup) {
        this.massInJup = massInJup;
    }

    public void setTemperatureInKelvin(final Double temperatureInKelvin) {
        this.temperatureInKelvin = temperatureInKelvin;
    }

    public Double getTemperatureInKelvin() {
        return temperatureInKelvin;
    }

    public void setObjectType(final ObjectType objectType) {
        this.objectType = objectType;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

}
