/*
 * Immutable planet created through its nested Builder. The builder needs a non-empty name set when
 * it is constructed; id, mass and host star are optional chained setters. build passes the
 * builder's current values into a new Planet. The name set is stored by reference, so later
 * changes to the caller's set show through getPlanetNames.
 */
package de.elrovan.datamodel.cleanarch.bo.impl;

import de.elrovan.datamodel.cleanarch.bo.api.IPlanet;
import de.elrovan.datamodel.cleanarch.bo.api.types.MassType;

import java.util.Set;

public final class Planet implements IPlanet {

    private final Long id;
    private final Set<String> planetNames;
    private final MassType massInJupiterTimes;
    private final Star hostStar;

    private Planet(Builder builder) {
        super();
        this.planetNames = builder.planetNames;
        this.massInJupiterTimes = builder.massInJupiterTimes;
        this.hostStar = builder.hostStar;
        this.id = builder.id;

    }

    public static class Builder {

        private Long id;
        private Star hostStar;
        private final Set<String> planetNames;
        private MassType massInJupiterTimes;

        public Builder(Set<String> planetNames) {
            // A null or empty name set fails here with IllegalArgumentException, so no builder
            // exists without names.
            if ((planetNames == null) || planetNames.isEmpty()) {
                throw new IllegalArgumentException("planet name is required");
            }
            this.planetNames = planetNames;
        }

        /**
         * @param id the id to set
         */
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        /**
         * @param massInJupiterTimes the massInJupiterTimes to set
         */
        public Builder setMass(final MassType massInJupiterTimes) {
            this.massInJupiterTimes = massInJupiterTimes;
            return this;
        }

        public Builder setHostStar(Star hostStar) {
            this.hostStar = hostStar;
            return this;
        }

        public IPlanet build() {
            // Fields never set stay null. Each call gives a separate Planet holding the builder's
            // values at that moment.
            return new Planet(this);
        }

    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public MassType getMassInJupiterTimes() {
        return massInJupiterTimes;
    }

    @Override
    public Set<String> getPlanetNames() {
        return planetNames;
    }

    /**
     * Returns the concrete Star, narrowing the IStar return type declared in IPlanet.
     */
    @Override
    public Star getHostStar() {
        return hostStar;
    }
}
