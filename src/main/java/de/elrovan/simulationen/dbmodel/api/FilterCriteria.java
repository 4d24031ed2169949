package de.elrovan.simulationen.dbmodel.api;

/**
 * criteria for selecting objects with specific attributes
 *
 */
public enum FilterCriteria {

    /**
     * filter for null in diameter column
     */
	DIAMETER_NOT_NULL,

    /**
     * filter für null u mass column
     */
    MASS_NOT_NULL
	
}
