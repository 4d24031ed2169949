package de.elrovan.datamodel.cleanarch.usecases.api;

import java.util.Set;

/**
 * A mutable star transfer object. Its fields are unchecked and may be null.
 */
public final class StarDto {

    private Long id;
    private Set<String> starNames;
    /**
     * The raw solar mass value. It is only checked when turned into a MassType.
     */
    private Double massInSunTimes;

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
     * @param massInSunTimes the massInSunTimes to set
     */
    public void setMassInSunTimes(Double massInSunTimes) {
        this.massInSunTimes = massInSunTimes;
    }

    /**
     * @param starNames the starNames to set
     */
    public void setStarNames(Set<String> starNames) {
        this.starNames = starNames;
    }

    /**
     * @return the massInSunTimes
     */
    public Double getMassInSunTimes() {
        return massInSunTimes;
    }

    /**
     * @return the starNames
     */
    public Set<String> getStarNames() {
        return starNames;
    }
}
