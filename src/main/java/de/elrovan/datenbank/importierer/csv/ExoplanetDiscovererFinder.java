package de.elrovan.datenbank.importierer.csv;

import de.elrovan.core.Check;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Sucht und setzt Entdecker in den Daten.
 */
public class ExoplanetDiscovererFinder {

  private final ILogging logger =
      LoggingFactory.getLoggerForClass(ExoplanetDiscovererFinder.class);
  private final IEntdeckerRepository entdeckerRepository;
  private final ExoplanetDiscoveryProjectDetector projectDetector;

  /**
   * Konstruktor.
   *
   * @param entdeckerRepository {@link IEntdeckerRepository}
   */
  public ExoplanetDiscovererFinder(IEntdeckerRepository entdeckerRepository) {
    this.entdeckerRepository = entdeckerRepository;
    this.projectDetector = new ExoplanetDiscoveryProjectDetector();
  }

  /**
   * Sucht und setzt Entdecker im Katalog.
   *
   * @param dto          {@link CsvDto}
   * @param entdeckerMap Map, in die der Entdecker eingetragen werden soll
   * @param planetNamen  Namen des Planeten; wird in erster Linie gebraucht, um ein
   *                     eventuelles Registrierungs-Projekt zu bestimmen
   * @throws SQLException falls Datenbank-Fehler
   */
  public void sucheUndSetzeEntdecker(CsvDto dto, Map<String, String> entdeckerMap,
      List<String> planetNamen) throws SQLException {

    // Counts discoverers found uniquely in the database with type 1; two or more suppress the
    // project lookup from the name.
    int entdeckerTypAnzahl = 0;
    if (Check.isFilled(dto.getPlanetEntdecker())) {
      for (String entdeckerName : dto.getPlanetEntdecker()) {
        // Erster Buchstabe groß, wie in der Entdecker-Tabelle
        entdeckerName = entdeckerName.substring(0, 1).toUpperCase() + entdeckerName.substring(1);

        List<Entdecker> trefferliste = entdeckerRepository.findByLastname(entdeckerName);
        // Only a unique last-name hit is put in the map; unknown names are only logged.
        if (trefferliste != null && trefferliste.size() == 1) {
          Entdecker entdecker = trefferliste.get(0);
          entdeckerMap.put(entdeckerName, entdecker.getVorname());
          // Entdecker vom Typ 1 zählen
          if (entdecker.getTyp() != null && entdecker.getTyp().equals(1)) {
            entdeckerTypAnzahl++;
          }
        } else if (trefferliste == null || trefferliste.isEmpty()) {
          logger.debug(
              "Entdecker '" + entdeckerName
                  + "' lieferte keinen Treffer; manuell anlegen!");
        } else if (trefferliste.size() > 1) {
          // Several hits are otherwise left out of the map, except this one name, which gets a
          // fixed first name.
          if ("Swift".equals(entdeckerName)) {
            // Mehrdeutiger Nachname mit festem Vornamen
            entdeckerMap.put(entdeckerName, "Jonathan J.");
          } else {
            logger.warn("Last name of discoverer '" + entdeckerName
                + "' was found multiple times in the database!");
            trefferliste.forEach(entry -> logger.debug(entry.getVorname() + " " + entry.getNachname()));
          }
        }
      }
    }

    // Weniger als 2 Entdecker vom Typ 1: Entdeckungsprojekt aus dem Namen bestimmen
    if (entdeckerTypAnzahl < 2) {
      Optional<EntdeckerProjekte> project = projectDetector.extractProjectFromName(planetNamen);
      if (project.isPresent()) {
        entdeckerMap.put(project.get().getNameInDatabase(), "");
      }
    }
  }
}
