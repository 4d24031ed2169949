package de.elrovan.datamodel.cleanarch.usecases.api;

import java.util.Set;

/**
 * A mutable transfer object. The mass is a raw Double that has not been checked as a MassType.
 */
public final class PlanetDto {

    private Long id;
    private Set<String> planetNames;
    /**
     * Null stands for an unknown mass.
     */
    private Double massInJupiterTimes;
    /**
     * The host star is carried as a DTO and may be null.
     */
    private StarDto hostStar;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the hostStar
     */
    public StarDto getHostStar() {
        return hostStar;
    }

    /**
     * @return the massInJupiterTimes
     */
    public Double getMassInJupiterTimes() {
        return massInJupiterTimes;
    }

    /**
     * @return the planetNames
     */
    public Set<String> getPlanetNames() {
        return planetNames;
    }

    /**
     * @param planetNames the planetNames to set
     */
    public void setPlanetNames(Set<String> planetNames) {
        this.planetNames = planetNames;
    }

    /**
     * @param massInJupiterTimes the massInJupiterTimes to set
     */
    public void setMassInJupiterTimes(Double massInJupiterTimes) {
        this.massInJupiterTimes = massInJupiterTimes;
    }

    /**
     * @param hostStar the hostStar to set
     */
    public void setHostStar(StarDto hostStar) {
        this.hostStar = hostStar;
    }
}
