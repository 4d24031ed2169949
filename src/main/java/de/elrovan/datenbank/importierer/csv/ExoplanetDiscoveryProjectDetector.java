/*
 * Maps planet names to a discovery project by fixed name prefixes. extractProjectFromName scans
 * the names in list order and stops at the first name that matches any prefix, so that name
 * decides the result. An empty list, or no match at all, gives an empty Optional.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;

import java.util.List;
import java.util.Optional;

/**
 * Versucht basierend auf dem Namen eines Planeten sein Entdeckungsprojekt zu detektieren.
 * Das ist ein rein trivialer String-Pattern-Matcher und keinerlei Intelligenz drin.
 */
public class ExoplanetDiscoveryProjectDetector {

  public Optional<EntdeckerProjekte> extractProjectFromName(List<String> planetNamen) {
    EntdeckerProjekte project = null;

    for (String planetName : planetNamen) {
      // Upper-casing makes the prefix check case-insensitive; for example, "Wasp-12 b" matches
      // "WASP-".
      planetName = planetName.toUpperCase();
      if (planetName.startsWith("SWEEPS-")) {
        project = EntdeckerProjekte.SWEEPS;
        break;
      } else if (planetName.startsWith("KMT-")) {
        project = EntdeckerProjekte.KMT;
        break;
      } else if (planetName.startsWith("TRAPPIST-")) {
        project = EntdeckerProjekte.TRAPPIST;
        break;
      } else if (planetName.startsWith("DMPP-")) {
        project = EntdeckerProjekte.DMPP;
        break;
      } else if (planetName.startsWith("KELT-")) {
        project = EntdeckerProjekte.KELT;
        break;
      } else if (planetName.startsWith("WASP-")) {
        project = EntdeckerProjekte.WASP;
        break;
      } else if (planetName.startsWith("HAT-P")) {
        project = EntdeckerProjekte.HAT;
      } else if (planetName.startsWith("HATS-")) {
        project = EntdeckerProjekte.HAT_SOUTH;
      } else if (planetName.startsWith("COCONUTS-")) {
        project = EntdeckerProjekte.COCONUTS;
      } else if (planetName.startsWith("COROT-")) {
        project = EntdeckerProjekte.COROT_TEAM;
      } else if (planetName.startsWith("NGTS-")) {
        project = EntdeckerProjekte.NGTS;
      } else {
        // Names without a match continue with the next name; branches without their own break
        // reach the break below, so every match ends the scan.
        continue;
      }
      break;
    }

    return Optional.ofNullable(project);
  }

}
