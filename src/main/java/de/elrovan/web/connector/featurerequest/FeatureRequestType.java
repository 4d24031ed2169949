package de.elrovan.web.connector.featurerequest;

/**
 * Feature Request Type, ob Bug oder Feature.
 *
 */
public enum FeatureRequestType {
	BUG,
	FEATURE
}
