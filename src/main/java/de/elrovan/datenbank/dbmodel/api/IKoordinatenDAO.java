package de.elrovan.datenbank.dbmodel.api;

import java.util.List;

/**
 * Looks up objects inside a rectangular region of the sky, bounded by right ascension and
 * declination.
 */
public interface IKoordinatenDAO {

  /**
   * Liefert Koordinaten von Objekten, die innerhalb eines bestimmten Himmelsausschnittes liegen.
   *
   * @param raMin Untere Grenze für Rektaszension
   * @param raMax Obere Grenze für Rektaszension
   * @param declMin Untere Grenze für Deklination
   * @param declMax Obere Grenze für Deklination (+90° = Himmelsnordpol)
   * @param istSternbildsortiert true, wenn die Ergebnisse nach Sternbild sortiert werden sollen
   * @param istKategoriesortiert true, wenn die Ergebnisse nach Kategorie sortiert werden sollen
   * @param istHellsortiert true, wenn die Ergebnisse nach scheinbarer Helligkeit sortiert werden
   *        sollen
   * @return die gefundenen Objekte
   */
  List<KoordinatenDto> getObjekteBeiKoords(double raMin, double raMax, double declMin,
      double declMax, boolean istSternbildsortiert, boolean istKategoriesortiert,
      boolean istHellsortiert);

}
