/*
 * Maps the short status codes used in ExoFOP tables to enum constants and groups them into coarse
 * categories for the importer. The empty code stands for UNKNOWN.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

public enum ExofopPlanetStatus {

  CONFIRMED_PLANET("CP"),
  KNOWN_PLANET("KP"),
  PLANET_CANDIDATE("PC"),
  AMBIGUOUS_PLANET_CANDIDATE("APC"),
  FALSE_POSITIVE("FP"),
  FALSE_ALARM("FA"),
  ECLIPSING_BINARY("EB"),
  OTHER("O"),
  UNKNOWN("");

  private final String exofopKuerzel;

  ExofopPlanetStatus(final String exofopKuerzel) {
    this.exofopKuerzel = exofopKuerzel;
  }

  public String getExofopKuerzel() {
    return exofopKuerzel;
  }

  /**
   * Matching is exact and case-sensitive; any code without a match, including null or "cp", ends
   * in IllegalArgumentException.
   */
  public static ExofopPlanetStatus parse(final String kuerzel) {
    for (final ExofopPlanetStatus exofopPlanetStatus : ExofopPlanetStatus.values()) {
      if (exofopPlanetStatus.exofopKuerzel.equals(kuerzel)) {
        return exofopPlanetStatus;
      }
    }
    throw new IllegalArgumentException("unknown exofop status '" + kuerzel + "'");
  }

  /**
   * Known planets count as confirmed too, so KNOWN_PLANET answers true both here and in
   * isKnownPlanet.
   */
  public boolean isConfirmedPlanet() {
    return exofopKuerzel.equals(CONFIRMED_PLANET.exofopKuerzel) || exofopKuerzel.equals(KNOWN_PLANET.exofopKuerzel);
  }

  public boolean isPlanetCandidate() {
    return exofopKuerzel.equals(PLANET_CANDIDATE.exofopKuerzel);
  }

  /**
   * Ambiguous candidates, eclipsing binaries, false alarms and "O" are all counted as false
   * positives, so EB answers true both here and in isEb.
   */
  public boolean isFalsePositive() {
    return exofopKuerzel.equals(FALSE_POSITIVE.exofopKuerzel) || exofopKuerzel.equals(ECLIPSING_BINARY.exofopKuerzel)
        || exofopKuerzel.equals(FALSE_ALARM.exofopKuerzel)
        || exofopKuerzel.equals(AMBIGUOUS_PLANET_CANDIDATE.exofopKuerzel)
        || exofopKuerzel.equals(OTHER.exofopKuerzel);
  }

  public boolean isUnknown() {
    return exofopKuerzel.equals(UNKNOWN.exofopKuerzel);
  }

  public boolean isKnownPlanet() {
    return exofopKuerzel.equals(KNOWN_PLANET.exofopKuerzel);
  }

  public boolean isEb() {
    return exofopKuerzel.equals(ECLIPSING_BINARY.exofopKuerzel);
  }

}
