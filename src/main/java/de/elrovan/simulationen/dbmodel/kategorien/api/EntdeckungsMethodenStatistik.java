package de.elrovan.simulationen.dbmodel.kategorien.api;

/// Container für statistik zur anzahl der exoplaneten nach entdeckungsmethode.
public record EntdeckungsMethodenStatistik(long anzahl, String methodenName) {}
