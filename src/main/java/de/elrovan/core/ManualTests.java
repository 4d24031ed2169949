package de.elrovan.core;

/**
 * Marker for tests that are run manually.
 */
public interface ManualTests {}
