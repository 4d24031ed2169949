package de.elrovan.web.connector.featurerequest;

/**
 * Exception wird geworfen wenn die Feature Request Daten nicht an den Server geschickt werden konnten.
 *
 */
public class FeatureRequestSaveFailedException extends Exception {
}
