/*
 * Immutable record holding radiance, SQM and Bortle class, plus a one-line summary for display.
 */
package de.elrovan.hauptprogramm.lightpolution;

/**
 * DTO für die Lichtverschmutzungsdaten.
 */
public record LightPollutionDto(
    double radiance,
    double sqm,
    int bortleClass
) {

  public String getSummary() {
    // The default locale sets the decimal separator, e.g. "21,41" under a German locale.
    return String.format("Bortle: class %d | SQM: %.2f mag/arcsec² | Radiance: %.4f mcd/m²",
      bortleClass, sqm, radiance);
  }
}
