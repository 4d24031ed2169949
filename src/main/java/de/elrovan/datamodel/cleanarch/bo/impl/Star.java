/*
 * Immutable star created through its nested Builder. A non-empty name set is required when the
 * builder is created; id and mass are optional chained setters. build passes the builder's current
 * values into a new Star. The name set is kept by reference, not copied.
 */
package de.elrovan.datamodel.cleanarch.bo.impl;

import de.elrovan.datamodel.cleanarch.bo.api.IStar;
import de.elrovan.datamodel.cleanarch.bo.api.types.MassType;

import java.util.Set;

public final class Star implements IStar {

    private final Long id;
    private final Set<String> starNames;
    private final MassType massInSunTimes;

    private Star(Builder builder) {
        super();
        this.starNames = builder.starNames;
        this.massInSunTimes = builder.massInSunTimes;
        this.id = builder.id;
    }

    public static class Builder {

        private Long id;
        private final Set<String> starNames;
        private MassType massInSunTimes;

        public Builder(Set<String> starNames) {
            // A null or empty name set is rejected with IllegalArgumentException before any setter
            // can run.
            if ((starNames == null) || starNames.isEmpty()) {
                throw new IllegalArgumentException("star name is required");
            }
            this.starNames = starNames;
        }

        /**
         * @param id the id to set
         */
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        /**
         * @param massInSunTimes the massInSunTimes to set
         */
        public Builder setMass(final MassType massInSunTimes) {
            this.massInSunTimes = massInSunTimes;
            return this;
        }

        /**
         * An id or mass that was never set stays null in the built Star.
         */
        public IStar build() {
            return new Star(this);
        }

    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public MassType getMassInSunTimes() {
        return massInSunTimes;
    }

    @Override
    public Set<String> getStarNames() {
        return starNames;
    }
}
