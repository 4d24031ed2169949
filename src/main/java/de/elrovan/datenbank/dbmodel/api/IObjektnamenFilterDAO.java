package de.elrovan.datenbank.dbmodel.api;

import java.util.List;

/**
 * Builds an object name list for one category with the active filter applied.
 */
public interface IObjektnamenFilterDAO {

  /**
   * Liefert alle Objektnamen für die angegebene Kategorie, die aktuell dem Filter entsprechen.
   *
   * @param objektID Kategorie-ID, für die die Ergebnisse geliefert werden sollen.
   * @param istSortiert true, wenn die Ergebnisse nach Name sortiert werden sollen
   * @param filterkonfiguration - der zu berücksichtigende Filter
   * @return die Objektnamen zur Kategorie
   */
  List<String> getNamenFuerKategorie(int objektID, boolean istSortiert,
      FilterkonfigurationDto filterkonfiguration);

}
