package de.elrovan.datenbank.dbmodel.api;

/**
 * Progress display used during database creation and repair.
 */
public interface IReparaturDialog {

  void setText(String text);

  /**
   * Raises the progress by one step; setFortschritt sets an absolute value instead.
   */
  void incrementFortschritt();

  int getFortschritt();

  /**
   * Setzt den in der Prozessleiste angezeigten Ladefortschritt
   *
   * @param fortschritt der aktuelle Fortschrittswert
   */
  void setFortschritt(int fortschritt);

}
