package de.elrovan.simulationen.dbmodel.kategorien.api;

/// Massen eines Sonnensystems.
/// @param zentralobjektMasseMsun Masse des Zentralobjekts in Sonnenmassen.
/// @param planetenMasseSummeMjup Summe aller planeten der system-entität in Jupitermassen.
public record SystemMassen(double zentralobjektMasseMsun, double planetenMasseSummeMjup) {}
