package de.elrovan.datenbank.importierer.csv;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Prüft, ob die Entdecker (User) eines CTOI-/TOI-Kandidaten vertrauenswürdig sind.
 */
public class CtoiUserTrustableChecker {

  private final ILogging logger = LoggingFactory.getLoggerForClass(
      CtoiUserTrustableChecker.class);
  private final Set<String> trustableNames = createTrustableNameSet();

  /**
   * Prüft, ob Kandidaten von diesen User vertrauenswürdig ist.
   *
   * @param discoverer Namen die als Entdecker (oder User) eingetragen sind
   * @return {@code true} keine Entdecker, nur TESS oder ein vertrauenswürdiger User;
   * {@code false} nur unbekannte User
   */
  public boolean isDiscovererTrustable(Set<String> discoverer) {
    // No discoverers at all, or TESS alone, is accepted without checking names.
    if (Check.isEmpty(discoverer)) {
      // Ohne Entdecker: vertrauenswürdig
      return true;
    } else if (discoverer.size() == 1
        && discoverer.contains(EntdeckerWeltraumteleskope.TESS.getNameInDatabase())) {
      // Nur TESS als Entdecker: vertrauenswürdig
      return true;
    }
    if (isKnownScientist(discoverer)) {
      // ok:
      return true;
    }

    // Exact, case-sensitive matches only; these names are not in trustableNames.
    boolean trusted1 = discoverer.contains("olmschenk")
        || discoverer.contains("feliz")
        || discoverer.contains("montalto")
        || discoverer.contains("brahm")
        || discoverer.contains("nardiello")
        || discoverer.contains("bouma");

    boolean trusted2 = discoverer.contains("christiansen")
        || discoverer.contains("kruse")
        || discoverer.contains("wilson")
        || discoverer.contains("kcollins")
        || discoverer.contains("feinstein");

    if (trusted1 || trusted2) {
      return true;
    }

    // Nix von allem:
    logger.debug("ignore planet candidate from non trustable discoverer/user " + discoverer);
    // Only reached when no name in the set matches any trusted name.
    return false;
  }

  /**
   * Prüft, ob einer der Namen ein Wissenschaftler ist, den man als vertrauenswürdig erachtet.
   *
   * @param discoverer eine Menge von Entdecker-Namen
   * @return {@code true} mindestens einer dieser Namen ist ein vertrauenswürdiger Wissenschaftler
   */
  private boolean isKnownScientist(Set<String> discoverer) {
    // One trusted name among several discoverers is enough.
    for (final String discovererName : discoverer) {
      if (trustableNames.contains(discovererName)) {
        // ok:
        return true;
      }
    }

    return false;
  }

  /**
   * Ein Set mit bekannten Menschen, die vertrauenswürdig
   * sind wenn sie einen Kandidat erzeugt oder eingetragen haben.
   *
   * @return ein Set mit den Namen
   */
  private Set<String> createTrustableNameSet() {
    // Comparison is case-sensitive, so both spellings of the first name are listed.
    Set<String> result = new HashSet<>();

    result.add("eisner");
    result.add("Eisner");
    result.add("aigrain");
    result.add("mason");
    result.add("wzhou");
    result.add("knguyen");
    result.add("vach");
    result.add("essack");
    result.add("dragomir");
    result.add("grunblatt");
    result.add("schlecker");
    result.add("zhou");
    result.add("helminiak");
    result.add("collins");
    result.add("cloutier");
    result.add("mzhang");
    result.add("palumbo");
    result.add("galgano");
    result.add("feigelson");
    result.add("montet");
    result.add("earley");
    result.add("munavarhussain");
    result.add("fukui");
    result.add("salinas");
    result.add("steuer");
    result.add("vogl");
    result.add("lthomas");
    result.add("marlecha");
    result.add("osborn");
    result.add("holstkristiansen");
    result.add("gill");
    result.add("dransfield");
    result.add("french");
    result.add("vanes");
    result.add("lekkas");
    result.add("tuson");
    result.add("timmermans");
    result.add("obrien");
    result.add("devorapajares");
    result.add("roche");
    result.add("kunimoto");
    result.add("correa");
    result.add("sedgley");

    return result;
  }
}
